/*
 * File operations that forward to the dlconfig FileUtil. writeFile adds input checks and turns an
 * IOException into a false result.
 */
package com.obdera.framework.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 创建目录，新建成功返回true（已存在或失败为false）
     */
    public static boolean createFolder(String path) {
        return com.obdera.dlconfig.util.utils.FileUtil.createFolder(path);
    }

    public static boolean delete(String path) {
        return com.obdera.dlconfig.util.utils.FileUtil.delete(path);
    }

    public static boolean renameFile(String src, String dst) {
        return com.obdera.dlconfig.util.utils.FileUtil.renameFile(src, dst);
    }

    /**
     * 在目录path下写文件fileName，内容为content（覆盖），成功返回true
     */
    public static boolean writeFile(String path, String fileName, String content) {
        // An empty directory or file name fails before the file system is touched.
        if (StringUtil.isEmpty(path) || StringUtil.isEmpty(fileName)) {
            return false;
        }
        try {
            // Only an IOException from this write is caught; any other exception reaches the
            // caller.
            com.obdera.dlconfig.util.utils.FileUtil.writeTextFile(new File(path, fileName), content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
