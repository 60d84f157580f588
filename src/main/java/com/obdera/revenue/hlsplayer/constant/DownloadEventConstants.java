/*
 * Event name strings for a finished download and for a change in a section's download state.
 */
package com.obdera.revenue.hlsplayer.constant;

public class DownloadEventConstants {
    // 下载完成
    public static final String EVENTBUS_DOWNLOAD_COMPLETE = "eventbus_download_complete";
    // 章节下载状态发生变化
    public static final String EVENT_SECTION_DOWNLOAD_CHANGED = "event_section_download_changed";
}
