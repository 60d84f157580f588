/*
 * Charge, open and chapter-scope flags stored as strings. "1" means free, open or point and "0"
 * means charge, close or all, so values compare only within one group.
 */
package com.obdera.revenue.hlsplayer.constant;

public class VideoConfig {
    /**
     * 视频章节 付费状态
     */
    public static final String VIDEO_CHARGE = "0";
    public static final String VIDEO_FREE = "1";
    public static final String CHAPTER_FREE = "1";
    public static final String VIDEO_OPEN = "1";
    public static final String VIDEO_CLOSE = "0";
    public static final String CHAPTER_ALL = "0";
    public static final String CHAPTER_POINT = "1";
}
