/*
 * Turns the raw touch events of a view into gesture callbacks on a GestureEvent listener.
 * handleEvent must see ACTION_DOWN first, because that resets state and records the start point,
 * the view size and the left and right quarter boundaries. Moves past a threshold then fix one
 * gesture type and report a level clamped to -1..1. A lift or cancel either ends that gesture or
 * schedules a delayed single tap. A second lift within TOUCH_CLICK_DURATION of the previous one
 * cancels the pending tap and reports a double tap instead.
 */
package com.obdera.liveplus.gesture;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obdera.liveplus.utils.WeakHandler;
import com.pritaren.liveplus.log.LPLog;

/**
 * 描述:全屏手势功能
 * 包括亮度，声音，快进，快退，隐藏头部和底部按钮
 * <p>
 */

public class HandleTouchEvent {

    /**
     * Added to the system touch slop to form moveLength, the distance that starts a slide.
     */
    public static final int TOUCH_MOVE_LENGTH = 30;  //移动触发距离为30px
    public static final int TOUCH_CLICK_DURATION = 300; //单击间隔，单位是毫秒

    private static final String TAG = "HandleTouchEvent";

    private float downX = 0;
    private float downY = 0;
    private int rightX = 0;
    private int leftX = 0;
    private int width = 0;
    private int height = 0;
    /**
     * Holds the event of the current call by reference; the click path copies it before posting.
     */
    private MotionEvent lastEvent;
    private MotionEvent clickEvent;

    //speedrate,leftSpeedrate,rightSpeedrate 进度值越大，调节速度越快; 值越小，调节速度越慢
    private final float speedrate = 10;
    /**
     * Each rate divides the view size, so a larger value gives a smaller level for each pixel
     * moved; the move branch has worked numbers.
     */
    private final float leftSpeedrate = 2;
    private final float rightSpeedrate = 0.7f;

    /**
     * init does not clear this, so the double-tap window spans separate touches.
     */
    private long tempTime; //上次抬起手指的时间
    private int moveLength; //最小移动距离
    private GestureEvent gestureEvent;
    private int type = -1;   //手势类型
    private float level = 0; //手势改变值

    private WeakHandler handler;

    public HandleTouchEvent(GestureEvent gestureEvent) {
        this.gestureEvent = gestureEvent;
        // Delayed single-tap callbacks run on the main thread's looper.
        handler = new WeakHandler(Looper.getMainLooper());
    }

    private void init() {
        // tempTime and moveLength keep their values across touches.
        downX = downY = rightX = leftX = width = height = 0;
        type = -1;
        level = 0;
    }

