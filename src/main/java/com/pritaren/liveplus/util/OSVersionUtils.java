/*
 * Checks whether the device runs API level N (7.0) or later.
 */
package com.pritaren.liveplus.util;

import android.os.Build;

public class OSVersionUtils {


    /**
     * 是否是7.0 及以上的版本
     */
    public static boolean hasN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
