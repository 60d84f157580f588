/*
 * Forwards Android-ID and device-ID key lookups to the framework KeyUtil, and holds the constant
 * key PhoneUtil also uses as its fallback.
 */
package com.obdera.dlconfig.util.utils;

import android.content.Context;

/**
 * @Description: key生成算法
 */
public class KeyUtil {
    public static final String DEFAULT_KEY = "008759598666173";

    public static String getKeyAndroidId(Context context) {
        return com.obdera.framework.utils.KeyUtil.getKeyAndroidId(context);
    }

    public static String getKeyDeviceId(Context context) {
        return com.obdera.framework.utils.KeyUtil.getKeyDeviceId(context);
    }

}
