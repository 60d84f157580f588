/*
 * Turns raw touch events on a player view into gestures: a horizontal drag, a vertical drag on the
 * left or right quarter, a long press, and single or double taps. handleEvent is called for each
 * MotionEvent. ACTION_DOWN resets state and schedules a long-press check. ACTION_MOVE classifies
 * the drag once and then reports a level clamped to [-1, 1]. ACTION_UP reports the end of the
 * gesture or schedules tap counting. Taps and long presses are settled by runnables posted with a
 * 200 ms delay on one Handler, and each new post cancels any pending one. The fields type, level
 * and clickCount are shared between the touch callbacks and those delayed runnables.
 */
package com.obdera.dlplayer.util;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obdera.player.DLCorePlayer;

import java.lang.ref.WeakReference;

/**
 * 处理播放器的触摸事件
 */

public class HandleTouchEvent {

    private static final String TAG = "HandleTouchEvent";
    //双击判定延时
    private static final int TOUCH_DOUBLE_DELAY = 200;
    private final float SPEED_RATE = 0.75f;//放大速度倍数
    private float downX;
    private float downY;
    private int rightX;
    private int leftX;
    private int width;
    private int height;
    /**
     * Set on each ACTION_DOWN to the system touch slop plus 30. It is both the distance a finger
     * must move before a drag is classified and the height of the top strip where touches are
     * ignored.
     */
    private int moveLength;
    private int type = GestureEvent.TOUCH_INIT;
    private float level = 0;

    /**
     * init() leaves this count alone, so it survives ACTION_DOWN. Only the delayed tap runnable
     * resets it.
     */
    private int clickCount = 0;//点击次数

    private GestureEvent gestureEvent;

    private CustomHandler mHandler;

    private final int OFFSET = 10;

    // 默认长按时间间隔
    private final int LONG_INTERVALS = 200;

    /**
     * 触屏手势回调
     * <p>
     * init <br>
     * left: up/down rigth: up/down <br>
     * double click up <br>
     * click up
     */
    public interface GestureEvent {
        int TOUCH_INIT = -1;
        int TOUCH_FULL_X = 1;
        int TOUCH_LEFT_Y = 2;
        int TOUCH_RIGHT_Y = 3;
        int TOUCH_LONG_PRESS = 4;
        int TOUCH_DOUBLE_C = 5;
        int TOUCH_C = 6;

        void onGestureBegin(int type);

        void onGestureChange(int type, float level);

        void onGestureEnd(int type, float level);
    }

    public HandleTouchEvent(GestureEvent gestureEvent) {
        this.gestureEvent = gestureEvent;
        // Handler() binds to the constructing thread's Looper, so this object must be built on a
        // Looper thread; the delayed runnables then run on that thread.
        mHandler = new CustomHandler(this);
    }

    private static class CustomHandler extends Handler {
        WeakReference<HandleTouchEvent> reference;

        CustomHandler(HandleTouchEvent handleTouchEvent) {
            reference = new WeakReference<>(handleTouchEvent);
        }


        @Override
        public void handleMessage(Message msg) {

        }

        private void releaseHandler() {
            if (reference != null) {
                reference.clear();
                reference = null;
            }
        }
    }

    private void init() {
        downY = 0;
        downX = 0;
        rightX = 0;
        leftX = 0;
        width = 0;
        height = 0;
        type = GestureEvent.TOUCH_INIT;
        level = 0;
    }

    /**
     * 触屏事件逻辑
     */
    public boolean handleEvent(View view, MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                init();
                downX = x;
                downY = y;
                width = view.getWidth();
                height = view.getHeight();
                // For a 1000 px wide view, leftX is 250 and rightX is 750, so a vertical drag
                // starting between them is neither a left nor a right drag.
                leftX = (int) (this.width * 0.25);
                rightX = (int) (this.width * 0.75);
                moveLength = ViewConfiguration.get(view.getContext())
                        .getScaledTouchSlop() + 30;

                actionDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (actionMove(x, y, event)) return false;
                break;

            case MotionEvent.ACTION_UP:
                if (actionUp(view, event)) return false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (actionUp(view, event)) return false;
                break;

            default:
        }

