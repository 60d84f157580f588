package com.obdera.liveplus.utils;

import android.app.Activity;
import android.os.Looper;

/**
 * Main-thread and activity-state checks.
 */
public class MainThreadUtil {

    public static boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True when the activity is gone or going, so a late result must not touch its views.
     */
    public static boolean isActivityDestroyToReturn(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
