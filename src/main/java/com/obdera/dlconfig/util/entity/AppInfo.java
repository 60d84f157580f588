/*
 * Builds the log line from the package manager's entry for the app's own package: its name plus
 * versionName and versionCode.
 */
package com.obdera.dlconfig.util.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * One-line description of the app for the start log.
 */
public class AppInfo {

    public static String print(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "AppInfo{package=" + context.getPackageName() + ", version=" + version + "}";
    }
}
