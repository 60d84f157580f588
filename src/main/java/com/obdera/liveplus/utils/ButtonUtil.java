/*
 * Click debouncing on one static timestamp shared by both overloads; each call records the current
 * time, whatever it returns.
 */
package com.obdera.liveplus.utils;

public class ButtonUtil {
    public static long lastTime;

    public static boolean isFrequentClick() {
        long curTime = System.currentTimeMillis();
        long subTime = curTime - lastTime;
        // Calls at t and t+500 ms: 500 < 800 gives true. The first call ever sees lastTime 0 and
        // gives false.
        if (subTime < 800) {
            lastTime = curTime;
            return true;
        } else {
            lastTime = curTime;
            return false;
        }
    }

    /**
     * 判断是否处于快速点击
     *
     * @param interval 间隔
     * @return boolean
     */
    public static boolean isFrequentClick(int interval) {
        long curTime = System.currentTimeMillis();
        long subTime = curTime - lastTime;
        if (subTime < interval) {
            lastTime = curTime;
            return true;
        } else {
            lastTime = curTime;
            return false;
        }
    }
}
