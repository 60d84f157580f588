package com.obdera.revenue.init.config;

/**
 * Process-wide mutable settings. Until ConfigInitializer.initialize runs, reads see the defaults:
 * false, 0 or "".
 */
public class AppConfig {

    public static boolean cacheEnabled = false;
    /** 是否开启Log */
    public static boolean logEnabled;
    /** 是否启用 Debug Mode */
    public static boolean debugMode;
    /** Apk BuildType */
    public static String buildType = "";
    /** Apk VersionCode */
    public static int versionCode;
    /** Apk VersionName */
    public static String versionName = "";
    /** Apk PackageName */
    public static String appId = "";
    /** 是否启用 HTTPS */
    public static boolean useHttps;
    /** 是否 统计日志*/
    public static boolean analyticsEnabled = false;
    /** 是否启动检测更新 */
    public static boolean updateEnabled;
    /** 更新忽略 */
    public static boolean sessionFlag;//本次忽略更新

}
