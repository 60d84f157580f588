/*
 * Holds app-wide settings in one static map and exposes chainable setters, each putting a value
 * under a ConfigKeys constant and returning the same instance. The singleton is created lazily,
 * and its constructor seeds CONFIG_READY as false and RETRY_TIMES as 3, so those defaults exist
 * before any setter runs. configure flips CONFIG_READY to true. Reads go through getConfiguration,
 * usually via ConfigManager.
 */
package com.obdera.dlconfig.config;

import android.app.Activity;
import android.text.TextUtils;

import com.obdera.dlconfig.config.configinterface.IX5WebViewInterceptor;
import com.obdera.dlconfig.config.configinterface.JSCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:配置中心
 */
public final class Configurator {
    private static final int RETRY_DEFAULT_NUM = 3;

    /**
     * volatile so that a thread seeing a non-null reference in getInstance also sees the fully
     * constructed object.
     */
    private static volatile Configurator mConfigurator = null;

    /**
     * Static and shared by every caller; the instance only wraps it. A later put under the same
     * key replaces the earlier value.
     */
    private static final HashMap<Object, Object> DL_CONFIGS = new HashMap<>();

    private void checkConfiguration() {
        final boolean configReady = (boolean) DL_CONFIGS.get(ConfigKeys.CONFIG_READY);
        if (!configReady) {
            throw new RuntimeException("Configuration is not ready,call configure");
        }
    }

    /**
     * 单例模式
     */
    private Configurator() {
        // Runs once, on the first getInstance call, so these defaults are written before any
        // setter or ConfigManager.init stores anything.
        DL_CONFIGS.put(ConfigKeys.CONFIG_READY, false);
        DL_CONFIGS.put(ConfigKeys.RETRY_TIMES, RETRY_DEFAULT_NUM);
    }

    /**
     * Double-checked locking: the first read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads from both constructing it.
     */
    static Configurator getInstance() {
        Configurator cn = mConfigurator;
        if (cn == null) {
            synchronized (Configurator.class) {
                cn = mConfigurator;
                if (cn == null) {
                    cn = new Configurator();
                    mConfigurator = cn;
                }
            }
        }
        return cn;
    }

    /**
     * 填充配置
     */
    public final void configure() {
        DL_CONFIGS.put(ConfigKeys.CONFIG_READY, true);
    }

    final HashMap<Object, Object> getConfigs() {
        return DL_CONFIGS;
    }

    /**
     * Unchecked cast: the type comes from the call site, so a stored value of another type throws
     * ClassCastException where the result is assigned. An absent key returns null.
     */
    final <T> T getConfiguration(Object key) {
        return (T) DL_CONFIGS.get(key);
    }

    //设置App标示
    public Configurator setAppFlag(String appFlag) {
        // TextUtils.isEmpty is true for both null and "", so either is rejected with a
        // NullPointerException before anything is stored.
        if (TextUtils.isEmpty(appFlag)) {
            throw new NullPointerException("appFlag不可为空,请在项目Application中setAppFlag（）方法配置应用类别");
        }
        DL_CONFIGS.put(ConfigKeys.APP_FLAG, appFlag);
        return this;
    }

    //设置App名字
    public Configurator setAppName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            throw new NullPointerException("app名称不可为空,请在项目Application中setAppName（）方法配置app名称");
        }
        DL_CONFIGS.put(ConfigKeys.APP_NAME, appName);
        return this;
    }

    public final Configurator setJsCallBack(JSCallBack callBack) {
        DL_CONFIGS.put(ConfigKeys.JS_CALL_BACK, callBack);
        return this;
    }

    //设置接口公共参数
    public Configurator setCommonParams(Map<String, String> params) {
        DL_CONFIGS.put(ConfigKeys.COMMON_PARAMS, params);
        return this;
    }

    /**
     * Accepts any key, including ConfigKeys constants, so it can overwrite values stored by the
     * named setters.
     */
    public Configurator setConfiguration(Object key, Object value) {
        DL_CONFIGS.put(key, value);
        return this;
    }

    //设置加载文字
    public Configurator setLoadingText(String text) {
        DL_CONFIGS.put(ConfigKeys.LOADING_TEXT, text);
        return this;
    }

    //设置失败重试次数
    public Configurator setRetryTimes(int times) {
        // Replaces the default of 3 that the constructor put under RETRY_TIMES.
        DL_CONFIGS.put(ConfigKeys.RETRY_TIMES, times);
        return this;
    }

    //设置网络超时时间
    public Configurator setTimeOut(int seconds) {
        // Stored boxed as an Integer count of seconds.
        DL_CONFIGS.put(ConfigKeys.TIME_OUT_SECONDS, seconds);
        return this;
    }

    public final Configurator setWebViewInterceptor(IX5WebViewInterceptor interceptor) {
        DL_CONFIGS.put(ConfigKeys.X5WEBVIEW_INTERCEPTOR, interceptor);
        return this;
    }

    public final Configurator withActivity(Activity activity) {
        DL_CONFIGS.put(ConfigKeys.ACTIVITY, activity);
        return this;
    }

    //设置webview的交互类
    public Configurator withJavascriptInterface(String name) {
        DL_CONFIGS.put(ConfigKeys.JAVASCRIPT_INTERFACE, name);
        return this;
    }

    public final Configurator withLoaderDelayed(long delayed) {
        // Stored boxed as a Long, so readers must request Long, not Integer.
        DL_CONFIGS.put(ConfigKeys.LOADER_DELAYED, delayed);
        return this;
    }

    public final Configurator withWeChatAppId(String appId) {
        DL_CONFIGS.put(ConfigKeys.WE_CHAT_APP_ID, appId);
        return this;
    }

    public final Configurator withWeChatAppSecret(String appSecret) {
        DL_CONFIGS.put(ConfigKeys.WE_CHAT_APP_SECRET, appSecret);
        return this;
    }
}