        // 双击触屏不在此处消费
        return type > 0 & (type != GestureEvent.TOUCH_DOUBLE_C);
    }

    private void actionDown(MotionEvent event) {
        // If no move or release cancels this runnable within 200 ms, it sets TOUCH_LONG_PRESS and
        // calls onGestureChange. Posting also cancels pending runnables, so a second tap's down
        // removes the first tap's pending runnable while clickCount stays at 1.
        handlerPostDelayed(event);
    }

    private boolean actionMove(float currentX, float currentY, MotionEvent event) {

        // A press that started within moveLength pixels of the top never becomes a drag. Returning
        // true makes handleEvent return false.
        if (downY < moveLength) {
            //屏幕首部禁止滑动
            return true;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        float endX = currentX - downX;
        float endY = currentY - downY;

        // Classification runs only while type is -1, and a later check overwrites an earlier one.
        // Each drag match moves the start point to the current position, so the level starts near
        // zero. onGestureBegin is called on every such move, with -1 if nothing has matched yet.
        if (type < 0) {
            float downX = Math.abs(endX);
            float downY = Math.abs(endY);

            if (downX > moveLength) {
                type = GestureEvent.TOUCH_FULL_X;
                this.downX = currentX;
            }
            if (downY > moveLength && this.downX <= leftX) {
                type = GestureEvent.TOUCH_LEFT_Y;
                this.downY = currentY;
            }
            if (downY > moveLength && this.downX > rightX) {
                type = GestureEvent.TOUCH_RIGHT_Y;
                this.downY = currentY;
            }
            if (isLongPressed(downX, downY, event.getDownTime(), event.getEventTime(), LONG_INTERVALS)) {
                // 长按
                type = GestureEvent.TOUCH_LONG_PRESS;
            }

            gestureEvent.onGestureBegin(type);
        }
        switch (type) {
            case GestureEvent.TOUCH_FULL_X:
                // Horizontal level is the x distance over three quarters of the width. In a 1000
                // px view, dragging 300 px right gives 300 / 750 = 0.4.
                level = endX * 1.0f / (this.width * SPEED_RATE);
                break;
            case GestureEvent.TOUCH_LEFT_Y:
                // The sign is flipped so that dragging up is positive. In an 800 px tall view,
                // moving up 300 px gives 300 / 600 = 0.5; 700 px would give about 1.17 and is
                // clamped to 1.
                level = -endY * 1.0f / (this.height * SPEED_RATE);
                break;
            case GestureEvent.TOUCH_RIGHT_Y:
                level = -endY * 1.0f / (this.height * SPEED_RATE);
                break;
        }

        if (type > 0) {
            if (level < -1) {
                level = -1;
            }
            if (level > 1) {
                level = 1;
            }
            gestureEvent.onGestureChange(type, this.level);
        }

        return false;
    }

    private boolean actionUp(View view, MotionEvent event) {
        if (downY < moveLength) {
            //屏幕首部松手没有处理
            return true;
        }

        // Level 0 means no drag was measured, so the release counts as a tap unless it ends a long
        // press. Taps within the 200 ms delay accumulate in clickCount.
        if (level == 0 && type != GestureEvent.TOUCH_LONG_PRESS) {
            clickCount++;
            handlerPostDelayed(event);
        }

        // Types 1 to 4 end immediately. The posted onGestureEnd reads type and level when it runs,
        // not when it is posted.
        if (type > 0 && type < 5) {
            view.post(new Runnable() {
                @Override
                public void run() {

                    gestureEvent.onGestureEnd(type, level);
                }
            });
        }
        return false;
    }

    /**
     * 点击延时操作
     */
    private void handlerPostDelayed(final MotionEvent event) {

        mHandler.removeCallbacksAndMessages(null);
        final int action = event == null ? -1 : event.getAction();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event == null) {
                    return;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        type = GestureEvent.TOUCH_LONG_PRESS;
                        gestureEvent.onGestureChange(type, level);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_HOVER_MOVE:
                        // 延迟操作，等待双击或多击
                        if (clickCount == 1) {
                            DLCorePlayer.i(TAG, "handleEvent TOUCH_C");
                            type = GestureEvent.TOUCH_C;
                        } else if (clickCount == 2) {
                            DLCorePlayer.i(TAG, "handleEvent TOUCH_DOUBLE_C");
                            type = GestureEvent.TOUCH_DOUBLE_C;
                        }

                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.releaseHandler();
                        clickCount = 0;
                        gestureEvent.onGestureEnd(type, level);
                        type = -1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                }
            }
        }, 200);
    }

    /**
     * 判断手势动作是否是长按事件
     *
     * @param downDis              水平移动距离
     * @param upDis                垂直移动距离
     * @param downTime             按下时的系统级别时间
     * @param upTime               当前事件的系统级别时间
     * @param centerTimeoutSeconds 长按时间阈值
     * @return true 长按事件
     */
    private boolean isLongPressed(float downDis, float upDis, long downTime, long upTime, final long centerTimeoutSeconds) {
        // Event times are in milliseconds. For example, 250 ms with 4 px and 6 px of movement
        // counts as a long press; 150 ms, or a move over OFFSET (10 px), does not.
        boolean bDelayOrOffset = false;
        long time = Math.abs(upTime - downTime);
        boolean isDelay = time > centerTimeoutSeconds;
        boolean isOffset = downDis <= OFFSET && upDis <= OFFSET;
        if (isDelay && isOffset) {
            bDelayOrOffset = true;
        }
        return bDelayOrOffset;
    }

    public int getType() {
        return type;
    }

}
