/*
 * Base popup window in which subclasses supply their content through initContent and the window
 * then sizes itself to the screen. The constructor stores the context and calls initContent before
 * initSize, so a subclass constructor's own code runs only after both.
 */
package com.obdera.revenue.newliving.weight;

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

/**
 * popupwindow 基类
 */
public abstract class BasePopupWindow2 extends PopupWindow {

    public Context context;


    /**
     * initContent runs here, before the subclass's field initializers, so any subclass field with
     * an initializer would overwrite what initContent assigned to it.
     */
    public BasePopupWindow2(Context context) {
        this.context = context;
        //初始化内容
        initContent(context);
        //初始化窗口尺寸
        initSize(context);
    }

    public abstract void initContent(Context context);


    /**
     * @param v 在某个控件的位置显示popupwindow
     */
    public void showAt(View v) {
        showAtLocation(v, Gravity.RIGHT, 0, 0);
    }

    /**
     * @param context 获取屏幕宽高
     */
    public void initSize(Context context) {
        WindowManager windowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics =new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        Display display=windowManager.getDefaultDisplay();
        Point outPoint =new Point();
        // getRealSize includes the area of on-screen navigation keys; older versions use getSize.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
            //可能有虚拟按键的情况
            display.getRealSize(outPoint);
        }else{
            //不可能有虚拟按键
            display.getSize(outPoint);
        }

        // The popup is half the longer side wide and the full shorter side tall, whatever the
        // orientation; e.g. a 1080x2340 screen gives width 1170 and height 1080.
        int width = (int) (Math.max(outPoint.y, outPoint.x) / 2.0);
        int height = (int) (Math.min(outPoint.y, outPoint.x));

        // 设置 Window 的尺寸
        setWidth(width);
        setHeight(height);
        // Being focusable, outside-touchable and having a background lets outside taps and the
        // back key dismiss the popup.
        setFocusable(true);// 设置 PopupWindow 可获得焦点
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dd000000")));
        setClippingEnabled(false);
    }
}
