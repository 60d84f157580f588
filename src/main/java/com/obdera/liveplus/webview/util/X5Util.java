package com.obdera.liveplus.webview.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for web pages shown full screen.
 */
public class X5Util {

    /**
     * Shows (true) or hides (false) the system bars over the activity, as a full-screen video
     * in the page needs.
     */
    public static void setNavigationBarShow(Activity activity, boolean show) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
