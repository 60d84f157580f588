/*
 * Compares the running SDK level with API 23 (M) and API 26 (O), so callers can gate calls that
 * need the newer platform.
 */
package com.obdera.dlconfig.util.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class OSVersionUtils {

    /** Android 6.0 及以上 */
    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Android 8.0 及以上 */
    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
