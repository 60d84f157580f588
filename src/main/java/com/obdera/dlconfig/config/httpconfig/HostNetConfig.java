/*
 * Builds service URLs from one static host name set through setAppHostName. The subdomain getters
 * return an empty string while the name is unset, whereas getHostName throws. The member URL and
 * the manage-mobile URL also depend on the protocol flag in HostSwitchProtocol.
 */
package com.obdera.dlconfig.config.httpconfig;

import android.text.TextUtils;

import com.obdera.dlconfig.config.HostSwitchProtocol;

/**
 * 服务地址配置类
 */
public class HostNetConfig {

    public final static String HTTPS_HOST_MANAGE_MOBILE = "managemobile.provider.example";
    public final static String HTTP_HOST_MANAGE_MOBILE = "manage.mobile.provider.example";
    public static final String SSO_PRIVATE_KEY = "YOUR_SSO_PRIVATE_KEY";
    /**
     * Evaluated once when the class loads, so a later HostSwitchProtocol.setHttps call does not
     * change it. Only getMemberDomain reads the flag on each call.
     */
    public static final String HOST_MANAGE_MOBILE = HostSwitchProtocol
            .getInstance().isHttps() ? "https://" + HTTPS_HOST_MANAGE_MOBILE
            : "http://" + HTTP_HOST_MANAGE_MOBILE;
    /**
     * Set only by setAppHostName, which rejects null and empty values, so this is either null or
     * non-empty.
     */
    private static String mHostName;

    /**
     * bbs 域名
     */
    public static String getBBSDomain() {
        if (TextUtils.isEmpty(mHostName)) {
            return "";
        }
        return "http://bbs." + mHostName + ".com";
    }

    public static String getClassDomain() {
        if (TextUtils.isEmpty(mHostName)) {
            return "";
        }
        return "http://class." + mHostName + ".com";
    }

    public static String getClassxDomain() {
        if (TextUtils.isEmpty(mHostName)) {
            return "";
        }
        return "http://classx." + mHostName + ".com";
    }


    public static String getHostName() {
        if (TextUtils.isEmpty(mHostName)) {
            throw new NullPointerException("请确定application 的setHostName 的返回值不能为空");
        }
        return mHostName;
    }

    public static String getMDomain() {
        if (TextUtils.isEmpty(mHostName)) {
            return "";
        }
        return "http://m." + mHostName + ".com";
    }

    public static String getManageMobileDomain() {

        return HOST_MANAGE_MOBILE;
    }

    /**
     * member 域名
     */
    public static String getMemberDomain() {
        if (TextUtils.isEmpty(mHostName)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        //根据协议切换地址，默认https
        if (HostSwitchProtocol.getInstance().isHttps())
            builder.append("https://member.");
        else
            builder.append("http://member.");
        builder.append(mHostName)
                .append(".com");
        return builder.toString();
    }

    public static void setAppHostName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            throw new NullPointerException("请确定application 的setHostName 的返回值不能为空");
        }
        mHostName = appName;
    }

}
