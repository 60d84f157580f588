package com.obdera.dlnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlnet.doorman.DLDoorManException;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;
import com.obdera.dlnet.doorman.RSAUtil2;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import lib.common.download.util.UrlBuilder;
import standin.StandInServer;

/**
 * The request gateway as the app sets it up (ModelApplication.initMainProcess): doorman requests
 * through the DoormanInterceptor to the stand-in back end, which holds the key pair and the time.
 */
@RunWith(RobolectricTestRunner.class)
public class DoormanGatewayTest {

    @Before
    public void setUp() {
        GatewaySetup.prepare(RuntimeEnvironment.getApplication());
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
        return GatewaySetup.await(new DoormanRequester()
                .requestOn(builder, Schedulers.trampoline(), Schedulers.trampoline())
                .test());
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
    public void staleStoredKeyIsRefusedThenReplacedAndTheRequestResent() throws Exception {
        // A key pair the server doesn't hold, as after the server changed its keys.
        String staleKey = RSAUtil2.createKeys().get("publicKey");
        AppFramePreference.getInstance().saveString("public_key_sp", staleKey);

        TestObserver<String> observer = send(builder(new DoormanRequester(), "+/v1/forgetPwd/checkUserName", "username", "zhangwei"));

        // The -6 answer made the interceptor fetch the server's key and send the request again.
        observer.assertNoErrors();
        assertTrue(new JSONObject(observer.values().get(0)).getBoolean("success"));
        String storedKey = AppFramePreference.getInstance().getString("public_key_sp", "");
        assertFalse(storedKey.isEmpty());
        assertNotEquals(staleKey, storedKey);
    }

    @Test
    public void tokenGatewayAnswerIsDecodedAndStored() throws Exception {
        // The app's startup tasks ask for a token too; that one is let through first.
        for (int i = 0; i < 400 && AppFramePreference.getInstance().readToken().isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        final String[] token = new String[1];
        new UserTokenApi().requestTokenWithCallback(new UserTokenApi.TokenCallback() {
            @Override
            public void onToken(String value, String longtime, String timeout) {
                token[0] = value;
            }
        });
        for (int i = 0; i < 400 && token[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(token[0]);
        assertFalse(token[0].isEmpty());
        assertEquals(token[0], AppFramePreference.getInstance().readToken());
    }

    @Test
    public void serverRefusalArrivesAsDoormanErrorWithItsCode() throws Exception {
        TestObserver<String> observer = send(builder(new DoormanRequester(), "+/no/such/resource", "a", "b"));
        observer.assertNoValues();
        observer.assertError(DLDoorManException.class);
        assertEquals(-1002, ((DLDoorManException) observer.errors().get(0)).getCode());
    }

    @Test
    public void aQueryNameParsedFromTheUrlStillGoesOutAfterACollection() throws Exception {
        // The download engine's request (ServerIpTask): a name parsed at run time, held by the request only, outlives a GC.
        String url = "http://manage.example/analysisApi/downloadCheck.shtm?downloadIndex=81001";
        String baseUrl = UrlBuilder.getBaseUrl(url);
        DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl(baseUrl);
        builder.setBaseUrl(UrlBuilder.getPathUrl(url, baseUrl));
        builder.addParams(new LinkedHashMap<String, Object>(UrlBuilder.getQueryMap(url)));
        Observable<String> request = builder.buildRequest().get();
        for (int i = 0; i < 3; i++) {
            System.gc();
        }
        GatewaySetup.await(request.test()).assertNoErrors();

        // The analytics host keeps each request's query parameters.
        JsonObject sent = null;
        for (JsonObject kept : StandInServer.current().data().stored("analytics")) {
            if (kept.get("path").getAsString().equals("/analysisApi/downloadCheck.shtm")) {
                sent = kept;
            }
        }
        assertEquals(new JsonPrimitive("81001"), sent.get("downloadIndex"));
    }
}
