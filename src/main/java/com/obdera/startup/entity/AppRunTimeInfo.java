/*
 * Collects app and device facts once, at construction, into final fields: the package name with
 * its version name and code from PackageManager, plus brand, model, Android release and SDK level
 * from Build.
 */
package com.obdera.startup.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * What the splash reports of the app and the phone it runs on, sent as JSON (fields by name) with
 * the phone-info upload.
 */
public class AppRunTimeInfo {

    private final String platformSource;
    private final String appPackage;
    private final String appVersion;
    private final int appVersionCode;
    private final String brand;
    private final String model;
    private final String systemVersion;
    private final int sdkVersion;

    public AppRunTimeInfo(Context context, String platformSource) {
        this.platformSource = platformSource;
        this.appPackage = context.getPackageName();
        String versionName = "";
        int versionCode = 0;
        // If the package lookup fails, the exception is printed and the version fields keep their
        // defaults, an empty name and code 0, so construction still succeeds.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.appVersion = versionName;
        this.appVersionCode = versionCode;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.systemVersion = Build.VERSION.RELEASE;
        this.sdkVersion = Build.VERSION.SDK_INT;
    }
}
