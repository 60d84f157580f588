package com.obdera.revenue.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.phone.ui.ModelApplication;

import org.robolectric.Robolectric;

import standin.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** What the LivePlus job tests share. */
final class LivePlusJobs {

    private LivePlusJobs() {
    }

    /** A class of the jobs reached by name; a class missing from the compile set fails the test. */
    static Class<?> appClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the compile set", e);
        }
    }

    /** The app started as the splash starts it after the privacy terms were agreed, then logged in. */
    static StandInServer loggedIn() throws InterruptedException {
        StandInServer server = StandInServer.start();
        ModelApplication.getInstance().initMainProcess();
        pass(300);
        HomeSession.login("zhangwei", "Zw123456");
        return server;
    }

    /**
     * Lets the given time pass: the main looper's clock moves on (timers of the room run) while
     * the answers of the stand-in server arrive from their threads.
     */
    static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Starts the activity an intent the app sent names, as Android would. */
    static Activity open(Intent intent) {
        Class<? extends Activity> type = appClass(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the window added last (a popup shown over the screen). */
    @SuppressWarnings("unchecked")
    static View topWindow() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        return roots.get(roots.size() - 1);
    }

    /** Lays a list out on a phone-sized area so that it binds its rows. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
    }
}
