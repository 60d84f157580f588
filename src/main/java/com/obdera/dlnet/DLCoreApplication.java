/*
 * Base Application that sets up logging, host, caches, crash reporting, screen factors and the
 * network configuration at startup, using values a subclass supplies. onCreate runs these steps in
 * a fixed order, ending with ConfigManager setup and a lifecycle callback. That callback writes
 * each newly created activity's class name into the common parameters under "AppPage" and
 * reconfigures ConfigManager with them. The write only reaches ConfigManager if getCommonParams
 * returns the same mutable map on each call, since the callback fetches it again after the put.
 */
package com.obdera.dlnet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import app.log.Logger2;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.config.configinterface.IX5WebViewInterceptor;
import com.obdera.dlconfig.config.configinterface.JSCallBack;
import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlconfig.dlutil.DLActivityManager;
import com.obdera.dlconfig.util.entity.AppInfo;
import com.obdera.dlconfig.util.entity.DeviceInfo;
import com.obdera.dlconfig.util.utils.ApiCache;
import com.obdera.framework.utils.UiUtil;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * APPLICATION核心应用类
 */

public abstract class DLCoreApplication extends MultiDexApplication {

    private static final String TAG = DLCoreApplication.class.getSimpleName();

    /**
     * 初始化ConfigManager
     */
    private void initConfigManager() {
        ConfigManager.init(this);
        // Retry times and timeout are fixed at 1 and 30 whatever the subclass does, and the
        // subclass interceptors are stored under the "INTERCEPTOR" key.
        ConfigManager.getConfigurator()
                .setAppName(this.getAppName())
                .setAppFlag(this.getAppFlag())
                .setJsCallBack(this.getJsCallBack())
                .setCommonParams(this.getCommonParams())
                .setRetryTimes(1)
                .setConfiguration("INTERCEPTOR",
                        this.getInterceptors())
                .setTimeOut(30)
                .setWebViewInterceptor(getWebViewInterceptor())
                .configure();
    }

    private void initHostName() {
        HostNetConfig.setAppHostName(getHostName());
    }

    /**
     * 注册Activity生命周期的回调，记录当前页面到公共参数
     */
    private void registerActivityCallbacks() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A null map turns page tracking off. Otherwise the fully qualified name
                // overwrites the previous page, so a class Main in package x.y gives "x.y.Main".
                if (getCommonParams() == null) return;
                String pageName = activity.getClass().getName();
                getCommonParams().put("AppPage", pageName);
                ConfigManager.getConfigurator()
                        .setCommonParams(getCommonParams())
                        .configure();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 初始化ActivityManager
     */
    protected void initActivityManager() {
        // Only forces the singleton to be created early.
        DLActivityManager.getInstance();
    }

    /**
     * 初始化接口缓存
     */
    protected void initApiCache() {
        ApiCache.init(this);
    }

    /**
     * 初始化统一的屏幕系数
     */
    protected void initUiParams() {
        UiUtil.initUiParams(this);
    }

    @Override
    public void onCreate() {
        // The host name is set before ConfigManager is configured, and the callbacks are
        // registered last, so they only ever reconfigure an already configured manager.
        super.onCreate();
        // 设备信息
        Logger2.printInfo(TAG, DeviceInfo.print(getApplicationContext()));
        Logger2.printInfo(TAG, AppInfo.print(getApplicationContext()));
        // 网络地址
        initHostName();
        // 初始化Debug调试工具
        initDebugTools();
        // 初始化接口缓存
        initApiCache();
        // 初始化ActivityManager
        initActivityManager();
        // 初始化崩溃日志收集
        initCrashReporting();
        // 初始化屏幕系数
        initUiParams();
        // 初始化网络请求框架
        initConfigManager();
        // 注册Activity生命周期的回调
        registerActivityCallbacks();
    }

    public abstract String getAppName();

    public abstract String getAppFlag();

    public abstract String getHostName();

    protected abstract ArrayList<Interceptor> getInterceptors();

    public abstract JSCallBack getJsCallBack();

    public abstract Map<String, String> getCommonParams();

    public abstract IX5WebViewInterceptor getWebViewInterceptor();

    /**
     * Both hooks run from onCreate before initConfigManager, so implementations cannot rely on the
     * network settings being configured yet.
     */
    protected abstract void initCrashReporting();

    protected abstract void initDebugTools();
}
