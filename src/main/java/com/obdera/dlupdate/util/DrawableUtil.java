/*
 * Builds rounded solid-color drawables and wraps them in state lists, so a view shows a pressed
 * look, a normal look and a gray disabled look.
 */
package com.obdera.dlupdate.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    /**
     * 创建状态图片
     */
    public static StateListDrawable createStateDrawable(Drawable press, Drawable def) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters because StateListDrawable uses the first matching entry: the
        // enabled+pressed entry must come before the plain enabled one, and the empty set comes
        // last to catch disabled views, drawn gray with radius 10.
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, press);
        drawable.addState(new int[]{android.R.attr.state_enabled}, def);
        drawable.addState(new int[]{}, createRoundRect(10, Color.GRAY));
        return drawable;
    }

    /**
     * 创建圆角图片
     */
    public static GradientDrawable createRoundRect(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    /**
     * 创建圆角图片
     */
    public static StateListDrawable createColorStateDrawable(int radius, int press, int def) {
        Drawable pressDrawable = createRoundRect(radius, press);
        Drawable checkDrawable = createRoundRect(radius, def);
        return createStateDrawable(pressDrawable, checkDrawable);
    }

    /**
     * 创建颜色图片
     */
    public static StateListDrawable createTintStateDrawable(int radius, int def) {
        // The pressed shade comes from ColorUtil.darken, e.g. a default of 0xFF3080FF gives a
        // pressed color of 0xFF2666CC.
        Drawable pressDrawable = createRoundRect(radius, ColorUtil.darken(def));
        Drawable checkDrawable = createRoundRect(radius, def);
        return createStateDrawable(pressDrawable, checkDrawable);
    }
}
