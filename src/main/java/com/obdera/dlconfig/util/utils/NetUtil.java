/*
 * Reads the active network from ConnectivityManager to answer whether the device is online and
 * whether that link is Wi-Fi. A null context or a missing service gives false.
 */
package com.obdera.dlconfig.util.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetUtil {

    /**
     * 当前是否有可用网络
     */
    public static boolean detectAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前是否连着WIFI
     */
    public static boolean detectWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only TYPE_WIFI counts, so Ethernet, mobile or VPN links give false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, and both checks then give false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
