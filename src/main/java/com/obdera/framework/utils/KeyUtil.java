package com.obdera.framework.utils;

import android.content.Context;

/**
 * Local encryption keys of this device: the ANDROID_ID, or the device id, each falling back to
 * the default key.
 */
public class KeyUtil {

    public static String getKeyAndroidId(Context context) {
        return com.obdera.dlconfig.util.utils.PhoneUtil.getKeyAndroidId(context);
    }

    public static String getKeyDeviceId(Context context) {
        return com.obdera.dlconfig.util.utils.PhoneUtil.getKeyDeviceId(context);
    }
}
