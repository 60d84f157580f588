package com.obdera.revenue.phone.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.framework.preference.BasePreference;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.course.data.CoursePreference;
import com.obdera.revenue.database.UserDatabase;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.prefs.AppPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.dialog.LoadingDialog;

import standin.StandInServer;

/**
 * Drives the start screens as a user would: types into their fields, taps their views, and lets
 * the main looper run while the app's requests go to the stand-in back end.
 */
final class JobDriver {

    private JobDriver() {
    }

    /** PageExtra's static session fields as the class starts out. */
    private static final Map<Field, Object> INITIAL = new HashMap<>();

    static {
        for (Field field : PageExtra.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                try {
                    field.setAccessible(true);
                    INITIAL.put(field, field.get(null));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Forgets what the app kept in static singletons (preferences, the user database, the session
     * fields of PageExtra), as a fresh process on a fresh device would; the next application
     * instance then opens its own preference files and database.
     */
    static void forgetDevice() {
        for (Class<?> holder : new Class<?>[]{PageExtra.class, AppPreferences.class, BasePreference.class,
                UserDatabase.class, CoursePreference.class, AppFramePreference.class, LoadingDialog.class}) {
            for (Field field : holder.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (holder == PageExtra.class) {
                        field.set(null, INITIAL.get(field));
                    } else if (!field.getType().isPrimitive()) {
                        field.set(null, null);
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** The stand-in back end up and the app started as the splash does once the privacy terms are agreed. */
    static StandInServer agreed() {
        StandInServer server = StandInServer.start();
        AppPreferences.getInstance().setAgreePrivacyPrivileges(true);
        ModelApplication.getInstance().initMainProcess();
        return server;
    }

    /** Puts a field of an account on the stand-in back end back as the other tests expect it. */
    static void restoreAccount(StandInServer server, String username, String key, String value) {
        server.data().edit("accounts", accounts -> accounts.getAsJsonArray("users").forEach(user -> {
            if (username.equals(user.getAsJsonObject().get("username").getAsString())) {
                user.getAsJsonObject().addProperty(key, value);
            }
        }));
    }

    /** Asks for an SMS code and returns the code the server sent to the phone. */
    static String askForSms(StandInServer server, String phone, Runnable ask) {
        String before = server.data().lastSms(phone);
        ask.run();
        HomeSession.until("an SMS code for " + phone, () -> {
            String now = server.data().lastSms(phone);
            return now != null && !now.equals(before);
        });
        return server.data().lastSms(phone);
    }

    static <A extends Activity> A start(Class<A> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the activity the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A follow(Intent intent, Class<A> expected) {
        assertNotNull("no activity was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(expected, intent);
    }

    /** The next activity the app started, waiting for it while requests are answered. */
    static Intent nextStarted(String what) {
        final Intent[] next = new Intent[1];
        HomeSession.until(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Moves the main looper's clock on, running what the screen posted for later. */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
