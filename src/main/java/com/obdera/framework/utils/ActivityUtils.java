package com.obdera.framework.utils;

import android.app.Activity;

/**
 * Remembers the class name of the activity that came to the front last.
 */
public class ActivityUtils {

    private static volatile String runningActivityName;

    public static void setRunningActivityName(Activity activity) {
        runningActivityName = activity == null ? null : activity.getClass().getName();
    }
}
