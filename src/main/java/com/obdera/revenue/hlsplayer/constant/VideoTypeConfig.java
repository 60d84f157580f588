/*
 * Video type codes. The chapter adapter checks TYPE_PAPER to show a handout-only label.
 */
package com.obdera.revenue.hlsplayer.constant;

public class VideoTypeConfig {

    /*** 视频类型 * */
    public static final String VIDEO_STANDARD = "0";

    public static final String VIDEO_HD = "1";
    // 纯讲义
    public static final String TYPE_PAPER = "3";
}
