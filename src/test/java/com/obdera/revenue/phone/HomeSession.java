package com.obdera.revenue.phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.phone.entity.LoginUser;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.view.LoginCallback;
import com.obdera.revenue.view.LoginPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as the home screens find it: ModelApplication (from the manifest) set up as after the
 * privacy consent, with the stand-in back end on loopback, then a password login through the
 * app's LoginPresenter, keeping the user as LoginActivity does on success.
 */
public final class HomeSession {

    private HomeSession() {
    }

    public static void prepare(Application app) {
        GatewaySetup.prepare(app);
    }

    /**
     * Logs in as the login screen does and keeps the session where the app reads it; returns
     * the server's login result.
     */
    public static JsonObject login(String userName, String password) throws InterruptedException {
        final JsonObject[] result = new JsonObject[1];
        final String[] error = new String[1];
        final boolean[] done = new boolean[1];
        final LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.setCallback(new LoginCallback() {
            @Override
            public void onSuccess(LoginUser data) {
                PageExtra.setUserName(userName);
                presenter.saveUserInfo(data.getResult().getUid(), password, userName);
                result[0] = new Gson().toJsonTree(data.getResult()).getAsJsonObject();
                done[0] = true;
            }

            @Override
            public void onError(String errorMsg) {
                error[0] = errorMsg;
                done[0] = true;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
        presenter.login(RuntimeEnvironment.getApplication(), userName, password);
        until("login", () -> done[0]);
        assertTrue("login refused: " + error[0], error[0] == null && PageExtra.isLogin());
        return result[0];
    }

    /** Runs the main looper (where the answers are delivered) until the observer has ended. */
    public static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 400 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            observer.await(25, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    /** Runs the main looper until the condition holds; the app's requests run on other threads. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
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
