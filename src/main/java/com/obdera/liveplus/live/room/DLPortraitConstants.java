/*
 * Two distinct single-bit flags marking portrait and full-screen display states.
 */
package com.obdera.liveplus.live.room;

public class DLPortraitConstants {
    /** 竖屏状态 */
    public static int PORTRAIT_FLAG = 0x01;
    /** 全屏状态 */
    public static int FULL_SCREEN_FLAG = 0x02;
}
