package com.pritaren.liveplus.superplayer.model.entity;

/**
 * One bitrate of a video, by its display title.
 */
public class VideoQuality {
    public String title;
}
