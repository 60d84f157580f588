/*
 * Extracts zip archives into a directory in two ways and returns the paths of the written files in
 * archive order. unZipByFile opens the archive through openZipFile, which can retry with the GBK
 * charset when opening fails, and writes every file flat into the target directory. unZipByStream
 * reads entries one after another, keeps the folder layout and rejects entries that resolve
 * outside the target directory.
 */
package com.pritaren.liveplus.util;

import android.os.Build;
import android.text.TextUtils;

import com.pritaren.liveplus.log.LPLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static final String TAG = "UnZipUtils";

    /**
     * 文件不存在时创建该文件及其父目录
     */
    private static void createFile(File fileTemp) throws Exception {
        if (!fileTemp.exists()) {
            // Parent directories are made first because createNewFile cannot create them; an
            // existing file is left as is.
            fileTemp.getParentFile().mkdirs();
            fileTemp.createNewFile();
        }
    }

    /**
     * 打开一个文件,如果不为空,且不存在抛出异常
     *
     * @param fileName
     * @return
     * @throws Exception
     */
    public static ZipFile openZipFile(String fileName) throws Exception {
        // Stays null when fileName is null or empty, and that null is what gets returned.
        ZipFile zipFile = null;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                zipFile = new ZipFile(fileName);
            }
        } catch (FileNotFoundException e) {
            // A missing file goes straight to the caller without the charset retry.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure is retried with entry names decoded as GBK when
            // OSVersionUtils.hasN() is true; otherwise the original exception is rethrown.
            if (OSVersionUtils.hasN()) {
                try {
                    // ZipFile's Charset constructor exists on Android only from API level 24,
                    // hence the SDK check around the call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        zipFile = new ZipFile(fileName, Charset.forName("GBK"));
                    }
                    LPLog.I(TAG, "解析zip文件: " + fileName + " GBK success");
                } catch (Exception ex) {
                    throw ex;
                }
            } else {
                throw e;
            }
        }
        return zipFile;
    }

    /**
     * @param archive  zip文件路径
     * @param unzipDir 解压后的路径
     */
    public static LinkedList<String> unZipByFile(String archive, String unzipDir) throws Exception {
        ZipFile zipfile = null;
        ZipEntry zipEntry = null;
        LinkedList<String> fileList = new LinkedList<String>();
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File base = new File(unzipDir);
            if (!base.exists()) {
                base.mkdirs();
            }
            zipfile = openZipFile(archive);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                zipEntry = (ZipEntry) entries.nextElement();
                String entryName = zipEntry.getName();
                //非目录
                if (!zipEntry.isDirectory()) {
                    // 处理压缩文件包含的文件夹的情况
                    String zipFilePath = unzipDir + "/" + entryName.substring(entryName.lastIndexOf("/") + 1,
                            entryName.length());
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(zipFilePath));
                    InputStream inputStream = zipfile.getInputStream(zipEntry);
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    int readedBytes;
                    byte[] buf = new byte[1024];
                    while ((readedBytes = bufferedInputStream.read(buf)) != -1) {
                        bufferedOutputStream.write(buf, 0, readedBytes);
                        bufferedOutputStream.flush();
                    }
                    // Closed per entry so each file is fully written before its path is recorded.
                    bufferedInputStream.close();
                    bufferedOutputStream.close();
                    fileList.add(zipFilePath);
                }
            }
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return fileList;
    }

    /**
     * 输入流 解压
     *
     * @param archive
     * @param unzipDir
     */
    public static LinkedList<String> unZipByStream(String archive, String unzipDir) throws Exception {
        FileOutputStream bufferedOutputStream = null;
        ZipEntry zipEntry = null;
        ZipInputStream zipInputStream = null;
        LinkedList<String> fileList = new LinkedList<String>();
        try {
            LPLog.D(TAG, "UnZipFolder start time:" + System.currentTimeMillis());
            zipInputStream = new ZipInputStream(new FileInputStream(archive));
            int readedBytes;
            byte[] buf = new byte[1024];
            // Canonical paths resolve '..' and symbolic links, so comparing against the base
            // catches entries such as ../x that would land outside unzipDir.
            String basePath = new File(unzipDir).getCanonicalPath();
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                String targetPath = new File(unzipDir, fileName).getCanonicalPath();
                // The separator suffix makes a sibling such as /data/out2 fail against base
                // /data/out, while an entry resolving to the base itself passes.
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Invalid zip entry: " + fileName);
                }
                if (zipEntry.isDirectory()) {
                    // 获取zip文件内文件名字的字符串,保证新文件夹的位置和压缩文件里面的目录是一样的
                    fileName = fileName.substring(0, fileName.length() - 1);
                    File folder = new File(unzipDir + File.separator + fileName);
                    folder.mkdirs();
                } else {
                    String outPutFilePath = unzipDir + File.separator + fileName;
                    LPLog.D(TAG, "UnZipFolder file:" + outPutFilePath);
                    File file = new File(outPutFilePath);
                    // Parents are created here too, since a file entry may come before its folder
                    // entry or have none.
                    createFile(file);
                    bufferedOutputStream = new FileOutputStream(file);
                    // read returns -1 at the end of the current entry, not of the archive, so the
                    // loop copies just this file.
                    while ((readedBytes = zipInputStream.read(buf)) != -1) {
                        bufferedOutputStream.write(buf, 0, readedBytes);
                        bufferedOutputStream.flush();
                    }
                    // Closed per entry because the variable is reused for the next file; the
                    // finally block closes whatever it still references.
                    bufferedOutputStream.close();
                    fileList.add(outPutFilePath);
                }
            }
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileList;
    }

}
