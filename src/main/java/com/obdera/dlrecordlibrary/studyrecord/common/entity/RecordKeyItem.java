/*
 * Holds one record kept for upload: a unique guid, the user, courseware and video ids, and the
 * record's raw JSON, with an optional time. The constructor requires the first five values. time
 * stays null until setTime is called, and toString prints every field, including the full JSON.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import androidx.annotation.NonNull;

/**
 * 上传的数据库辅助类(保存单个item的json)
 */

public class RecordKeyItem {

    /**
     * 日志记录的唯一标识符
     */
    @NonNull
    private String guid;

    /**
     * 用户Id
     */
    @NonNull
    private String uid;

    /**
     * 点播的课件Id
     */
    @NonNull
    private String cwareID;

    /**
     * 点播的视频Id
     */
    @NonNull
    private String videoID;

    /**
     * 原始json
     */
    @NonNull
    private String recordJson;

    /**
     * Optional time kept as a string; the constructor does not set it, so a new item has null
     * here.
     */
    private String time;

    public RecordKeyItem(@NonNull String guid, @NonNull String uid, @NonNull String cwareID, @NonNull String videoID, @NonNull String recordJson) {
        this.guid = guid;
        this.uid = uid;
        this.cwareID = cwareID;
        this.videoID = videoID;
        this.recordJson = recordJson;
    }

    @NonNull
    public String getGuid() {
        return guid;
    }

    public void setGuid(@NonNull String guid) {
        this.guid = guid;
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

    @NonNull
    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(@NonNull String recordJson) {
        this.recordJson = recordJson;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Builds a debug string of all six fields. recordJson is printed whole, so the output grows
     * with the size of the JSON.
     */
    @Override
    public String toString() {
        return "RecordKeyItem{" +
                "guid='" + guid + '\'' +
                ", uid='" + uid + '\'' +
                ", cwareID='" + cwareID + '\'' +
                ", videoID='" + videoID + '\'' +
                ", recordJson='" + recordJson + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
