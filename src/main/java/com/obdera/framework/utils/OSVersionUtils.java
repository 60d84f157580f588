/*
 * Runtime check of the device's API level against Lollipop, API level 21.
 */
package com.obdera.framework.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class OSVersionUtils {

    /** Android 5.0 及以上 */
    public static boolean hasLillipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
