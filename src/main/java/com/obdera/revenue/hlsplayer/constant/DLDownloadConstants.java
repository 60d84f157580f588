/*
 * Download state codes stored as strings for not downloaded, downloaded and downloading.
 */
package com.obdera.revenue.hlsplayer.constant;

public class DLDownloadConstants {
    /**
     * 没有下载
     */
    public static final String NO_DOWNLOAD = "0";
    /**
     * 已经下载
     */
    public static final String DOWNLOADED = "1";
    /**
     * 下载中
     */
    public static final String DOWNLOADING = "2";
}
