/*
 * Reads the context's display metrics for dp to pixel conversion and the screen size.
 */
package com.obdera.liveplus.utils;

import android.content.Context;

/**
 * dp to px conversion and the current screen size in px.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds: 10dp at density 2.625 is 26.25, which gives 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
