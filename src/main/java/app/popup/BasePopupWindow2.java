/*
 * Base for popup windows sized from the display. The constructor first lets the subclass build its
 * content in initWindow, then sizes the window with adjustSize(false) and sets focus, outside
 * touch, background and animation. showAt places the popup at the top-right of the anchor's
 * window.
 */
package app.popup;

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

import app.color.AnimIds;

public abstract class BasePopupWindow2 extends PopupWindow {

    public Context context;

    public BasePopupWindow2(Context context) {
        super();
        this.context = context;
        // initWindow runs inside this constructor, before the subclass's own field initializers,
        // so it cannot rely on those fields being set.
        initWindow(context);
        adjustSize(context, false);
    }

    public abstract void initWindow(Context context);


    public void adjustSize(Context context, boolean landscape) {
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics realMetrics = new DisplayMetrics();
        windowMgr.getDefaultDisplay().getMetrics(realMetrics);

        Display display = windowMgr.getDefaultDisplay();
        Point realSize = new Point();

        // getRealSize includes the system bars; getSize, used below API 19, leaves them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(realSize);
        } else {
            display.getSize(realSize);
        }

        int popWidth;
        int popHeight;

        // Example: a metrics width of 1080 and a real height of 2340 give 1080 × 2340 when
        // landscape is true, and 2340 × 1080 otherwise.
        if (landscape) {
            popWidth = realMetrics.widthPixels;
            popHeight = realSize.y;
        } else {
            popWidth = realSize.y;
            popHeight = realMetrics.widthPixels;
        }
        this.setWidth(popWidth);
        this.setHeight(popHeight);

        this.setFocusable(true);

        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7e000000")));
        this.setClippingEnabled(true);

        this.setAnimationStyle(AnimIds.pop_animation_promote);
    }

    public void showAt(View anchor){
        this.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, 0);
    }
}
