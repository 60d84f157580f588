/*
 * Picks the app's cache directory, preferring external storage, and creates it when it is missing.
 */
package com.obdera.framework.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

    /**
     * 应用缓存目录：外部存储可用时为外部缓存目录，否则为内部缓存目录
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache directory is the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
