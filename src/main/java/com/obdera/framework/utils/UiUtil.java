/*
 * Caches screen metrics once at startup in static fields and builds dp conversion, resource lookup
 * and touch-area widening on them. initUiParams should run before use; until then the fields stay
 * zero and resource calls fall back to BaseVolleyApplication.appContext.
 */
package com.obdera.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 界面工具类：屏幕参数、dp换算、资源读取、点击区域
 */
public class UiUtil {

    /**
     * Width holds the shorter screen side and height the longer one, whatever the orientation at
     * init.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static float DENSITY;
    public static int DENSITY_DPI;
    /** 屏幕宽相对480的比例 */
    public static float SCALE_X;
    /** 屏幕高相对800的比例 */
    public static float SCALE_Y;

    private static Context appContext;

    /**
     * 读取屏幕参数，Application启动时调用
     */
    public static void initUiParams(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = Math.min(dm.widthPixels, dm.heightPixels);
        SCREEN_HEIGHT = Math.max(dm.widthPixels, dm.heightPixels);
        DENSITY = dm.density;
        DENSITY_DPI = dm.densityDpi;
        // Example: a 1080 x 1920 screen gives SCALE_X = 1080 / 480 = 2.25 and SCALE_Y = 1920 / 800
        // = 2.4.
        SCALE_X = SCREEN_WIDTH / 480.0f;
        SCALE_Y = SCREEN_HEIGHT / 800.0f;
    }

    static Context getContext() {
        return appContext != null ? appContext : BaseVolleyApplication.appContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        // The two-argument getDrawable exists only from API level 21.
        return getResources().getDrawable(resId, null);
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(float dp) {
        float density = DENSITY > 0 ? DENSITY : getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds halves up for positive values: 3 dp at density 1.5 is 4.5 + 0.5 = 5
        // px.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 扩大View的点击区域（像素）
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                               final int left, final int right) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // The hit rect is read in a posted runnable, not now, because the view may not be laid out
        // yet and its bounds can still be zero.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds only one TouchDelegate, so widening a second child of the same
                // parent replaces the first.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
