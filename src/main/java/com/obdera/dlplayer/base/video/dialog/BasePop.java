/*
 * Base for full-screen side panels. The constructor calls the subclass initView first and then
 * setPopConfig, which sizes the window from the display and sets a dark translucent background,
 * focus and animation. Any size set in initView is therefore overwritten unless it is set again
 * afterwards.
 */
package com.obdera.dlplayer.base.video.dialog;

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

import com.obdera.dlplayer.R;

public abstract class BasePop extends PopupWindow {

    public Context mContext;
    public BasePop(Context context){
        mContext=context;
        initView(mContext);
        // 设置pop配置
        setPopConfig(mContext,false);
    }

    public void setPopConfig(Context context,boolean isHVideo){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Display display = windowManager.getDefaultDisplay();
        int mScreenWidth = 0,mScreenHeight = 0;
        Point realSize = new Point();
        // getRealSize includes the areas behind system bars; before KitKat only getSize is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize( realSize );
        } else {
            display.getSize( realSize );
        }
        // With isHVideo false, as in the constructor, the sides swap: on a 1080x2340 portrait
        // display the panel is 2340 wide and 1080 high. With true, width is the metrics width and
        // height is the real display height.
        if (isHVideo){
            mScreenWidth = displayMetrics.widthPixels;
            mScreenHeight = realSize.y;
        }else {
            mScreenWidth = realSize.y;
            mScreenHeight = displayMetrics.widthPixels;
        }
        this.setWidth(mScreenWidth);
        this.setHeight(mScreenHeight);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e0000000")));
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.dlplayer_animation_promote);
    }

    public void  show(View parent){
        showAtLocation(parent, Gravity.RIGHT,0,0);
    }

    public abstract void initView(Context context);
}
