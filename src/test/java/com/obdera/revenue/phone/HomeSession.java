package com.obdera.revenue.phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.phone.entity.LoginUser;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.view.LoginCallback;
import com.obdera.revenue.view.LoginPresenter;

import io.reactivex.disposables.Disposable;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    /** The app set up and the usual test user (zhangwei) logged in. */
    public static void loggedIn() {
        prepare(RuntimeEnvironment.getApplication());
        login("zhangwei", "Zw123456");
    }

    /**
     * Logs in as the login screen does and keeps the session where the app reads it; returns
     * the server's login result.
     */
    public static JsonObject login(String userName, String password) {
        final JsonObject[] result = new JsonObject[1];
        final String[] error = new String[1];
        final boolean[] done = new boolean[1];
        final LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.setCallback(new LoginCallback() {
            @Override
            public void onSuccess(LoginUser data) {
                if (!userName.equals(PageExtra.getUserName())) {
                    error[0] = "the session keeps " + PageExtra.getUserName();
                }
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

    /** Runs the main looper until the condition holds; the app's requests run on other threads. */
    public static void until(String what, BooleanSupplier condition) {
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
        throw new AssertionError("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /** Lets the app's own requests come back: idles the main looper for up to the given time. */
    public static void settle(long millis) {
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

    /** The text view under a view that shows the text. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fails unless each view is shown and laid out inside its window, with a height above zero. */
    public static void onScreen(View... views) {
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int window = view.getRootView().getHeight();
            assertTrue(view + " at y " + at[1] + ", " + view.getHeight() + " px high, in a window of " + window,
                    view.isShown() && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= window);
        }
    }

    /** The visible texts under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
