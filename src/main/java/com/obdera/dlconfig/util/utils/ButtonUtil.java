/*
 * Flags rapid repeat clicks by comparing now with one shared static timestamp, which every call
 * resets, so all callers share one window.
 */
package com.obdera.dlconfig.util.utils;

/**
 * <span>描      述：</span>快速点击工具类
 */
public class ButtonUtil {
    public static long lastTime;

    /**
     * 是否在800毫秒内被连续点击了
     */
    public static boolean isFrequentClick() {
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastTime < 800) {
            lastTime = currentTime;
            return true;
        } else {
            lastTime = currentTime;

            return false;
        }
    }

    /**
     * 在myVar时间内是否被连续点击了
     *
     * @param myVar 间隔时间（毫秒）
     */
    public static boolean isFrequentClick(int myVar) {
        long currentTime = System.currentTimeMillis();

        // With myVar 500, a call 300 ms after the last returns true yet still resets lastTime, so
        // continuous rapid clicking stays blocked.
        if (currentTime - lastTime < myVar) {
            lastTime = currentTime;
            return true;
        } else {
            lastTime = currentTime;

            return false;
        }
    }
}
