/*
 * Tells whether the device is on mobile data without Wi-Fi, which NetWorkStateReceiver treats as a
 * change worth handling. Before Lollipop it reads the fixed Wi-Fi and mobile NetworkInfo entries;
 * from Lollipop on it scans every network. A null context, a missing service or entry, or any
 * exception gives false.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 网络相关
 */
public class NetWorkUtils {
    /**
     * net work change
     *
     * @return true 网络处于wifi关闭，移动网络处于连接状态
     */
    public static boolean isNetWorkChange(Context context) {
        if (context == null) return false;

        try {
            boolean isNetWorkChange = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) return false;

                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi == null) return false;

                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobile == null) return false;

                // True only when Wi-Fi is disconnected and mobile is connected.
                isNetWorkChange = !wifi.isConnected() && mobile.isConnected();

            } else {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) return false;

                // For example, networks [mobile connected, Wi-Fi connected] give true and then
                // false at the Wi-Fi entry. An empty array gives false.
                Network[] networks = cm.getAllNetworks();
                if (networks == null) return false;

                // Any connected Wi-Fi network gives false; otherwise a connected mobile network
                // gives true.
                for (Network network : networks) {
                    NetworkInfo info = cm.getNetworkInfo(network);
                    if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                        isNetWorkChange = false;
                        break;
                    }
                    if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected()) {
                        isNetWorkChange = true;
                        continue;
                    }
                }
            }

            return isNetWorkChange;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
