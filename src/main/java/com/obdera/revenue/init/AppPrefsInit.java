/*
 * Reads the "appname" property from the shared BaseConfig properties, keeps it and the context in
 * static fields, and opens the private SharedPreferences file of that name.
 */
package com.obdera.revenue.init;

import android.content.Context;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.utils.BaseConfig;

import java.util.Properties;

/**
 * 说明: 读取配置中的 appname，并以其为文件名打开本地 SharedPreferences
 */
public class AppPrefsInit {
    private static Context appContext;
    private static String appName;

    public static void init(Context context) {
        appContext = context;
        Properties props = BaseConfig.getInstance().getConfig();
        if (props != null) {
            appName = props.getProperty("appname");
            // An empty or missing appname skips opening the file.
            if (StringUtil.isNotNull(appName)) {
                appContext.getSharedPreferences(
                        appName, Context.MODE_PRIVATE);
            }
        }
    }
}