    /**
     * This fires only if no second tap cancels it within TOUCH_CLICK_DURATION. It reports TOUCH_C
     * without changing type.
     */
    private Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            // clickEvent is the copy taken when the tap was scheduled, not the latest event.
            gestureEvent.onGestureEnd(GestureEvent.TOUCH_C, level, clickEvent);
        }
    };

    private void startClickEvent() {
        // lastEvent is the lift event at this point; it is copied because the framework may reuse
        // the original after dispatch.
        clickEvent = MotionEvent.obtain(lastEvent);
        handler.postDelayed(clickRunnable, TOUCH_CLICK_DURATION);
    }

    private void stopClickEvent() {
        handler.removeCallbacks(clickRunnable);
    }

    private Runnable doubleClickRunnable = new Runnable() {
        @Override
        public void run() {
            gestureEvent.onGestureEnd(GestureEvent.TOUCH_DOUBLE_C, level, lastEvent);
        }
    };

    /**
     * 设置响应手势
     *
     * @return 是否消费该事件
     */
    public boolean handleEvent(final View view, final MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        lastEvent = event;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:   //手指按下

                LPLog.d(TAG, "ACTION_DOWN ");

                init();

                downX = x;
                downY = y;
                width = view.getWidth();
                height = view.getHeight();
                leftX = (int) (width * 0.25);
                rightX = (int) (width * 0.75);
                // This threshold serves both for classifying moves and for ignoring touches that
                // start near the top; for example, a slop of 24 px gives 54 px.
                moveLength = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() + TOUCH_MOVE_LENGTH;

                break;
            case MotionEvent.ACTION_MOVE:  //手指移动,要快进
                // Touches that start within moveLength of the top edge are ignored for both moves
                // and lifts, and the method returns false.
                if (downY < moveLength) {
                    return false;
                }

                float changeX = x - downX;  //手指水平移动的距离，right

                float changeY = y - downY; //手指上下移动的距离 right

                // The type is chosen once per touch; until a threshold is crossed, type stays -1
                // and no change is reported.
                if (type < 0) {
                    float absChangeX = Math.abs(changeX);
                    float absChangeY = Math.abs(changeY);
                    if (absChangeX > moveLength) {
                        type = GestureEvent.TOUCH_FULL_X;
                        // Resetting the start point makes later levels count from where the slide
                        // began, not from the first touch.
                        downX = x;//快进判断的点为moveLength后
                        gestureEvent.onGestureBegin(type, event);
                    }


                    // If both distances pass the threshold in the same event, these vertical
                    // checks overwrite the horizontal type and test the zone against the reset
                    // downX; each match calls onGestureBegin again.
                    if (absChangeY > moveLength && downX <= leftX) {
                        type = GestureEvent.TOUCH_LEFT_Y;
                        downY = y;
                        gestureEvent.onGestureBegin(type, event);
                    }

                    if (absChangeY > moveLength && downX > rightX) {
                        type = GestureEvent.TOUCH_RIGHT_Y;
                        downY = y;
                        gestureEvent.onGestureBegin(type, event);
                    }
                    // A touch in the middle half of the width falls through to the generic
                    // vertical type.
                    if (absChangeY > moveLength && type < 0) {
                        type = GestureEvent.TOUCH_FULL_Y;
                        downY = y;
                        gestureEvent.onGestureBegin(type, event);
                    }

                }
                // The first level after classification still uses the delta measured before the
                // reset. With height 1000, moving 400 px up gives 400/2000 = 0.2 on the left and
                // 400/700 ≈ 0.57 on the right. Side levels are negated so that upward is positive,
                // while for the generic vertical type downward is positive.
                switch (type) {
                    case GestureEvent.TOUCH_LEFT_Y:
                        level = -changeY * 1.0f / (height * leftSpeedrate);
                        break;
                    case GestureEvent.TOUCH_RIGHT_Y:
                        level = -changeY * 1.0f / (height * rightSpeedrate);
                        break;
                    case GestureEvent.TOUCH_FULL_X:
                        // With width 1000, a 500 px swipe right gives 500/10000 = 0.05.
                        level = changeX * 1.0f / (width * speedrate);
                        break;
                    case GestureEvent.TOUCH_FULL_Y:
                        level = changeY * 1.0f / (height * speedrate);
                        break;
                }

                // Levels are clamped to -1..1; for example, 1200 px up on the right with height
                // 1000 gives 1.71, which is reported as 1.
                if (type > 0) {
                    if (level < -1) {
                        level = -1f;
                    }
                    if (level > 1) {
                        level = 1f;
                    }
                    LPLog.d(TAG, "ACTION_MOVE type: " + this.type + " level: " + this.level);
                    gestureEvent.onGestureChange(type, level, event);
                }
                break;
            case MotionEvent.ACTION_UP: //手指离开,
            case MotionEvent.ACTION_CANCEL:
                // Lifts from the ignored top band return before tempTime is updated, so they
                // neither start nor complete a double tap.
                if (downY < moveLength) {
                    return false;
                }

                long tempCurrentTime = System.currentTimeMillis();
                // The gap is measured from the previous lift of any kind, including the end of a
                // slide; on the first lift tempTime is 0, so no double tap is reported.
                if (tempCurrentTime - tempTime < TOUCH_CLICK_DURATION) {
                    type = GestureEvent.TOUCH_DOUBLE_C;
                    stopClickEvent();
                }
                tempTime = tempCurrentTime;


                if (type > 0) {
                    LPLog.d(TAG, "ACTION_UP type: " + this.type);
                    final MotionEvent endEvent = MotionEvent.obtain(event);
                    // The end is reported later through the view's queue with a copied event, and
                    // the runnable reads type and level when it runs, not when it is posted.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            gestureEvent.onGestureEnd(type, level, endEvent);
                        }
                    });
                } else {
                    // With no slide and no double tap, the single tap is scheduled, and a lift
                    // within 300 ms cancels it.
                    startClickEvent();
                }

                break;

        }

        LPLog.d(TAG, "return " + ((type > 0) & (type != GestureEvent.TOUCH_DOUBLE_C)));
        // Returns true only during an active slide; downs, moves before the threshold, double taps
        // and plain taps all return false.
        return ((type > 0) & (type != GestureEvent.TOUCH_DOUBLE_C));
    }

    /**
     * 接口用于在activity中实现，接收变化
     */
    public interface GestureEvent {

        //手势状态定义
        int TOUCH_FULL_X = 1;   //手指水平移动屏幕
        int TOUCH_LEFT_Y = 2; //左侧垂直手指移动屏幕
        int TOUCH_RIGHT_Y = 3;   //右侧垂直手指移动屏幕
        int TOUCH_DOUBLE_C = 4;   //双击屏幕
        int TOUCH_C = 5;   //单击屏幕
        int TOUCH_FULL_Y = 6;   //默认垂直手指移动屏幕

        /**
         * Called when a slide is classified, possibly more than once per touch, as the move branch
         * notes.
         */
        void onGestureBegin(int type, MotionEvent e);

        /**
         * Receives slide ends, double taps and delayed single taps; for slides, level is the last
         * clamped value.
         */
        void onGestureEnd(int type, float level, MotionEvent e);

        void onGestureChange(int type, float level, MotionEvent e);
    }
}
