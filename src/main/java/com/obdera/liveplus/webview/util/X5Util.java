package com.obdera.liveplus.webview.util;

import android.app.Activity;
import android.view.View;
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
        View decorView = activity.getWindow().getDecorView();
        int barFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~barFlags);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | barFlags);
        }
    }
}
