/*
 * Carries one whiteboard time slice: an id, start and end times, a file name, a write flag and a
 * consumed-time value. All of these are plain mutable fields reached through getters and setters.
 * ReplayDrawManager keeps a list of these slices and reads endTime and dpTime to judge readiness.
 */
package com.bokecc.sdk.mobile.live.replay.data;

//白板数据类
public class DrawTimeBean {

    private int id;
    private int startTime;
    private int endTime;
    private String fileName;
    private boolean isWrite;
    //记录白板被消耗的时间
    private long dpTime;

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public int getStartTime() {
        return startTime;
    }

    public boolean isWrite() {
        return isWrite;
    }

    @Override
    public String toString() {
        return "DrawTimeBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", isWrite=" + isWrite +
                ", fileName='" + fileName + '\'' +
                ", id=" + id +
                ", dpTime=" + dpTime +
                '}';
    }

    public void setWrite(boolean write) {
        isWrite = write;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDpTime() {
        return dpTime;
    }

    /**
     * ReplayDrawManager.isReadyAt treats a slice that ended before the playback time as not ready
     * while this value is still below endTime. ReplayDrawManager.resetDpTime sets it back to 0 on
     * every slice.
     */
    public void setDpTime(long dpTime) {
        this.dpTime = dpTime;
    }
}
