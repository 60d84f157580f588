/*
 * Counts started activities through the application's lifecycle callbacks and turns those events
 * into state numbers sent to every registered listener. One singleton holds the listener list and
 * the started count. The callbacks are added on the first successful register and removed by
 * stop(), so a register after stop() starts watching again from a zero count.
 */
package c.c.f.f;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities and tells the registered listeners the app's state: 1 an activity
 * was created, 2 the app came to the foreground, 3 an activity was resumed, 4 the app went to the
 * background (no activity started). Watching starts with the first listener; stop() ends it and
 * resets the listeners.
 */
public class AppStateMonitor {

    private static final int STATE_CREATED = 1;
    private static final int STATE_FOREGROUND = 2;
    private static final int STATE_RESUMED = 3;
    private static final int STATE_BACKGROUND = 4;

    /**
     * onStateReset comes only from stop(), once for each listener still in the list, just before
     * the list is cleared.
     */
    public interface AppStateListener {
        void onStateReset();

        void onStateChanged(int state);
    }

    /**
     * Built by the first getInstance call, so that caller's context decides which application is
     * watched; later contexts are ignored.
     */
    private static AppStateMonitor instance;

    private final Application application;
    /**
     * Copy-on-write so notifyState can keep looping while a listener unregisters itself or another
     * one during its callback.
     */
    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guards against adding the same lifecycle callbacks twice; it is true only while they are
     * registered.
     */
    private boolean watching;
    /**
     * Activities between onStart and onStop. For example, A starts (1), B starts (2), A stops (1)
     * and B stops (0): that gives one FOREGROUND at the first start and one BACKGROUND at the last
     * stop.
     */
    private int startedCount;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            notifyState(STATE_CREATED);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment compares the old value, so only the step from 0 to 1 reports
            // foreground.
            if (startedCount++ == 0) {
                notifyState(STATE_FOREGROUND);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            notifyState(STATE_RESUMED);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The > 0 check keeps the count from going negative when an activity that started
            // before the count was zeroed is stopped; such a stop is ignored.
            if (startedCount > 0 && --startedCount == 0) {
                notifyState(STATE_BACKGROUND);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private AppStateMonitor(Context context) {
        Context app = context.getApplicationContext();
        // Null when the application context is not an Application; register then keeps listeners
        // but never watches, so no state reaches them.
        this.application = app instanceof Application ? (Application) app : null;
    }

    public static synchronized AppStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new AppStateMonitor(context);
        }
        return instance;
    }

    public synchronized void register(AppStateListener listener) {
        // A null listener or one already in the list is ignored, so each listener gets each state
        // once.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!watching && application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
            watching = true;
        }
    }

    public synchronized void unregister(AppStateListener listener) {
        // The lifecycle callbacks stay registered even when the list becomes empty; only stop()
        // removes them.
        listeners.remove(listener);
    }

    public synchronized void stop() {
        if (watching) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            watching = false;
        }
        // Zeroed so that foreground is reported again at the first start after watching resumes.
        startedCount = 0;
        for (AppStateListener l : listeners) {
            l.onStateReset();
        }
        listeners.clear();
    }

    private void notifyState(int state) {
        for (AppStateListener l : listeners) {
            l.onStateChanged(state);
        }
    }
}
