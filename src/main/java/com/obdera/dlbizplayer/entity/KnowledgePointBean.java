/*
 * Serializable span with an int start time, an int end time and a count. The constructor takes
 * only the two times and starts the count at zero; setters can change every field afterwards.
 */
package com.obdera.dlbizplayer.entity;

import java.io.Serializable;

/**
 * 描 述：知识点对象
 */
public class KnowledgePointBean implements Serializable {

    private int startTime;
    private int endTime;
    private int count;

    /**
     * There is no check that start comes before end, and the values are stored exactly as passed.
     */
    public KnowledgePointBean(int starTime, int endTime) {
        this.startTime = starTime;
        this.endTime = endTime;
        this.count = 0;
    }

    public int getCount() {
        return count;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
