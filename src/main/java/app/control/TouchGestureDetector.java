/*
 * Turns one touch sequence at a time into a gesture type and a level clamped to [-1, 1], and
 * reports begin, change and end to a GestureListener. ACTION_DOWN clears the per-touch state and
 * records the start point, view size and slop. ACTION_MOVE picks the type once and then updates
 * the level on each move, and ACTION_UP or ACTION_CANCEL ends the gesture. A release with no
 * gesture waits 300 ms on a main-looper handler, so that a second quick release can turn it into a
 * double tap.
 */
package app.control;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.WeakHandler;

/**
 * Turns touch events on a view into horizontal and vertical swipe gestures and taps.
 */
public class TouchGestureDetector {

    /**
     * onGestureBegin can fire twice in one move event, when a horizontal match is followed by a
     * vertical one. onGestureEnd comes on a later main-thread turn, not inside onTouch.
     */
    public interface GestureListener {

        void onGestureBegin(int gestureType, MotionEvent e);

        void onGestureChange(int gestureType, float value, MotionEvent e);

        void onGestureEnd(int gestureType, float value, MotionEvent e);


    }

    private int touchSlop;
    private float downY;
    private float downX;

    private int rightEdge;
    private int leftEdge;
    private int viewWidth;
    private int viewHeight;
    /**
     * -1 means no gesture has been chosen yet; every gesture constant is positive, so the code
     * tests "< 0" and "> 0".
     */
    private int gestureType = -1;
    private float gestureLevel = 0.0f;

    private WeakHandler handler;
    private GestureListener listener;

    private long lastTapTime;
    private MotionEvent lastEvent;


    public TouchGestureDetector(GestureListener listener) {
        new Runnable() {
            @Override
            public void run() {
                TouchGestureDetector.this.listener.onGestureEnd(GESTURE_DOUBLE_TAP, gestureLevel, lastEvent);
            }
        };
        this.listener = listener;

        handler = new WeakHandler(Looper.getMainLooper());
    }

