/*
 * Makes a LinearLayout that can be dragged with a finger. onTouchEvent keeps the raw pointer
 * position from the last event. Each move shifts the view's current bounds by the pointer delta
 * and clamps them to a screen area fixed in the constructor. It then applies the result as the
 * left and top margins of new RelativeLayout params. The area spans the screen width less 70
 * pixels and the full screen height.
 */
package com.obdera.revenue.newliving.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.helper.DensityUtil2;

public class DragGroupView extends LinearLayout {

    /**
     * Raw screen coordinates of the previous touch event; each move measures its delta from them
     * and then overwrites them.
     */
    private int lastX, lastY;
    private int maxWidth, maxHeight;
    /**
     * Bounds computed on the most recent move; only left and top reach the layout params.
     */
    int left, right, bottom, top;

    public DragGroupView(Context context) {
        this(context, null);
    }
    public DragGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The 70 is raw pixels, so the strip kept free at the right edge does not scale with
        // screen density.
        maxWidth = dm.widthPixels-70;
        maxHeight = dm.heightPixels ;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first but its result is ignored; an enabled view always returns true, which
        // keeps the following move events coming to it.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because they stay fixed to the screen while the view
                // itself moves under the finger.
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                left = getLeft() + dx;
                top = getTop() + dy;
                right = getRight() + dx;
                bottom = getBottom() + dy;
                // Left is clamped before right, so a view wider than the area ends flush right
                // with a negative left. Example: width 300, limit 1010, dragged to left 800 gives
                // right 1100, clamped to 1010, so left becomes 710.
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }
                if (right > maxWidth) {
                    right = maxWidth;
                    left = right - getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }
                if (bottom > maxHeight ) {
                    bottom = maxHeight ;
                    top = bottom - getHeight();
                }
                // The size is fixed at 110 by 80 dp whatever the measured width and height used
                // for clamping above.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtil2.dpToPx(getContext(), 110.0F),
                        DensityUtil2.dpToPx(getContext(), 80.0F));
                layoutParams.setMargins(left, top, 0, 0);
                setLayoutParams(layoutParams);
                // Resetting the reference point makes the next delta count only from this event.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }

}
