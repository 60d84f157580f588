/*
 * Stores text as files in a private app directory, one file per key named by the key's MD5 hash,
 * so reads, writes and deletes find the same file from the same key. Each method resolves the
 * directory through the application context from ConfigManager, which must be available first.
 * Failures are printed and swallowed, so callers cannot tell a missing entry from a failed read or
 * write.
 */
package com.obdera.dlconfig.util.utils;

import android.content.Context;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.crypto.MD5;

import java.io.File;
import java.io.IOException;

/**
 * <span>类   用  :</span>缓存处理工具类
 */
public class CacheUtil {
    private static final String TAG = CacheUtil.class.getCanonicalName();
    /**
     * 缓存文件存放的目录名
     */
    private static String dirName = "app_temp_cache";

    /**
     * 删除所有缓存
     */
    public static void clearAllCache() {
        try {
            // getDir creates the directory when absent, so a later write after this delete
            // recreates it.
            File temp = ConfigManager.getApplicationContext().getDir(dirName, Context.MODE_PRIVATE);
            String path = temp.getAbsolutePath();
            File dir = new File(path);
            if (dir.isDirectory()) {
                // 目录非空时无法直接删除，先删除其中的缓存文件
                File[] files = dir.listFiles();
                // listFiles returns null on an I/O error; then only the directory delete is
                // attempted, which fails while files remain.
                if (files != null) {
                    for (File child : files) {
                        child.delete();
                    }
                }
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除某一个缓存
     *
     * @param key 需要删除的缓存对应的key，通常是url
     */
    public static void clearCache(String key) {
        if (StringUtil.isNotNull(key)) {
            try {
                File temp = ConfigManager.getApplicationContext().getDir(dirName, Context.MODE_PRIVATE);
                String path = temp.getAbsolutePath();
                // Hashing gives a fixed-length, path-safe name; the same key always maps to the
                // same file, so a new value overwrites the old one.
                File file = new File(path + File.separator + MD5.getMD5(key));
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据key获取对应的缓存值
     *
     * @param key 通常是url
     */
    public static String getUrlCache(String key) {
        // Only null is rejected here, while the other methods also check StringUtil.isNotNull.
        if (key == null) {
            return null;
        }

        File temp = ConfigManager.getApplicationContext().getDir(dirName, Context.MODE_PRIVATE);
        String path = temp.getAbsolutePath();
        File file = new File(path + File.separator + MD5.getMD5(key));
        String str = null;
        // Returns null when no file exists or reading throws IOException.
        if (file.exists() && file.isFile()) {
            try {
                str = FileUtil.readTextFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 设置缓存值
     *
     * @param cache 需要缓存的内容
     * @param key   缓存对应的key，通常是url
     */
    public static void setUrlCache(String cache, String key) {
        if (StringUtil.isNotNull(key)) {
            File temp = ConfigManager.getApplicationContext().getDir(dirName, Context.MODE_PRIVATE);
            String path = temp.getAbsolutePath();
            File f = new File(path + File.separator + MD5.getMD5(key));
            try {
                // Any exception, not just IOException, is caught here, so a failed write leaves no
                // signal for the caller.
                FileUtil.writeTextFile(f, cache);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
