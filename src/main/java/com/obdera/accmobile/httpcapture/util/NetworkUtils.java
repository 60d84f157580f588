/*
 * Builds a short text for the current connection. With no active connected network it returns the
 * not-connected string. Otherwise it gives "WIFI" or the mobile-network string, followed by the
 * first non-loopback IPv4 address of any interface, or the type alone when no such address exists.
 * The address comes from the device's interfaces, not from the active network, so it can belong to
 * a different interface.
 */
package com.obdera.accmobile.httpcapture.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdera.accmobile.httpcapture.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 当前网络描述，如 “WIFI 192.168.1.5”
 */
public class NetworkUtils {

    /**
     * 网络信息相关权限的请求码
     */
    public static final int permissionRequestCode = 1001;

    public static String getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A null manager, no active network, or a network not yet connected all give the
        // not-connected text.
        if (info == null || !info.isConnected()) {
            return context.getString(R.string.debug_not_net);
        }
        // Every type other than Wi-Fi, Ethernet included, is labelled with the mobile-network
        // string.
        String type = info.getType() == ConnectivityManager.TYPE_WIFI
                ? "WIFI" : context.getString(R.string.debug_mobile_net);
        String ip = getIpAddress();
        return ip == null ? type : type + " " + ip;
    }

    /**
     * 第一个非回环的 IPv4 地址
     */
    private static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces; the loop
            // then never runs and null is returned.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed and then treated as no address.
            e.printStackTrace();
        }
        return null;
    }
}
