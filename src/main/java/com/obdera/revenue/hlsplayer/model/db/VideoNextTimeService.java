/*
 * Holds the video_time_list table name and a static method taking course, video and time strings.
 */
package com.obdera.revenue.hlsplayer.model.db;

public class VideoNextTimeService {

    public static final String TABLE = "video_time_list";

    public static void  upadataTime(String cwId, String videoID, String time) {
    }


}
