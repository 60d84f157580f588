/*
 * Holds one Properties object loaded from an assets file and shared through a lazily created
 * singleton; each successful init replaces the whole set, and getConfig hands out that same
 * object.
 */
package com.obdera.dlconfig.util.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets 中的配置文件（baseUrl + ".properties"），init 之前 getConfig 为 null
 */
public class BaseConfig {

    /**
     * volatile lets double-checked locking hand other threads a fully constructed instance.
     */
    private static volatile BaseConfig instance;

    private Properties config;

    public static BaseConfig getInstance() {
        if (instance == null) {
            synchronized (BaseConfig.class) {
                if (instance == null) {
                    instance = new BaseConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 从 assets 载入配置文件，读取失败时保留之前的配置
     */
    public void init(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(in);
            config = properties;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(in);
        }
    }

    public Properties getConfig() {
        return config;
    }
}
