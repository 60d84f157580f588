/*
 * Application class that, during onCreate, sets up logging, the configuration files and
 * preferences, plus activity lifecycle tracking in the main process. Network config, analytics
 * pre-init and startup tasks run only once stored privacy consent exists. Whether this is the main
 * process comes from comparing the process name read from /proc with the package name, and the
 * result is cached in isMainProcess. getInstance() exposes the application once onCreate assigns
 * it; MainActivity later calls initUmeng through it for full analytics setup, which checks the
 * same main-process flag.
 */
package com.obdera.revenue.phone.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.android.volley.toolbox.VolleySettings;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.config.HostSwitchProtocol;
import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlnet.CommonParamsHelper;
import com.obdera.accmobile.httpcapture.manager.CaptureInterceptor;
import com.obdera.dlnet.DoormanInterceptor;
import com.obdera.dlnet.OpsHostConfig;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.FramePreferences;
import com.obdera.framework.utils.ApiCache;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.startup.AppStartupTask;
import com.obdera.revenue.init.AppPrefsInit;
import com.obdera.revenue.init.config.AppConfig;
import com.obdera.revenue.init.config.ConfigInitializer;
import com.obdera.revenue.init.lifecycle.ActivityTracker;
import com.obdera.revenue.util.CommonParams;
import com.obdera.revenue.util.UpdateChecker;
import com.obdera.revenue.phone.entity.PageExtra;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import app.analytics.UmengManager;
import app.imageload.ImageLoader;
import app.log.Logger2;
import app.log.config.LogConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Interceptor;

/**
 * 应用程序的全局类
 */
public class ModelApplication extends BaseApplication {

    private String packageName;
    private boolean isMainProcess;

    /**
     * Reads the first line of /proc/<pid>/cmdline. String.trim removes every character up to
     * U+0020, including the trailing NUL bytes there, so "pkg\0" becomes "pkg". Any read failure
     * is logged and yields null.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String s = reader.readLine();
            if (!TextUtils.isEmpty(s)) {
                s = s.trim();
            }
            return s;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * This is null until onCreate has run to the line that assigns modelInstance.
     */
    public static ModelApplication getInstance() {
        return modelInstance;
    }

    private static ModelApplication modelInstance;

    public static Context getAppContext() {
        return BaseVolleyApplication.appContext;
    }

    private void initProcessFlag() {
        packageName = getApplicationContext().getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        // A null name counts as main, so a failed /proc read still gets full main-process setup.
        isMainProcess = processName == null || processName.equals(packageName);
    }

    private void initConfig() {
        // Starts from the shared CommonParams map, or a new WeakHashMap when there is none. It
        // adds the app key, flag, version name and platform source, then passes the map to the
        // configurator with one retry, a timeout of 30 and the list from createInterceptors.
        Map<String, String> commonParams = CommonParams.getCommonParams();
        if (commonParams == null) {
            commonParams = new WeakHashMap<>();
        }
        commonParams.put("appkey", PhoneUtil.getAppKey(BaseVolleyApplication.appContext));
        commonParams.put("appFlag", "1");
        commonParams.put("version", PhoneUtil.getVerName(this));
        commonParams.put("platformSource", "1");
        ConfigManager.init(this);
        ConfigManager.getConfigurator()
                .setAppName("swwx1")
                .setAppFlag("1").setCommonParams(commonParams)
                .setRetryTimes(1).setConfiguration("INTERCEPTOR", createInterceptors())
                .setTimeOut(30)
                .configure();
    }

    private void initLog() {
        LogConfig config = LogConfig.getInstance();
        // Release logging is turned off before Logger2.init; onCreate calls this first so that
        // later steps can log.
        config.setReleaseEnabled(false);
        Logger2.init(this, config);
    }

    private void initBaseConfig() {
        // All three BaseConfig singletons load the same properties file name, formed from baseUrl
        // plus ".properties". The app host name is read from the framework one only after its
        // init, so this order matters.
        BaseVolleyApplication.baseUrl = "@chinaacc.com";
        BaseVolleyApplication.appKey = "swwx1";
        BaseConfig.getInstance().init(
                BaseVolleyApplication.appContext,
                BaseVolleyApplication.baseUrl + ".properties");
        com.obdera.dlconfig.util.utils.BaseConfig.getInstance().init(
                BaseVolleyApplication.appContext,
                BaseVolleyApplication.baseUrl + ".properties");

        com.obdera.framework.utils.BaseConfig.getInstance().init(
                BaseVolleyApplication.appContext,
                BaseVolleyApplication.baseUrl + ".properties");
        HostNetConfig.setAppHostName(com.obdera.framework.utils.BaseConfig.getInstance().getConfig().getProperty("APP_HOST_NAME"));
        FramePreferences.getInstance().setAppFlag("1");
    }


    private void disableUpdateCheck() {
        OpsHostConfig.debugMode = false;
    }

