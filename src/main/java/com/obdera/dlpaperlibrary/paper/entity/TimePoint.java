/*
 * Plain bean for one handout time point: a section id with its start and end second in the video.
 */
package com.obdera.dlpaperlibrary.paper.entity;

/**
 * 讲义时间点：讲义中一段（div id）与视频里它开始、结束的秒数。
 */
public class TimePoint {
    private String id;//讲义段的id
    private int start;//开始时间(秒)
    private int end;//结束时间(秒)

    /**
     * The empty constructor lets the object be created first and filled through the setters.
     */
    public TimePoint() {
    }

    public TimePoint(String id, int start, int end) {
        this.id = id;
        this.start = start;
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
