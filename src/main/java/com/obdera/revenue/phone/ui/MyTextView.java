/*
 * Text view that can be dragged inside a RelativeLayout: each touch move shifts its margins. It
 * reports a tap to its TapListener when a touch ends within 10 pixels of where it began.
 */
package com.obdera.revenue.phone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyTextView extends TextView {
    int downX;
    int downY;
    int upX;
    int upY;
    /**
     * -1 means there is no previous touch point yet; every event stores its raw position here so
     * the next move can compute its step.
     */
    int lastX = -1;
    int lastY = -1;
    TapListener listener;

    public interface TapListener {
        void onTap();
    }


    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the step independent of the view's own movement. For
                // example, going from (100,200) to (112,195) adds 12 to leftMargin and -5 to
                // topMargin. The parent's params must be RelativeLayout.LayoutParams.
                if (lastY != -1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.leftMargin += x - lastX;
                    layoutParams.topMargin += y - lastY;
                    setLayoutParams(layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                //大约10个像素
                if (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10) {
                    listener.onTap();
                }
        }
        lastX = x;
        lastY = y;
        // Always consumes the event, so this view receives the whole gesture.
        return true;
    }

    public void setListener(TapListener listener) {
        this.listener = listener;
    }
}
