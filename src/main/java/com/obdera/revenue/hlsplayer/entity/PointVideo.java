/*
 * Describes one marked point in a video, linking it to its chapter, small list, video and an inner
 * ID, with a name and a start and end time. Every field is a string, so any numeric use needs
 * parsing by the reader.
 */
package com.obdera.revenue.hlsplayer.entity;

import java.io.Serializable;

public class PointVideo implements Serializable {

    private String chapterID;
    private String cwID;
    /**
     * demoType is spelled differently from PointChapter.domeType; the accessors follow each
     * spelling.
     */
    private String demoType;
    /**
     * A string here but an int in GetHandoutListBean.VideoBean, so matching the two needs a
     * conversion.
     */
    private String innerCwareID;

    private String pointID;
    private String pointName;
    /**
     * pointTime and pointTimeEnd are text, so turning them into ints such as PointPlay.timeStart
     * needs parsing; nothing here checks that the end is not before the start.
     */
    private String pointTime;
    private String pointTimeEnd;

    private String smallListID;
    private String videoID;

    public String getChapterID() {
        return chapterID;
    }

    public String getCwID() {
        return cwID;
    }

    public String getDemoType() {
        return demoType;
    }

    public String getInnerCwareID() {
        return innerCwareID;
    }

    public String getPointID() {
        return pointID;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPointTime() {
        return pointTime;
    }

    public String getPointTimeEnd() {
        return pointTimeEnd;
    }

    public String getSmallListID() {
        return smallListID;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public void setDemoType(String demoType) {
        this.demoType = demoType;
    }

    public void setInnerCwareID(String innerCwareID) {
        this.innerCwareID = innerCwareID;
    }

    public void setPointID(String pointID) {
        this.pointID = pointID;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public void setPointTimeEnd(String pointTimeEnd) {
        this.pointTimeEnd = pointTimeEnd;
    }

    public void setSmallListID(String smallListID) {
        this.smallListID = smallListID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

}
