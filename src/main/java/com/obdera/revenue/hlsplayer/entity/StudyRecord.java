/*
 * Serializable holder for one study record: ten string fields covering course-ware, video and
 * device identifiers, a start and end time, a start and end range, and the values p1, p2 and sp.
 * Each field has a plain getter and setter, so the object can be filled step by step and passed on
 * or serialized whole.
 */
package com.obdera.revenue.hlsplayer.entity;

import java.io.Serializable;

public class StudyRecord implements Serializable {
    private String cwareID;
    private String deviceID;
    private String p1;
    private String p2;
    /**
     * The range pair and the time pair are stored as the strings given; nothing here parses them,
     * checks their format or checks that a start comes before its end, so callers must do that.
     */
    private String rangeEnd;
    private String rangeStart;
    private String sp;
    private String timeEnd;
    private String timeStart;
    private String videoID;

    public String getCwareID() {
        return cwareID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getRangeEnd() {
        return rangeEnd;
    }

    public String getRangeStart() {
        return rangeStart;
    }

    public String getSp() {
        return sp;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setRangeEnd(String rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public void setRangeStart(String rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }
}
