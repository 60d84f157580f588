/*
 * Dialog that inflates a given layout id and can sit full-width at the bottom, with helpers that
 * resize its window and a hook for touches outside its bounds. Each constructor stores the
 * context, layout id and optional position before initView runs, so initView sees them. The resize
 * helpers read the current window attributes, change the width or height, and write them back. The
 * outside-touch hook fires from onTouchEvent before the default handling, so the caller learns of
 * the touch even when the dialog then closes.
 */
package com.obdera.liveplus.live.popup;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.obdera.liveplus.livepluscomponent.R;

public class DialogCustom extends Dialog {
    protected Context context;
    private int mViewId;
    /**
     * Defaults to an empty string, so the constructor without a position never triggers bottom
     * placement.
     */
    private String mPosition = "";
    public Window window;
    private MyoutDialogClick myoutDialogClick;


    /**
     * The position must be non-null, because initView calls equals on it; only the exact value
     * "bottom" changes the layout.
     */
    public DialogCustom(@NonNull Context context, int viewId, String position, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.mViewId = viewId;
        this.mPosition = position;
        initView();
    }

    public DialogCustom(@NonNull Context context, int viewId, String position) {
        super(context, R.style.CustomBottomDialog);
        this.context = context;
        this.mViewId = viewId;
        this.mPosition = position;
        initView();
    }

    /**
     * Uses the no-background bottom style and keeps the empty position, so the dialog keeps its
     * default placement.
     */
    public DialogCustom(@NonNull Context context, int viewId) {
        super(context, R.style.CustomBottomDialogNobgs);
        this.context = context;
        this.mViewId = viewId;
        initView();
    }

    private void initView() {
    
        // Gravity, padding and layout are set before setContentView so the window is already
        // configured when the content is attached.
        if (mPosition.equals("bottom")) {
            window = this.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM); // 此处设置dialog显示的位置为底部
                window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
    
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        setContentView(mViewId);
    }

    
    /**
     * 判断是否点击外部activity 关闭可以统一
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //判断触摸点是否在空白区域
        if (isOutOfBounds(getContext(), event)) {
            if (null != myoutDialogClick) {
                myoutDialogClick.myDialogClick();
            }
        }
        return super.onTouchEvent(event);
    }
    

    /**
     * Sets the given height but forces the width to the full display width from the current
     * metrics.
     */
    public void setHeight(int height){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params =
                this.getWindow().getAttributes();
        int width = outMetrics.widthPixels;
        params.height =height;
        params.width = width;
        this.getWindow().setAttributes(params);
    }

    public interface MyoutDialogClick {
        void myDialogClick();
    }

    public void setOutDialogClick(MyoutDialogClick myoutDialogClick) {
        this.myoutDialogClick = myoutDialogClick;
    }

    /**
     * Changes only the height; the width keeps its current value.
     */
    public void setHeightOnly(int height){
        window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        window.setAttributes(params);
    }

    /**
     * Changes only the width and leaves the height as it was.
     */
    public void setWidth(int width){
        window = this.getWindow();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * Both arguments are fractions of the display, truncated to whole pixels; w 0.8 on a
     * 1080-pixel width gives 864, and h 0.5 on a 2000-pixel height gives 1000.
     */
    public void setWidthHeight(float w,float h){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int height = (int) (outMetrics.heightPixels * h);
        int width = (int) (outMetrics.widthPixels * w);

        WindowManager.LayoutParams params =
                this.getWindow().getAttributes();
        params.height =height;
        params.width = width;
        this.getWindow().setAttributes(params);
    }
    
}
