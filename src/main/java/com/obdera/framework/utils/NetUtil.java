/*
 * Reports whether the device has a network, through dlconfig, and which kind of link is active,
 * through ConnectivityManager.
 */
package com.obdera.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdera.framework.net.NetworkInfo2;

/**
 * 网络工具类
 */
public class NetUtil {

    public static boolean detectAvailable(Context context) {
        return com.obdera.dlconfig.util.utils.NetUtil.detectAvailable(context);
    }

    /**
     * 当前网络类型：WIFI、移动网络（GPRS）或无网络（NONE）
     */
    public static NetworkInfo2 getAPNType(Context context) {
        if (context == null) {
            return NetworkInfo2.NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkInfo2.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkInfo2.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkInfo2.GPRS;
        }
        // Connected links of other types, such as Ethernet or Bluetooth, are still reported as
        // NONE.
        return NetworkInfo2.NONE;
    }
}
