/*
 * Keeps a process-wide stack of weak references to activities so the top one can be queried and
 * activities can be finished one at a time, all together, down to a given class, or by package
 * name. Activities are registered with pushActivity; the stack is created on the first push and
 * set back to null by popAllActivity. Weak references let finished activities be collected, and
 * cleared entries are dropped while popping. None of the methods synchronize on the stack.
 */
package com.obdera.dlconfig.dlutil;

import android.app.Activity;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class DLActivityManager {
    protected final String TAG = "DLActivityManager";
    /**
     * Null until the first pushActivity and again after popAllActivity; the most recently pushed
     * entry is the last element.
     */
    private Stack<WeakReference<Activity>> activityStack;

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class DLActivityManagerHolder {
        private static final DLActivityManager DL_ACTIVITY_MANAGER = new DLActivityManager();
    }

    // 返回DLActivityManager实例
    public static DLActivityManager getInstance() {
        return DLActivityManagerHolder.DL_ACTIVITY_MANAGER;
    }

    private DLActivityManager() {
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的)
     *
     * @return
     */
    public WeakReference<Activity> currentActivity() {
        if (activityStack != null && !activityStack.empty()) {
            // Returns the reference, not the activity; its get() may be null once the activity has
            // been collected.
            return activityStack.lastElement();
        }
        return null;
    }

    /**
     * 获取当前activity栈大小
     * @return
     */
    public int getActivitySize() {
        if (activityStack != null && !activityStack.empty()) {
           return activityStack.size();
        }

        return 0;
    }

    /**
     * 结束指定的Activity并从堆栈中移除
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions check
            // isFinishing alone.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                if(!activity.isFinishing()&&!activity.isDestroyed()){
                    activity.finish();
                }
            }else{
                if(!activity.isFinishing()){
                    activity.finish();
                }
            }

            // 从堆栈中移除
            for(int i=0;i<activityStack.size();i++){
                if(activity==activityStack.get(i).get()){
                    activityStack.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束所有Activity
     */
    public void popAllActivity() {
        // Each pass either drops a cleared reference or finishes the top activity and removes it
        // through popActivity, so the loop ends when currentActivity returns null.
        while (true) {
            WeakReference<Activity> activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.get() == null) {
                // WeakReference does not override equals, so Stack.remove(Object) removes this
                // same entry.
                activityStack.remove(activity);
                continue;
            }
            popActivity(activity.get());
        }
        activityStack = null;
    }

    /**
     * 弹出所有Activity 到某个activity
     *
     * @param cls
     */
    public void popAllActivityExceptOne(Class cls) {
        while (true) {
            WeakReference<Activity> activity = currentActivity();
            // Stops at the first live activity whose class is exactly cls (subclasses do not
            // match), keeping it and everything below; if none matches, the stack is emptied but,
            // unlike popAllActivity, left non-null.
            if (activity == null || (activity.get() != null && activity.get().getClass().equals(cls))) {
                break;
            }
            if (activity.get() == null) {
                activityStack.remove(activity);
                continue;
            }
            popActivity(activity.get());
        }

    }

    /**
     * 弹出所有Activity  以包名为标识
     *
     * @param packageName
     */
    public void popAllActivityExceptPackageName(String packageName) {
        WeakReference<Activity> activity = null;
        if (activityStack == null) {
            return;
        }
        // 遍历副本，popActivity会修改原堆栈
        Iterator<WeakReference<Activity>> iterator = new ArrayList<>(activityStack).iterator();
        while(iterator.hasNext()){
            activity= iterator.next();
            if(activity!=null &&activity.get()!=null){
                Activity stackedActivity = activity.get();
                // contains is a substring test: with packageName "com.a", an activity in package
                // "com.ab.x" is also kept.
                if(stackedActivity!=null&&!stackedActivity.getComponentName().getPackageName().contains(packageName)){
                    popActivity(activity.get());
                }
            }
        }

    }

    /**
     * 将当前Activity推入堆栈
     *
     * @param activity
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<WeakReference<Activity>>();
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

        // Duplicates are not checked, so pushing the same activity twice adds two entries.
        activityStack.add(activityWeakReference);
    }

}
