/*
 * Makes a LinearLayout that can be dragged with a finger. A down event stores the raw pointer
 * position. Each move shifts the view's bounds by the pointer delta and clamps them to the screen
 * area. It then applies them as the left and top margins of newly built RelativeLayout params. The
 * area spans the full screen width and the screen height less 70 pixels.
 */
package com.obdera.revenue.newliving.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.helper.DensityUtil2;

public class DragViewGroup extends LinearLayout {

    /**
     * Raw screen coordinates of the previous touch event; each delta is measured from them and
     * they are replaced after every move.
     */
    private int lastX, lastY;
    private int maxWidth, maxHeight;
    /**
     * Bounds worked out on the latest move; only left and top are passed on as margins.
     */
    int left, right, bottom, top;

    public DragViewGroup(Context context) {
        this(context, null);
    }
    public DragViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        maxWidth = dm.widthPixels ;
        // The 70 is raw pixels, so the band kept free at the bottom is the same pixel count on
        // every density.
        maxHeight = dm.heightPixels -70;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super's result is discarded; an enabled view always returns true so it keeps receiving
        // the move events of the gesture.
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
                // Raw coordinates stay fixed to the screen, so the delta is unaffected by the view
                // moving under the finger.
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                left = getLeft() + dx;
                top = getTop() + dy;
                right = getRight() + dx;
                bottom = getBottom() + dy;
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }
                if (right > maxWidth) {
                    right = maxWidth;
                    left = right - getWidth();
                }
                // Top is clamped before bottom, so a view taller than the area ends flush with the
                // bottom limit. Example: screen height 2000 gives a limit of 1930. A view of
                // height 240 dragged to top 1800 has bottom 2040, which is clamped to 1930, so top
                // becomes 1690.
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }
                if (bottom > maxHeight ) {
                    bottom = maxHeight ;
                    top = bottom - getHeight();
                }
                // The size is fixed at 110 by 80 dp, independent of the measured size used in the
                // clamping.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtil2.dpToPx(getContext(), 110.0F),
                        DensityUtil2.dpToPx(getContext(), 80.0F));
                layoutParams.setMargins(left, top, 0, 0);
                setLayoutParams(layoutParams);
                // Resetting here makes each move's delta incremental rather than cumulative from
                // the down event.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }

}
