/*
 * Returns the app's process name from ApplicationInfo, or "" when reading it throws, as with a
 * null context.
 */
package com.pritaren.liveplus.util;

import android.content.Context;

public class ProcessUtil {

    /**
     * 获取AppID
     */
    public static String getAppId(Context context) {
        String appId = "";
        try {
            appId = context.getApplicationInfo().processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }
}
