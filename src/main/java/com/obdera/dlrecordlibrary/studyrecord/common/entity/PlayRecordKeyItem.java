/*
 * Carries one play-progress record: user, video and courseware ids, last update time, next start
 * point, playback URL, sync status and the raw record JSON, plus an optional subject, names and
 * record type. The constructors differ only in which fields they fill, and any field a constructor
 * skips stays null until its setter runs. The Gson @Expose marks on isShowType and playRecordJson
 * take effect only when the Gson instance is built to honor Expose annotations.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

/**
 * PlayRecord表中用作唯一标识以及数据库存的JSON和当前类型(直播or点播，点阅),当为点播的时候使用该辅助类
 */

public class PlayRecordKeyItem {
    /**
     * Display flag kept in memory only; it starts as false, and setShowType is the only code here
     * that changes it.
     */
    @Expose(deserialize = false, serialize = false) //仅作为一个临时标识
    private boolean isShowType = false;
    /**
     * 用户Id
     */
    @NonNull
    private String uid;

    /**
     * 点播的视频Id
     */
    @NonNull
    private String videoId;

    /**
     * 点播的课件Id
     */
    @NonNull
    private String cwareId;

    /**
     * 进度记录最后更新的时间点
     */
    @NonNull
    private String updateTime;

    /**
     * 用户下次开始看的时间点
     */
    @NonNull
    private String nextBeginTime;

    /**
     * 点播视频播放时的URL地址
     */
    @NonNull
    private String cwareUrl;

    /**
     * 是否已与服务端同步
     */
    @NonNull
    private String synStatus;

    /**
     * 用户所选科目id
     */
    private String eduSubjectID;

    /**
     * 点播视频Name
     */
    private String videoName;

    /**
     * 点播视频课程ID
     */
    private String cwId;

    /**
     * 当前videoId所在course课件cwId的名称
     */
    private String cwareName;

    /**
     * 原始json
     */
    @Expose(deserialize = false, serialize = false)
    @NonNull
    private String playRecordJson;

    /**
     * 播放记录的类型(点播Vod以及直播Live以及点阅DOT等)
     */
    private String type;

    public boolean isShowType() {
        return isShowType;
    }

    public PlayRecordKeyItem() {
    }

    public void setShowType(boolean showType) {
        isShowType = showType;
    }

    public PlayRecordKeyItem(@NonNull String uid, @NonNull String playRecordJson) {
        this.uid = uid;
        this.playRecordJson = playRecordJson;
    }

    /**
     * Same as the two-argument form plus eduSubjectID; videoId, cwareId, the two times, the URL
     * and the sync status stay null.
     */
    public PlayRecordKeyItem(@NonNull String uid, @NonNull String eduSubjectID, @NonNull String playRecordJson) {
        this.uid = uid;
        this.eduSubjectID = eduSubjectID;
        this.playRecordJson = playRecordJson;
    }

    /**
     * Fills the video fields but leaves cwareName, type and playRecordJson null. Every parameter
     * is a String, so the compiler cannot catch swapped arguments: the last two are videoName and
     * then cwId.
     */
    public PlayRecordKeyItem(@NonNull String uid, @NonNull String videoId, @NonNull String cwareId, @NonNull String updateTime,
                             @NonNull String nextBeginTime, @NonNull String cwareUrl, @NonNull String synStatus, String eduSubjectID, String videoName, String cwId) {
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.updateTime = updateTime;
        this.nextBeginTime = nextBeginTime;
        this.cwareUrl = cwareUrl;
        this.synStatus = synStatus;
        this.eduSubjectID = eduSubjectID;
        this.videoName = videoName;
        this.cwId = cwId;
    }

    /**
     * Like the ten-argument form with cwareName inserted between videoName and cwId. A call
     * written in the ten-argument order with one extra String would shift values silently. type
     * and playRecordJson stay null.
     */
    public PlayRecordKeyItem(@NonNull String uid, @NonNull String videoId, @NonNull String cwareId, @NonNull String updateTime,
                             @NonNull String nextBeginTime, @NonNull String cwareUrl, @NonNull String synStatus, String eduSubjectID, String videoName, String cwareName, String cwId) {
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.updateTime = updateTime;
        this.nextBeginTime = nextBeginTime;
        this.cwareUrl = cwareUrl;
        this.synStatus = synStatus;
        this.eduSubjectID = eduSubjectID;
        this.videoName = videoName;
        this.cwareName = cwareName;
        this.cwId = cwId;
    }

    /**
     * Same as the eleven-argument form, with type taken as the first argument; playRecordJson
     * still stays null.
     */
    public PlayRecordKeyItem(String type, @NonNull String uid, @NonNull String videoId, @NonNull String cwareId, @NonNull String updateTime,
                             @NonNull String nextBeginTime, @NonNull String cwareUrl, @NonNull String synStatus, String eduSubjectID, String videoName, String cwareName, String cwId) {
        this.type = type;
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.updateTime = updateTime;
        this.nextBeginTime = nextBeginTime;
        this.cwareUrl = cwareUrl;
        this.synStatus = synStatus;
        this.eduSubjectID = eduSubjectID;
        this.videoName = videoName;
        this.cwareName = cwareName;
        this.cwId = cwId;
    }

    public String getCwId() {
        return cwId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(@NonNull String videoId) {
        this.videoId = videoId;
    }

    @NonNull
    public String getCwareId() {
        return cwareId;
    }

    public void setCwareId(@NonNull String cwareId) {
        this.cwareId = cwareId;
    }

    @NonNull
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(@NonNull String updateTime) {
        this.updateTime = updateTime;
    }

    @NonNull
    public String getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(@NonNull String nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    @NonNull
    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(@NonNull String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    @NonNull
    public String getSynStatus() {
        return synStatus;
    }

    public void setSynStatus(@NonNull String synStatus) {
        this.synStatus = synStatus;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    /**
     * Returns the raw record JSON. Only the two short constructors and setPlayRecordJson fill it,
     * so an item built with a long constructor returns null here until the setter is called.
     */
    @NonNull
    public String getPlayRecordJson() {
        return playRecordJson;
    }

    public void setPlayRecordJson(@NonNull String playRecordJson) {
        this.playRecordJson = playRecordJson;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
