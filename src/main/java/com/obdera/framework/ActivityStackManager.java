/*
 * Keeps a stack of activities in the order they were added, so callers can get the newest and
 * finish one activity, every activity of a class, all of them, or those above a class. The single
 * instance comes from the first getInstance call. The stack is created by the first addActivity
 * and set to null by finishAllActivities, so the other methods treat null as empty.
 */
package com.obdera.framework;

import android.app.Activity;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.utils.DisplaySimpleDialogUtil;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity堆栈管理器
 */
public class ActivityStackManager {

    private Stack<Activity> activityStack;

    /**
     * When true, addActivity shows a dialog naming the class of each added activity; it is set
     * through setShowDialog.
     */
    private boolean showDialogOnAdd = false;

    private static ActivityStackManager instance;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void finishActivity(final Activity activity) {
        if (activity != null) {
            Logger.i("ActivityManager", "销毁Activity:%s", activity.getClass().getName());
            // Removes the stack entry before finishing, so the finish loops below see a new top
            // each round; finish() is skipped if the activity is already finishing.
            if ((activityStack != null) && (!activityStack.empty()))
                activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity on the stack of exactly this class (as the login screens close the
     * login page behind them); a subclass does not match.
     */
    public void finishActivity(final Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Iterates over a copy because finishActivity removes entries from the live stack during
        // the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Takes the activity off the stack without finishing it, as when it is being destroyed.
     */
    public void removeActivity(final Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
    }

    public void addActivity(final Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
        Logger.i("ActivityManager", "添加Activity:%s", activity.getClass().getName());
        if (showDialogOnAdd) {
            DisplaySimpleDialogUtil.showDialog(activity, activity.getClass().getSimpleName(), activity.getComponentName()
                    .getClassName());
        }

    }

    public Activity getTopActivity() {
        Activity activity = null;
        if ((activityStack != null) && (!activityStack.empty()))
            activity = activityStack.lastElement();
        return activity;
    }

    public void finishAllActivities() {
        for (Activity activity = getTopActivity(); activity != null; activity = getTopActivity()) {
            finishActivity(activity);
        }
        activityStack = null;
    }

    public void finishActivitiesUntil(final Class cls) {
        // Finishes activities from the top down and stops at the first one of exactly cls, which
        // stays open; if none matches, every activity is finished but the now empty stack object
        // is kept.
        for (Activity activity = getTopActivity(); (activity != null) && !(activity.getClass().equals(cls)); activity = getTopActivity()) {
            finishActivity(activity);
        }
    }

    public void setShowDialog(final boolean showDialogOnAdd) {
        this.showDialogOnAdd = showDialogOnAdd;
    }

}
