package com.obdera.dlnet;

import android.app.Application;
import android.os.Looper;

import com.obdera.revenue.phone.ui.ModelApplication;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's requests as the app sets them up, with the stand-in back end started on loopback.
 */
public final class GatewaySetup {

    private GatewaySetup() {
    }

    /**
     * The stand-in back end up, then what the app does once the privacy terms are agreed
     * (SplashActivity → ModelApplication.initMainProcess: network config with the
     * DoormanInterceptor, startup tasks, https switch).
     */
    public static void prepare(Application app) {
        StandInServer.start();
        ((ModelApplication) app).initMainProcess();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where Retrofit and Volley answer) until the observer has ended. */
    public static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 400 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            observer.await(25, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    /**
     * A start-up token the running back end issued, asked for as AppStartupTask asks (once per
     * process: a later test of the same JVM finds it done, with the token of a back end an earlier
     * test may have reset or replaced; requests sign with it).
     */
    public static void freshToken() throws InterruptedException {
        final AtomicReference<String> token = new AtomicReference<>();
        new UserTokenApi().requestTokenWithCallback(new UserTokenApi.TokenCallback() {
            @Override
            public void onToken(String value, String longtime, String timeout) {
                token.set(value);
            }
        });
        for (int i = 0; i < 400 && token.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (token.get() == null) {
            throw new AssertionError("no gateway token");
        }
    }
}
