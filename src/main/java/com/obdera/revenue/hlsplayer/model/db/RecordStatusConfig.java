/*
 * String codes for a video record's read and sync status.
 */
package com.obdera.revenue.hlsplayer.model.db;

/**
 * 视频记录状态
 */
public class RecordStatusConfig {

	public static final String ISREAD = "1";

	public static final String UNREAD = "2";

	public static final String ISSYNC = "3";

}
