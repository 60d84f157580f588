/*
 * Fills the static AppConfig fields with fixed release values and asks UpdateChecker whether the
 * update was ignored for this session.
 */
package com.obdera.revenue.init.config;

import android.content.Context;

import com.obdera.revenue.util.UpdateChecker;

public class ConfigInitializer {

    public static void initialize(Context context) {
        AppConfig.debugMode = false;
        AppConfig.appId = "com.obdera.revenue";
        AppConfig.buildType = "release";
        AppConfig.versionCode = 208;
        AppConfig.versionName = "2.0.8";
        AppConfig.cacheEnabled = false;
        AppConfig.logEnabled = false;
        AppConfig.useHttps = true;
        AppConfig.analyticsEnabled = false;
        // This is the only value that depends on the passed Context.
        AppConfig.sessionFlag = UpdateChecker.isUpdateIgnored(context);
    }
}
