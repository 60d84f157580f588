package com.obdera.dlnet;

import android.app.Application;
import android.os.Looper;

import com.obdera.revenue.phone.ui.ModelApplication;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;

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
}