    // Fires when no second tap follows within 300 ms
    private Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            listener.onGestureEnd(GESTURE_TAP, gestureLevel, lastEvent);
        }
    };

    private void scheduleDelayedEnd() {
        handler.postDelayed(endRunnable, 300);
    }

    private void cancelDelayedEnd() {
        handler.removeCallbacks(endRunnable);
    }


    private static final String LOG_TAG = "b";
    private static final int GESTURE_HORIZONTAL = 1;
    private static final int GESTURE_BRIGHTNESS = 2;
    private static final int GESTURE_VOLUME = 3;
    private static final int GESTURE_DOUBLE_TAP = 4;
    private static final int GESTURE_TAP = 5;
    private static final int GESTURE_VERTICAL = 6;

    public boolean onTouch(final View view, final MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        this.lastEvent = event;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                Logger2.printDebug(LOG_TAG, "ACTION_DOWN ");
                resetState();
                downX = currentX;
                downY = currentY;
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();
                // Example: a width of 1080 gives leftEdge 270 and rightEdge 810, so only the outer
                // quarters of the view can start brightness or volume.
                leftEdge = (int) (viewWidth * 0.25);
                rightEdge = (int) (viewWidth * 0.75);
                touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() + 30;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // With no gesture yet, a touch whose downY is below touchSlop is ignored, so
                // presses in a strip along the top of the view never start a gesture.
                if (gestureType < 0 && downY < touchSlop) {
                    return false;
                }

                // Once a gesture starts, its start coordinate is moved to where it began, so
                // distances measure travel from that point rather than from the press.
                float distanceXValue = currentX - downX;

                float distanceYValue = currentY - downY;

                // The type is chosen once per touch, and the checks are not exclusive. A vertical
                // match in the same event overrides a horizontal one, and VERTICAL applies only when
                // nothing else matched. After a horizontal start, downX already holds the current
                // x for the edge tests.
                if (gestureType < 0) {
                    float absValueX = Math.abs(distanceXValue);
                    float absValueY = Math.abs(distanceYValue);
                    if (absValueX > touchSlop) {
                        gestureType = GESTURE_HORIZONTAL;
                        downX = currentX;
                        listener.onGestureBegin(gestureType, event);
                    }

                    if (absValueY > touchSlop & downX <= leftEdge) {
                        gestureType = GESTURE_BRIGHTNESS;
                        downY = currentY;
                        listener.onGestureBegin(gestureType, event);
                    }
                    if (absValueY > touchSlop & downX > rightEdge) {
                        gestureType = GESTURE_VOLUME;
                        downY = currentY;
                        listener.onGestureBegin(gestureType, event);
                    }

                    if (absValueY > touchSlop & gestureType < 0) {
                        gestureType = GESTURE_VERTICAL;
                        downY = currentY;
                        listener.onGestureBegin(gestureType, event);
                    }
                }

                switch (gestureType) {
                    case GESTURE_HORIZONTAL: {
                        // Example: width 1080 and dx 540 give 540 / 10800 = 0.05, so even a
                        // full-width swipe reaches only 0.1.
                        this.gestureLevel = distanceXValue * 1.0f / (viewWidth * 10.0f);
                        break;
                    }
                    case GESTURE_BRIGHTNESS: {
                        // Negating dy makes upward movement positive. Example: height 1920 and dy
                        // -480 give 480 / 3840 = 0.125 here, while volume divides by 1344 and
                        // gives about 0.357.
                        this.gestureLevel = (-distanceYValue) * 1.0f / (viewHeight * 2.0f);
                        break;
                    }
                    case GESTURE_VOLUME: {
                        this.gestureLevel = (-distanceYValue) * 1.0f / (viewHeight * 0.7f);
                        break;
                    }
                    case GESTURE_VERTICAL: {
                        this.gestureLevel = distanceYValue * 1.0f / (viewHeight * 10.0f);
                        break;
                    }
                }

                if (gestureType > 0) {
                    // Example: a volume drag of -2000 px on a 1920 px view computes about 1.49,
                    // which is cut to 1.0.
                    if (gestureLevel < -1.0f) {
                        gestureLevel = -1.0f;
                    }
                    if (gestureLevel > 1.0f) {
                        gestureLevel = 1.0f;
                    }
                    Logger2.printDebug(LOG_TAG, "ACTION_MOVE type: " + gestureType + " level: " + gestureLevel);

                    listener.onGestureChange(gestureType, gestureLevel, event);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // This is the same top-strip guard as in ACTION_MOVE; an ignored touch leaves
                // lastTapTime unchanged.
                if (gestureType < 0 && downY < touchSlop) {
                    return false;
                }
                long now = System.currentTimeMillis();
                long duration = now - lastTapTime;
                // Every release that passes the guard updates lastTapTime, drags included. Any
                // such release within 300 ms of the previous one becomes a double tap and cancels
                // the pending single tap.
                lastTapTime = now;
                if (duration < 300) {
                    gestureType = GESTURE_DOUBLE_TAP;
                    cancelDelayedEnd();
                }
                if (gestureType > 0) {
                    Logger2.printDebug(LOG_TAG, "ACTION_UP type: " + gestureType);
                    // The runnable reads gestureType and gestureLevel when it runs, not when it is
                    // posted.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGestureEnd(gestureType, gestureLevel, event);
                        }
                    });
                } else {

                    // No gesture means a tap. GESTURE_TAP is reported after 300 ms unless a
                    // second tap cancels it.
                    scheduleDelayedEnd();
                }
                break;
            }
            default:
                break;
        }

        Logger2.printDebug(LOG_TAG, "return " + (gestureType > 0 & gestureType != GESTURE_DOUBLE_TAP));

        return gestureType > 0 & gestureType != GESTURE_DOUBLE_TAP;
    }

    /**
     * touchSlop, lastTapTime and lastEvent are not cleared here, which lets the double-tap timing
     * span separate touches.
     */
    private void resetState() {
        downY = 0;
        downX = 0;
        rightEdge = 0;
        leftEdge = 0;
        viewWidth = 0;
        viewHeight = 0;
        gestureType = -1;
        gestureLevel = 0.0f;
    }
}
