/*
 * Holds the ID, name and URL of a video as plain strings, set and read without checks.
 */
package com.obdera.revenue.hlsplayer.entity;

import java.io.Serializable;

/** 视频 基本属性 */
public class ProxyVideo implements Serializable {
    private String videoID;
    private String videoName;
    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String videoUrl;

    public String getVideoID() {
        return videoID;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
