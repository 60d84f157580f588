/*
 * Color helpers that derive a darker shade and test brightness.
 */
package com.obdera.dlupdate.util;

import android.graphics.Color;

public class ColorUtil {
    /**
     * Scales red, green and blue by 0.8 with truncation and keeps alpha, e.g. 200 becomes 160.
     */
    public static int darken(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha, (int) (red * 0.8F), (int) (green * 0.8F), (int) (blue * 0.8F));
    }

    /**
     * 判断颜色是否足够亮
     */
    public static boolean isLight(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Weighted brightness; white scores 255 and counts as light, pure red scores about 76.
        float threshold = (red * 0.299f + green * 0.587f + blue * 0.114f);
        return threshold > 180;
    }
}
