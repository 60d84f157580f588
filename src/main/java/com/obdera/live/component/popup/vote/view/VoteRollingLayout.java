/*
 * Makes a popup draggable: touches within a slop distance of the reference point go to the child
 * views as usual, while larger movements are consumed and reported as signed x and y offsets to an
 * AnnounceSizeListener, which VoteQuestionView uses to move its window.
 */
package com.obdera.live.component.popup.vote.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import live.announce.AnnounceSizeListener;

public class VoteRollingLayout extends RelativeLayout {

    private float lastRawX;
    private float lastRawY;
    private AnnounceSizeListener rollingListener;
    private int touchSlop;

    public VoteRollingLayout(Context context) {
        super(context);
    }

    public VoteRollingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteRollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VoteRollingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A down event records the reference point and sets the slop to the system touch slop plus 30
     * pixels, or to 54 below CUPCAKE.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            lastRawX = ev.getRawX();
            lastRawY = ev.getRawY();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() + 30;
            } else {
                touchSlop = 54;
            }
            return super.dispatchTouchEvent(ev);
        } else {
            float xDiff = Math.abs(ev.getRawX() - lastRawX);
            float yDiff = Math.abs(ev.getRawY() - lastRawY);
            // Movement under the slop on both axes is passed on, so taps still reach the children.
            // Because the reference point moves after each reported step, a drag arrives in steps
            // larger than the slop, and a distance exactly equal to the slop is consumed without a
            // report.
            if(xDiff < touchSlop && yDiff < touchSlop) {
                return super.dispatchTouchEvent(ev);
            }
            // Past the slop the event is consumed and the distance goes to the listener. Both
            // values keep their sign, so the listener follows the drag direction. The reference
            // point then moves, so the next event reports only its own
            // step.
            if(xDiff > touchSlop || yDiff > touchSlop) {
                if(rollingListener != null) {
                    rollingListener.onSizeChanged((int)(ev.getRawX() - lastRawX), (int)(ev.getRawY() - lastRawY));
                }
            }
            lastRawX = ev.getRawX();
            lastRawY = ev.getRawY();
            return true;
        }
    }

    public void setPopupRollingListener(AnnounceSizeListener rollingListener) {
        this.rollingListener = rollingListener;
    }
}