    private void setupRxErrorHandler() {
        // Replaces RxJava's default handling of undeliverable errors, which would otherwise crash
        // the app, with a log line carrying only the message.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger2.error("RxJava catch global exception", throwable.getMessage());
            }
        });
    }

    private void registerLifecycleCallbacks() {
        // ActivityTracker is registered before the AppPage callback; onCreate calls this only in
        // the main process.
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        registerActivityLifecycleCallbacks(createActivityCallbacks());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed first so that classes in secondary dex files can be loaded by
        // ConfigInitializer and by everything after it.
        MultiDex.install(this);
        ConfigInitializer.initialize(base);
    }


    private WeakHashMap<Activity, String> activityRefs = new WeakHashMap<>();


    private Application.ActivityLifecycleCallbacks createActivityCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // On each activity creation, the class name is written into the configured common
                // params as "AppPage" and the configurator is re-run, so the params name the most
                // recently created activity. If no params are configured yet, nothing changes.
                String name = activity.getClass().getName();
                @SuppressWarnings("unchecked")
                Map<String, String> commonParams = (Map<String, String>)
                        ConfigManager.getConfiguration("COMMON_PARAMS");
                if (commonParams != null) {
                    commonParams.put("AppPage", name);
                    ConfigManager.getConfigurator()
                            .setCommonParams(commonParams)
                            .configure();
                }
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
        };
    }

    public void initUmeng() {
        // Returns outside the main process. Full init uses the channel and app key from PhoneUtil,
        // and logging follows AppConfig.debugMode.
        if (!isMainProcess) {
            return;
        }
        // 包变量，此次打包使用的渠道ID
        String channel = PhoneUtil.getChannel(this);
        String umengAppKey = PhoneUtil.getUmengAppKey(this);
        Log.i(UMConfigure.class.getSimpleName(), "initUmeng channel: " + channel + ",unionidValue: " + PhoneUtil.getUnionID(this) + ",isIgonreUpdate: " + UpdateChecker.isUpdateIgnored(this) + ",umengAppKey: " + umengAppKey);
        UmengManager.getInstance().init(this, umengAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        UmengManager.getInstance().setLogEnabled(AppConfig.debugMode);
        UmengManager.getInstance().setPageCollectionMode();
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                // Crash reports carry the logged-in uid, falling back to the stored BdpUuid when
                // the uid is empty.
                String uid = PageExtra.getUid();
                //未登录，上传BdpUuid
                if (TextUtils.isEmpty(uid)) {
                    uid = AppPreferences.getInstance().getBdpUuid();
                }
                return uid;
            }
        });
    }


    public boolean isMainProcess() {
        // An empty packageName marks the flag as not yet computed, so the /proc read happens on
        // the first call and is reused after that.
        if (TextUtils.isEmpty(packageName)) {
            initProcessFlag();
        }
        return isMainProcess;
    }

    public void initMainProcess() {
        // Only the main process continues. Config runs first, then analytics pre-init, image cache
        // clearing, the RxJava handler, the startup tasks, the update dialog setting and the HTTPS
        // settings.
        if (isMainProcess) {
            initConfig();
            disableUpdateCheck();
        }
        if (!isMainProcess) {
            return;
        }
        String channel = PhoneUtil.getChannel(this);
        String umengAppKey = PhoneUtil.getUmengAppKey(this);
        UmengManager.getInstance().preInit(this, umengAppKey, channel);
        ImageLoader.clear();
        setupRxErrorHandler();
        AppStartupTask.launch(this);
        getActivityManager().setShowDialog(AppConfig.updateEnabled);
        initNetwork();
    }

    protected ArrayList<Interceptor> createInterceptors() {
        // The list order is the order handed to the configurator: the DoormanInterceptor instance
        // first, then a new CaptureInterceptor.
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(DoormanInterceptor.getInstance());
        interceptors.add(new CaptureInterceptor());
        return interceptors;
    }

    public void initNetwork() {
        // One AppConfig.useHttps value drives Volley, the host switch and
        // CommonParamsHelper.enabled, keeping the three in step.
        VolleySettings.getInstance().setUseHttps(AppConfig.useHttps);
        HostSwitchProtocol.getInstance().setHttps(AppConfig.useHttps);
        CommonParamsHelper.enabled = AppConfig.useHttps;
    }

    @Override
    public void onCreate() {
        // Order matters here. Logging comes first, and the process flag is computed before
        // super.onCreate and before the main-process checks below. modelInstance is assigned
        // before initMainProcess, which runs here only when privacy consent is stored.
        initLog();
        isMainProcess();
        super.onCreate();
        initBaseConfig();
        UiUtil.initUiParams(this);
        ApiCache.init(BaseVolleyApplication.appContext);
        AppPrefsInit.init(this.getApplicationContext());
        if (isMainProcess) {
            registerLifecycleCallbacks();
        }
        modelInstance = this;
        if (AppPreferences.getInstance().isAgreePrivacyPrivileges()) {
            initMainProcess();
        }
    }
}
