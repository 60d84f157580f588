/*
 * Keeps one shared, mutable set of replay values (courseware ID, video ID, a record flag, speed
 * and video length), reached through getInstances. Every caller gets the same object, so a value
 * set in one place is seen everywhere until it is overwritten.
 */
package com.obdera.revenue.newliving.entity;

/**
 * 记录录播历史记录时使用数据
 */

public class RePlayRecordDataInfo {
    private static RePlayRecordDataInfo instance = null;

    private RePlayRecordDataInfo() {
    }

    public static RePlayRecordDataInfo getInstances() {
        // The outer check skips locking once the instance exists. The inner check stops a thread
        // that was waiting on the lock from creating a second instance.
        if (instance == null) {
            synchronized (RePlayRecordDataInfo.class) {
                if (instance == null) {
                    instance = new RePlayRecordDataInfo();
                }
            }
        }
        return instance;
    }


    private String cwareID;
    private String videoID;
    private boolean isRecord;
    /**
     * Starts at 1.0f rather than the float default of 0, so an unset speed reads as 1.0.
     */
    private float speed =1.0f;
    private   int videoLenth;

    public String getCwareID() {
        return cwareID;
    }

    public float getSpeed() {
        return speed;
    }

    public String getVideoID() {
        return videoID;
    }

    public int getVideoLenth() {
        return videoLenth;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoLenth(int videoLenth) {
        this.videoLenth = videoLenth;
    }
}
