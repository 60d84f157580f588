/*
 * Base full-window popup that subclasses fill by implementing initView, which the constructor runs
 * before any sizing. setPopConfig then sizes the window from the display, makes it focusable and
 * dismissable from outside, gives it a translucent dark background and an animation, and show pins
 * it to the right edge. Subclasses can call setPopConfig again with fullScreen true to switch the
 * size orientation.
 */
package com.obdera.liveplus.live.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obdera.liveplus.livepluscomponent.R;

public abstract class BasePop extends PopupWindow {
    public Context mContext;

    public BasePop(Context context) {
        this.mContext = context;
        // initView runs before setPopConfig, so the content exists before the size, background and
        // animation are applied.
        initView(context);
        setPopConfig(context, false);
    }

    public abstract void initView(Context context);

    public void setPopConfig(Context context, boolean fullScreen) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int metricsWidth = outMetrics.widthPixels;
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes system bars such as the navigation bar, so on KitKat and later the
        // height covers the whole physical screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        // The two modes swap the axes: on a portrait 1080 x 2340 display, false gives width 2340
        // and height 1080, while true gives width 1080 and height 2340.
        int measuredWidth = fullScreen ? metricsWidth : point.y;
        int measuredHeight = fullScreen ? point.y : metricsWidth;
        setWidth(measuredWidth);
        setHeight(measuredHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        //window背景颜色
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#e0000000"));
        setBackgroundDrawable(dw);
        // With clipping off, the window may extend past the screen edges, so the real-size
        // dimension is not cut back to the usable area.
        setClippingEnabled(false);
        setAnimationStyle(R.style.pop_animation_promote);
    }

    public void show(View anchorView) {
        // Gravity.RIGHT with zero offsets places the popup against the right edge of the anchor's
        // window, vertically centred.
        showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
    }
}
