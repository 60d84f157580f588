/*
 * Tracks activity lifecycle callbacks to tell whether the app is in the foreground, and posts a
 * "RUN_IN_BACKGROUND" EventBus event: true when the app goes to the background and false when it
 * returns. Foreground state comes from static resume and pause counters that change only inside
 * these callbacks. topActivity holds the most recently resumed activity, and the started and
 * stopped names feed a log check on creation.
 */
package com.obdera.revenue.init.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.utils.StringUtils;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * APP 的生命周期管理类
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Set on each resume and never cleared here, so it can refer to an activity that is already
     * paused or destroyed.
     */
    public static Activity topActivity;
    private static ActivityTracker instance = null;
    /**
     * The counters only grow; their difference gives the number of resumed activities that have
     * not yet paused.
     */
    private static int resumedCount;
    private static int pausedCount;
    private static int startedCount;
    private static int stoppedCount;
    private String logTag = ActivityTracker.class.getSimpleName() + "注入信息";
    private String firstActivityName ;
    private String lastActivityName ;
    private HashMap<String, String> resumedActivities = new HashMap<String, String>(2);
    private boolean wasInBackground = false;

    // Lazily created singleton
    public static ActivityTracker getInstance() {
        if (instance == null)
            instance = new ActivityTracker();

        return instance;
    }

    /**
     * Returns 'true' while the app is in the foreground
     */
    public static boolean isInForeground() {
        // Example: A resumes (1 vs 0), then A pauses and B resumes (2 vs 1), and the result is
        // still true; after B also pauses (2 vs 2) it is false.
        return resumedCount > pausedCount;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        Logger.i(logTag, "=onActivityCreated=" + activity);
        // The log line needs both names set, the last started and last stopped activity to share a
        // simple name, and the app to be in the foreground.
        if (!StringUtils.isEmpty(firstActivityName) && !StringUtils.isEmpty(lastActivityName)) {
            if (firstActivityName.equals(lastActivityName)) {
                if (isInForeground()) {
                    Logger.i(logTag, "=mFirstName=" + firstActivityName + "=mLastName=>" + lastActivityName);
                }
            }
        }
        String activityName = activity.getComponentName().getClassName();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.i(logTag, "=onActivityDestroyed=" + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        // 当前活动的Activity
        topActivity = activity;
        long resumedTime = System.currentTimeMillis();
        String resumedName = activity.getClass().getSimpleName();
        if (resumedActivities.containsKey(activity.getComponentName().getClassName())) {
            resumedActivities.remove(activity.getComponentName().getClassName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

        startedCount++;
        firstActivityName = activity.getClass().getSimpleName();
        // The flag is set only when a stop leaves no resumed activity, so the false event fires
        // once, on the first start after going to the background.
        if (wasInBackground) {
            wasInBackground = false;
            // 通知已回到前台
            EventBus.getDefault().post(false,
                    "RUN_IN_BACKGROUND");
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
        lastActivityName = activity.getClass().getSimpleName();
        // A new activity normally resumes before the old one stops, so this is false during in-app
        // navigation and true only when no activity is left resumed.
        if (!isInForeground()) {
            // 切换到后台
            wasInBackground = true;
            EventBus.getDefault().post(true,
                    "RUN_IN_BACKGROUND");
        }
    }

}
