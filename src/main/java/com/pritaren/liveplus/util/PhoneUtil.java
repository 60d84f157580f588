/*
 * Device and app queries built on Android system services: process name, network class label, app
 * version name and a tablet check. getNetWork returns "WIFI" when the active network is WiFi, and
 * otherwise maps the telephony radio type to a 2G, 3G or 4G label. isPad first reads the build
 * characteristics system property through reflection, and when that does not say tablet it falls
 * back to the screen size class. getAppId, getVerName, isLarge and isPad() catch their failures
 * and return "" or false instead of throwing.
 */
package com.pritaren.liveplus.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class PhoneUtil {

    /**
     * 获取AppID
     */
    public static String getAppId(Context context) {
        String appId = "";
        try {
            // Reports the process name from ApplicationInfo; any exception, such as one from a
            // null context, leaves "".
            appId = context.getApplicationInfo().processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * 到底是2G,3G,4G,还是wifi?
     */
    @SuppressLint("MissingPermission")
    public static String getNetWork(Context context) {
        // WiFi is checked first, so a device with both WiFi and a cellular radio reports "WIFI".
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // WiFi
                    return "WIFI";
                }
            }
        }
        // Every case that is not WiFi, including no active network at all, is classified by the
        // telephony radio type alone.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Radio types not listed here fall through the switch and end at the unknown label
            // below.
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";

                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
            }
        }
        // The label reads "unknown" and is returned when no telephony service is available or the
        // type is unlisted.
        return "未知";
    }

    /**
     * 获取版本名
     */
    public static String getVerName(Context context) {
        // Returns "" for a null context or when the package lookup throws NameNotFoundException.
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                return info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private static boolean isLarge(Context context) {
        boolean isLarge = false;
        try {
            // The mask keeps only the size bits of screenLayout, so small and normal compare below
            // LARGE and large and xlarge do not.
            int screenSize = context.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
                // < 3 指的是small和normal
                isLarge = false;
            } else {// >= 3 指的是large和xLarge
                isLarge = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLarge;
    }

    public static boolean isPad(Context context) {
        // The system property decides first, and the screen size is consulted only when the
        // property does not say tablet.
        boolean isPad = isPad();
        if (!isPad) {
            isPad = isLarge(context);
        }
        return isPad;
    }

    private static boolean isPad() {
        try {
            // SystemProperties is reached through reflection and its two-argument get, which
            // returns the fallback string when the key is unset.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class<?>[]{String.class,
                    String.class});
            // get is static, so the receiver given to invoke is ignored; the call is made again
            // below, and this first result is only checked for being a String.
            Object result = method.invoke(spClz, new Object[]{
                    "ro.build.characteristics", "defaultValue"});
            if (result instanceof String) {
                // 这样调用是兼容更低的版本平台
                if ("tablet".equals((String) method.invoke(spClz, new Object[]{
                        "ro.build.characteristics", "defaultValue"}))) {
                    // Only an exact "tablet" value counts, and any reflection failure ends in
                    // false.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
