/*
 * Forms the body of a record's JSON: user, video, courseware and device ids, a range end,
 * reference type and source, plus a type, the last watched position and a list of RecordTimeBean
 * segments. The constructor sets the first seven values. type and timebase stay null and
 * currentPosition stays 0 until their setters run.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.util.List;

/**
 * RecordJson的JSON主体部分
 */

public class RecordVideoInfoBean {

    private String uid;
    private String videoID;
    private String cwareID;
    private String deviceID;
    private long rangeEnd;
    private String refType;
    private String source;
    /**
     * Range start is an int that begins at 0, while rangeEnd is a long.
     */
    private int rangeStart = 0;
    private String type;
    private long currentPosition;//上次学习到的位置;
    private List<RecordTimeBean> timebase;

    public RecordVideoInfoBean(String uid, String videoID, String cwareID, String deviceID, long rangeEnd, String refType, String source) {
        this.uid = uid;
        this.videoID = videoID;
        this.cwareID = cwareID;
        this.deviceID = deviceID;
        this.rangeEnd = rangeEnd;
        this.refType = refType;
        this.source = source;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<RecordTimeBean> getTimebase() {
        return timebase;
    }

    /**
     * Keeps the given list itself, so later changes to that list show through getTimebase.
     */
    public void setTimebase(List<RecordTimeBean> timebase) {
        this.timebase = timebase;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
