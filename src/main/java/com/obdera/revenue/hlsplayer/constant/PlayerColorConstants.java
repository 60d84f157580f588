/*
 * Color ints parsed once when the class loads. The chapter adapter uses COLOR_BUY for time text
 * and MAIN_VIDEOLIST_LAST for the selected video's name.
 */
package com.obdera.revenue.hlsplayer.constant;

import android.graphics.Color;

/**
 * 视频内使用的颜色配置
 */
public class PlayerColorConstants {
    // 课程被购买 字体颜色
    public static final int COLOR_BUY = Color.parseColor("#999999");
    // 课程未被购买 字体颜色
    public static final int COLOR_NO_BUY = Color.parseColor("#c3c3c3");
    //  播放记录点 颜色
    public static final int MAIN_VIDEOLIST_LAST = Color.parseColor("#07BDC7");
    public static final int MAIN_VIDEOLIST_YES = Color.WHITE;
    public static final int MAIN_VD_YS = Color.BLACK;
}
