package com.obdera.revenue.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlnet.DoormanInterceptor;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.phone.entity.PageExtra;

import app.log.Logger2;
import app.log.config.LogConfig;

import io.reactivex.observers.TestObserver;

import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * What the app does before the home screens (ModelApplication's config and gateway set-up, then
 * a password login), against the stand-in back end on loopback.
 */
public final class HomeSession {

    private HomeSession() {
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

    /** Logs in as the login screen does and keeps the session where the app reads it. */
    public static JsonObject login(String userName, String password) throws InterruptedException {
        TestObserver<String> observer = new TestObserver<>();
        UserAccountApi.getInstance().login(userName, password, observer);
        await(observer);
        if (observer.errorCount() > 0) {
            throw new AssertionError("login failed", observer.errors().get(0));
        }
        JsonObject result = JsonParser.parseString(observer.values().get(0)).getAsJsonObject().getAsJsonObject("result");
        PageExtra.setUid(result.get("uid").getAsString());
        PageExtra.setSid(result.get("sid").getAsString());
        PageExtra.setUserName(userName);
        PageExtra.setSchoolId(result.get("schoolID").getAsString());
        PageExtra.setSchoolName(result.get("schoolName").getAsString());
        PageExtra.setLogin(true);
        return result;
    }

    /** Runs the main looper (where the answers are delivered) until the observer has ended. */
    public static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 400 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            observer.await(25, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    /** Lets the app's own requests come back: idles the main looper for up to the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
