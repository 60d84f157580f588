/*
 * LinearLayout that passes each size change, after the framework's own handling, to one optional
 * listener, so a screen can react to the height change when the soft keyboard appears or hides.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 当软键盘出现时候会使界面相应大小的容器
 */

public class SoftInputResizeLayout extends LinearLayout {

    /**
     * Holds at most one listener: a later setOnSizeChangeListener replaces it, and passing null
     * stops the callbacks.
     */
    private OnSizeChangeListener sizeChangeListener;

    public SoftInputResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputResizeLayout(Context context) {
        super(context);
    }

    /**
     * 在初始化或者界面发生改变的时候，会调用view的onSizeChanged(int w,int h,int oldw,int oldh)函数，
     * 我们可以根据这几个参数摸出高度的变化，其中w代表屏幕的宽度，h代表屏幕的高度，oldw代表之前的屏幕的宽度，
     * oldh代表之前的屏幕的高度，在这个函数内部如果h<oldh，则代表软键盘的弹出，如果h>oldh则代表最大高度>当前高度，代表隐藏了键盘。
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            // For example, a height going from 1800 to 1100 reaches the listener as h=1100 and
            // oldh=1800; on the first layout, oldw and oldh are 0.
            sizeChangeListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    public void setOnSizeChangeListener(OnSizeChangeListener mOnSizeChangeListener) {
        this.sizeChangeListener = mOnSizeChangeListener;
    }

    public interface OnSizeChangeListener {
        /**
         * @param w    代表屏幕的宽度
         * @param h    代表屏幕的高度
         * @param oldw 代表之前的屏幕的宽度
         * @param oldh 代表之前的屏幕的高度
         */
        void onSizeChange(int w, int h, int oldw, int oldh);
    }
}
