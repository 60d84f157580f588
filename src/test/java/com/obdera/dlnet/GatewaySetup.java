package com.obdera.dlnet;

import android.app.Application;
import android.os.Looper;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.framework.BaseVolleyApplication;

import app.log.Logger2;
import app.log.config.LogConfig;

import io.reactivex.observers.TestObserver;

import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's Application does before its requests go out (ModelApplication: initLog,
 * initBaseConfig, initMainProcess), with the stand-in back end started on loopback.
 */
public final class GatewaySetup {

    private GatewaySetup() {
    }

    public static void prepare(Application app) {
        StandInServer.start();
        BaseVolleyApplication.appContext = app;
        LogConfig logConfig = LogConfig.getInstance();
        logConfig.setReleaseEnabled(false);
        Logger2.init(app, logConfig);
        BaseVolleyApplication.baseUrl = "@chinaacc.com";
        com.obdera.dlconfig.util.utils.BaseConfig.getInstance().init(app, BaseVolleyApplication.baseUrl + ".properties");
        com.obdera.framework.utils.BaseConfig.getInstance().init(app, BaseVolleyApplication.baseUrl + ".properties");
        HostNetConfig.setAppHostName(com.obdera.framework.utils.BaseConfig.getInstance().getConfig().getProperty("APP_HOST_NAME"));
        ConfigManager.init(app);
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(DoormanInterceptor.getInstance());
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("appkey", "swwx1");
        ConfigManager.getConfigurator()
                .setAppName("swwx1")
                .setAppFlag("1").setCommonParams(commonParams)
                .setRetryTimes(1).setConfiguration("INTERCEPTOR", interceptors)
                .setTimeOut(30)
                .configure();
    }

    /** Runs the main looper (where Retrofit and Volley answer) until the observer has ended. */
    public static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 400 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            observer.await(25, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }
}
