package com.pritaren.liveplus.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the host app.
 */
public class AppUtil {

    /**
     * True when the host app is a debuggable build.
     */
    public static boolean isApkDebug(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
