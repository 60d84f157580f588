package app.helper;

import android.app.Activity;

/** Whether an activity can still show windows. */
public class ActivityStateHelper {

    /** True for a null activity and for one that is finishing or destroyed. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
