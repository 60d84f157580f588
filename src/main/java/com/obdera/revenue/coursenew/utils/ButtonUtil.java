/*
 * Debounces clicks with two static fields shared by every overload: the time of the last check and
 * the hash code of the last Context or View seen. Each timed check updates lastTime whether it
 * blocks or not, so a burst of taps stays blocked until a gap at least as long as the interval.
 * The Context and View overloads let the first call on a different object pass and restart the
 * timer.
 */
package com.obdera.revenue.coursenew.utils;

import android.content.Context;
import android.view.View;

/***
 * 按钮工具类
 */
public class ButtonUtil {

    /**
     * Starts at 0, so the first check after launch always passes.
     */
    public static long lastTime;
    public static long hashCode;

    /**
     * 是否是频繁点击(默认800毫秒)
     *
     * @return 是否频繁点击
     */
    public static boolean isFrequentClick() {
        long time = System.currentTimeMillis();
        // Taps at 0, 500 and 1000 ms: the second is blocked (500 < 800), and so is the third,
        // because lastTime moved to 500 when the second was blocked.
        if ((time - lastTime) < 800) {
            lastTime = time;
            return true;
        }
        lastTime = time;
        return false;
    }

    /**
     * 是否是频繁点击
     *
     * @param milliSecond 间隔毫秒数
     * @return 是否频繁点击
     */
    public static boolean isFrequentClick(int milliSecond) {
        long time = System.currentTimeMillis();
        if ((time - lastTime) < milliSecond) {
            lastTime = time;
            return true;
        }
        lastTime = time;
        return false;
    }

    /**
     * 是否是频繁点击(默认800毫秒)
     *
     * @param context 上下文
     * @return 是否频繁点击
     */
    public static boolean isFrequentClick(Context context) {
        // A null context is reported as a frequent click, so the caller ignores it.
        if (context == null) {
            return true;
        }
        // A different object's first click always passes and restarts the timer, even within 800
        // ms of another object's click.
        if (hashCode != context.hashCode()) {
            hashCode = context.hashCode();
            lastTime = System.currentTimeMillis();
            return false;
        }
        return isFrequentClick();
    }

    /**
     * 是否是频繁点击
     *
     * @param context     上下文
     * @param milliSecond 间隔毫秒数
     * @return 是否频繁点击
     */
    public static boolean isFrequentClick(Context context, int milliSecond) {
        if (context == null) {
            return true;
        }
        // Same object switch as the 800 ms overload, but later clicks are measured against
        // milliSecond.
        if (hashCode != context.hashCode()) {
            hashCode = context.hashCode();
            lastTime = System.currentTimeMillis();
            return false;
        }
        return isFrequentClick(milliSecond);
    }

    /**
     * 是否是频繁点击(默认800毫秒)
     *
     * @param view 点击的视图
     * @return 是否频繁点击
     */
    public static boolean isFrequentClick(View view) {
        if (view == null) {
            return true;
        }
        // Views and Contexts share one hashCode field, so alternating between two views lets every
        // click through.
        if (hashCode != view.hashCode()) {
            hashCode = view.hashCode();
            lastTime = System.currentTimeMillis();
            return false;
        }
        return isFrequentClick();
    }
}
