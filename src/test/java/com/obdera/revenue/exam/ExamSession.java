package com.obdera.revenue.exam;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.phone.entity.LoginUser;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.view.LoginCallback;
import com.obdera.revenue.view.LoginPresenter;

import io.reactivex.disposables.Disposable;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The app as the exam screens find it: ModelApplication set up as after the privacy consent
 * (network config, gateway), then logged in through the app's LoginPresenter against the
 * stand-in back end.
 */
final class ExamSession {

    static final String USER = "zhangwei";
    static final String PASSWORD = "Zw123456";

    private ExamSession() {
    }

    static StandInServer server() {
        return StandInServer.start();
    }

    static void loggedIn() {
        loggedIn(USER, PASSWORD);
    }

    static void loggedIn(String user, String password) {
        GatewaySetup.prepare(RuntimeEnvironment.getApplication());
        final String[] error = new String[1];
        final boolean[] done = new boolean[1];
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.setCallback(new LoginCallback() {
            @Override
            public void onSuccess(LoginUser data) {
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
        presenter.login(RuntimeEnvironment.getApplication(), user, password);
        until("login", () -> done[0]);
        assertTrue("login refused: " + error[0], error[0] == null && PageExtra.isLogin()
                && user.equals(PageExtra.getUserName()));
    }

    /** Runs the main looper until the condition holds; the app's requests run on other threads. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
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
        fail("timed out waiting for " + what);
    }

    /**
     * What the page at url holds, fetched as the WebView would (through the JVM's proxy, which
     * is the stand-in server); Robolectric's WebView itself only records the URL it was given.
     */
    static String fetch(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            String body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            in.close();
            return c.getResponseCode() + " " + body;
        } catch (java.io.IOException e) {
            throw new AssertionError("cannot fetch " + url, e);
        }
    }

    /** Lets the app's requests in flight come back. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
