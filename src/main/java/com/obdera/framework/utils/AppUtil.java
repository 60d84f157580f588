package com.obdera.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用工具类，同 com.obdera.dlconfig.util.utils.AppUtil
 */
public class AppUtil {

    public static void closeApp(Context context) {
        com.obdera.dlconfig.util.utils.AppUtil.closeApp(context);
    }

    public static PackageInfo getPackageInfo(Context context) {
        return com.obdera.dlconfig.util.utils.AppUtil.getPackageInfo(context);
    }

    public static String getPublicKey(Context context) {
        return com.obdera.dlconfig.util.utils.AppUtil.getPublicKey(context);
    }
}
