/*
 * Integer codes for the two player window modes, tiny and full-screen.
 */
package com.obdera.liveplus.constants;

public class RepayModeConstants {
    /**
     * 小窗口播放模式
     */
    public static final int MODE_TINY_WINDOW=10;
    /**
     * 全屏播放模式
     */
    public static final int MODE_FULL_WINDOW=11;

}
