package com.obdera.revenue.phone.ui.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller class handles scrolling events and passes them to the {@link ScrollListener}.
 */
public class WheelScroller {

    /**
     * Scrolling listener interface

     */
    public interface ScrollListener {
        void onScroll(int distance);

        void onScrollStart();

        void onScrollFinish();

        void onScrollEnded();
    }

    private GestureDetector gestureDetector;

    /**
     * Scrolling listener

     */
    private ScrollListener listener;

    private Context context;

    /**
     * Cancel scrolling message
     */
    private final static int CANCEL_SCROLLING = 1;


    /**
     * Actual scroller
     */
    private Scroller scroller;

    /**
     * Last scrolling Y coordinate
     */
    private int lastY;

    /**
     * Is scrolling now
     */
    private boolean scrolling;

    /**
     * Touch Y coordinate
     */
    private float lastTouchY;

    /**
     * Gesture listener
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // The fling starts at 0 with an unbounded Y range, so lastY must match that start for
            // the first delta to be correct.
            lastY = 0;
            scroller.fling(0, lastY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            sendScrollMessage(0);
            return true;
        }
    };

    /**
     * Drives animated scrolling: each message advances the Scroller one step and reports the
     * change since the previous step. Type 0 ends by calling finishScrolling; CANCEL_SCROLLING
     * ends by calling notifyScrollEnded.
     */
    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Previous minus current, so a fling started with -velocityY reports in the finger's
            // direction. For example, lastY 0 and currY -30 give a delta of 30, the same sign as
            // an ACTION_MOVE downward.
            int delta = lastY - currY;
            lastY = currY;

            if (delta != 0) {

                listener.onScroll(delta);
            }

            // Within one pixel of the target the scroller is forced finished, so the loop stops
            // instead of posting messages for a sub-pixel remainder.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.getFinalY();
                scroller.forceFinished(true);
            }
            // Re-posts the same type until the scroller finishes. The type then decides which end
            // step runs.
            if (!scroller.isFinished()) {
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                finishScrolling();
            } else {
                notifyScrollEnded();
            }
        }
    };


    /**
     * Constructor
     *
     * @param context        the current context
     * @param scrollingListener the listener that receives scrolling events
     */
    public WheelScroller(Context context, ScrollListener scrollingListener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // Holding a finger still never turns into a long press, so the detector keeps receiving
        // the full gesture.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = scrollingListener;
        this.context = context;
    }

    /**
     * Set the the specified scrolling interpolator
     *
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // Stops the running animation first, because the handler always reads whichever scroller
        // the field holds.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * stop scrolling
     */
    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    /**
     * Handles Touch event
     *
     * @param event the motion event
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The finger takes over: any running animation and its pending messages are dropped.
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                cancelMessages();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Truncated to whole pixels. lastTouchY advances only when at least one pixel
                // moved, so small moves add up instead of being lost.
                int distanceY = (int) (event.getY() - lastTouchY);
                if (distanceY != 0) {
                    notifyScrollStarted();
                    listener.onScroll(distanceY);
                    lastTouchY = event.getY();
                }
                break;
            }
        }
        // An ACTION_UP the detector did not consume is not a fling, so scrolling finishes here. A
        // fling finishes in the handler when its animation ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScrolling();
        }
        return true;
    }

    /**
     * Scrolls the wheel
     *
     * @param distance the scrolling distance
     * @param time scrolling duration, 400 when 0
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastY = 0;
        // A time of 0 means the default 400 ms.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        sendScrollMessage(0);
        notifyScrollStarted();
    }


    /**
     * Notifies listener that scrolling is finished
     */
    private void finishScrolling() {
        listener.onScrollFinish();
        // The handler steps the scroller once more, then calls notifyScrollEnded when it is
        // finished.
        sendScrollMessage(CANCEL_SCROLLING);
    }

    /**
     * Sends message with specified type to the message queue
     *
     * @param type the message type
     */
    private void sendScrollMessage(int type) {
        // At most one scroll message is pending at a time.
        cancelMessages();
        scrollHandler.sendEmptyMessage(type);
    }

    /**
     * Cancel any messages
     */
    private void cancelMessages() {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(CANCEL_SCROLLING);
    }

    /**
     * Notifies listener that scrolling is just started
     */
    private void notifyScrollStarted() {
        // The scrolling flag makes onScrollStart and onScrollEnded fire once for each start and
        // end pair.
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    /**
     * Notifies listener that scrolling is just ended
     */
    void notifyScrollEnded() {
        if (scrolling) {
            listener.onScrollEnded();
            scrolling = false;
        }
    }
}
