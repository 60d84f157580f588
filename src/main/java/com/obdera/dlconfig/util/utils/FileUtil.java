/*
 * Path-based file helpers that report failure with false or an empty string, except the two text
 * methods, which throw IOException. The copy, rename, reset and write methods create missing
 * parent directories first and ignore whether that step succeeds. Blank paths are rejected through
 * StringUtil.isEmpty. copyFile closes its streams through IOUtils.close.
 */
package com.obdera.dlconfig.util.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 创建目录，新建成功返回true（已存在或失败为false）
     */
    public static boolean createFolder(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // Gives false both when the directory already exists and when mkdirs fails, so callers
        // cannot tell those two cases apart.
        return !dir.exists() && dir.mkdirs();
    }

    /**
     * 创建目录（含上级），目录已存在或新建成功都返回true
     */
    public static boolean makeDirs(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // A path that exists as a regular file makes mkdirs fail, so this gives false for it.
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }

    public static boolean isFileExist(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * 删除文件或目录（目录连同其内容）
     */
    public static boolean delete(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty.
     */
    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The results for the children are ignored; if any child stays behind, the
                    // final delete of its parent gives false.
                    delete(child);
                }
            }
        }
        // The result covers only the top path.
        return file.delete();
    }

    /**
     * 路径中的文件名（最后一个/之后）
     */
    public static String getFileName(String path) {
        if (StringUtil.isEmpty(path)) {
            return "";
        }
        // Only '/' counts as a separator: "a/b/c.mp4" gives "c.mp4", and a path with no '/' is
        // returned whole.
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * 扩展名，带点，如 ".jpg"；没有扩展名返回 ""
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        // The last dot in the name wins: "x/a.tar.gz" gives ".gz", "a.dir/file" gives "", and
        // ".nomedia" gives ".nomedia".
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index);
    }

    public static boolean renameFile(String src, String dst) {
        if (StringUtil.isEmpty(src) || StringUtil.isEmpty(dst)) {
            return false;
        }
        File from = new File(src);
        File to = new File(dst);
        if (!from.exists()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // renameTo's boolean is the only signal of success; no exception is thrown.
        return from.renameTo(to);
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(String src, String dst) {
        // The source must be an existing regular file; an existing destination is overwritten.
        if (!isFileExist(src) || StringUtil.isEmpty(dst)) {
            return false;
        }
        File to = new File(dst);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(to);
            // Copies in 8 KB chunks, so memory use stays the same whatever the file size.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed even after a failure part way through; a partial destination
            // file is left in place.
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    /**
     * 将文件清空重建为空文件
     */
    public static boolean resetFile(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        try {
            // A file that cannot be deleted makes the whole reset fail instead of leaving the old
            // content in place.
            if (file.exists() && !file.delete()) {
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // createNewFile gives false if the file already exists, which can only happen here if
            // something else recreated it after the delete.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readTextFile(File file) throws IOException {
        // Decodes as UTF-8 and reads the whole file into memory.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }

    public static void writeTextFile(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Truncates any existing file and writes UTF-8; a null text leaves an empty file.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(text == null ? "" : text);
        } finally {
            writer.close();
        }
    }
}
