/*
 * Identifies a played video by user, courseware and video id, which the constructor requires.
 * Source, device id, range start and end, and reference type are optional and are set afterwards.
 * Unlike in RecordVideoInfoBean, the range bounds are strings here, so moving values between the
 * two types needs a conversion.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import androidx.annotation.NonNull;

/**
 * 播放视频的标识类
 */

public class VideoSign {

    @NonNull
    private String uid;
    @NonNull
    private String cwareID;
    @NonNull
    private String videoID;
    /**
     * These five optional fields stay null until their setters are called.
     */
    private String source;
    private String deviceID;
    private String rangeStart;
    private String rangeEnd;
    private String refType;

    public VideoSign(@NonNull String uid, @NonNull String cwareID, @NonNull String videoID) {
        this.uid = uid;
        this.cwareID = cwareID;
        this.videoID = videoID;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(@NonNull String cwareID) {
        this.cwareID = cwareID;
    }

    @NonNull
    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(@NonNull String videoID) {
        this.videoID = videoID;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(String rangeStart) {
        this.rangeStart = rangeStart;
    }

    public String getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(String rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }
}
