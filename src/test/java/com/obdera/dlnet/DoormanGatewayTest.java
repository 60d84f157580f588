package com.obdera.dlnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.log.Logger2;
import app.log.config.LogConfig;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlnet.doorman.DLDoorManException;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;
import com.obdera.framework.BaseVolleyApplication;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The request gateway as the app sets it up (ModelApplication.initMainProcess): doorman requests
 * through the DoormanInterceptor to the stand-in back end, which holds the key pair and the time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoormanGatewayTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // What the Application's onCreate does before the gateway is used (logging, app context).
        BaseVolleyApplication.appContext = app;
        LogConfig logConfig = LogConfig.getInstance();
        logConfig.setReleaseEnabled(false);
        Logger2.init(app, logConfig);
        com.obdera.dlconfig.util.utils.BaseConfig.getInstance().init(app, "@chinaacc.com.properties");
        com.obdera.framework.utils.BaseConfig.getInstance().init(app, "@chinaacc.com.properties");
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

    private DLDoorManRequestClientBuilder builder(DoormanRequester requester, String resourcePath,
                                                 String key, String value) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put(key, value);
        return requester.createBuilder(OpsHostConfig.getOpsHost(), "/op/")
                .resourcePath(resourcePath)
                .params(params);
    }

    private TestObserver<String> send(DLDoorManRequestClientBuilder builder) throws Exception {
        TestObserver<String> observer = new DoormanRequester()
                .requestOn(builder, Schedulers.trampoline(), Schedulers.trampoline())
                .test();
        // Retrofit hands its answer to the main looper; run it until the call has ended.
        for (int i = 0; i < 400 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            observer.await(25, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void gatewayRoundTripFetchesKeyAndTimeThenAnswers() throws Exception {
        DoormanRequester requester = new DoormanRequester();
        // The first request carries no public key: the interceptor fetches it (and stores it) before
        // the request goes out sealed with it.
        TestObserver<String> observer = send(builder(requester, "+/v1/forgetPwd/checkUserName", "username", "zhangwei"));
        observer.assertNoErrors();
        observer.assertValueCount(1);
        JSONObject answer = new JSONObject(observer.values().get(0));
        assertTrue(answer.getBoolean("success"));
        assertNotNull(answer.optJSONObject("result"));
        assertFalse(AppFramePreference.getInstance().getString("public_key_sp", "").isEmpty());

        // A second request is sealed with the stored key right away.
        TestObserver<String> again = send(builder(requester, "+/v1/forgetPwd/checkUserName", "username", "nobody-here"));
        again.assertNoErrors();
        assertTrue(new JSONObject(again.values().get(0)).getBoolean("success"));
    }

    @Test
    public void serverRefusalArrivesAsDoormanErrorWithItsCode() throws Exception {
        TestObserver<String> observer = send(builder(new DoormanRequester(), "+/no/such/resource", "a", "b"));
        observer.assertNoValues();
        observer.assertError(DLDoorManException.class);
        assertEquals(-1002, ((DLDoorManException) observer.errors().get(0)).getCode());
    }
}
