/*
 * Groups a video's cwareID and videoID with a marked range, a type, a device ID and a list of
 * RecordTips. Unlike LastPosition and PointVideo, it does not implement Serializable.
 */
package com.obdera.revenue.hlsplayer.entity;

import java.util.List;

//记录 Player 基本数据
public class RecordCware {
    private String cwareID; // 课件ID
    private String videoID;
    /**
     * rangeStart and rangeEnd are strings, so any numeric comparison between them is left to
     * callers, and no order between them is enforced.
     */
    private String rangeStart; // 标记范围
    private String rangeEnd;
    private String zbType; // 直播类型
    private String deviceID;
    /**
     * Null until setRecordTipses runs; the setter keeps the list reference it is passed.
     */
    private List<RecordTips> recordTipses; // 提示信息list

    public String getCwareID() {
        return cwareID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getRangeEnd() {
        return rangeEnd;
    }

    public String getRangeStart() {
        return rangeStart;
    }

    public List<RecordTips> getRecordTipses() {
        return recordTipses;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getZbType() {
        return zbType;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setRangeEnd(String rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public void setRangeStart(String rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setRecordTipses(List<RecordTips> recordTipses) {
        this.recordTipses = recordTipses;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setZbType(String zbType) {
        this.zbType = zbType;
    }
}
