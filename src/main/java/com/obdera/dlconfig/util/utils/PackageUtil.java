package com.obdera.dlconfig.util.utils;

import android.content.Context;

/**
 * 应用包信息
 */
public class PackageUtil {

    /**
     * 应用的 appkey：配置文件的 appkey，没有时取清单 meta-data 的 APPKEY
     */
    public static String getAppKey(Context context) {
        return com.obdera.framework.utils.PhoneUtil.getAppKey(context);
    }
}
