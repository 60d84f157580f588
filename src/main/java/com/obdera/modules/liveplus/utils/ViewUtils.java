/*
 * Converts dp to pixels using the default display's density.
 */
package com.obdera.modules.liveplus.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ViewUtils {

    /**
     * dp转px
     * @param context
     * @param dp
     * @return
     */
    public static float dp2px(Context context, float dp) {
        float scale;
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        scale = metrics.densityDpi;
        // densityDpi / 160 is the scale. At 480 dpi, 10 dp gives 30 px. The result is not rounded.
        return dp * scale / 160f;
    }
}
