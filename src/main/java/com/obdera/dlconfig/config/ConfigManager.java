/*
 * Static entry point over the Configurator singleton: init stores the Application under
 * APPLICATION_CONTEXT, and the getters read back from that same map.
 */
package com.obdera.dlconfig.config;

import android.app.Application;
import android.content.Context;

/**
 * 描述:配置参数的管理类
 */
public final class ConfigManager {


    public static Context getApplicationContext(){
        return getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
    }

    /**
     * The result type is inferred from the caller's assignment; an unset key gives null.
     */
    public static <T> T getConfiguration(Object key){
        return getConfigurator().getConfiguration(key);
    }

    public static Configurator getConfigurator(){
        return Configurator.getInstance();
    }

    public static void init(Application application){
        Configurator.getInstance().getConfigs().put(ConfigKeys.APPLICATION_CONTEXT,application);
    }
}
