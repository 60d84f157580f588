/*
 * Describes one playback segment of a record: an id, a speed, start and end points as longs, and
 * start and end times as strings. The accessors for speed and the two points use the short names
 * getSp/setSp and getP1/getP2 and their setters, not the field names.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.math.BigDecimal;

/**
 * Description :在一个条目中生成的日志时间段，以及播放速度部分
 */

public class RecordTimeBean {

    private String id;
    private float speed;
    private long pointStart;
    private long pointEnd;
    private String timeStart;
    private String timeEnd;

    public RecordTimeBean() {

    }

    public RecordTimeBean(String id, float speed, long pointStart, long pointEnd, String timeStart, String timeEnd) {
        this.id = id;
        this.speed = speed;
        this.pointStart = pointStart;
        this.pointEnd = pointEnd;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getSp() {
        return speed;
    }

    /**
     * Rounds to one decimal place, half up: 1.25f is exact in binary and becomes 1.3, and 1.04f
     * becomes 1.0. NaN or infinity makes the BigDecimal constructor throw, and speed then falls
     * back to 1. The six-argument constructor stores speed without this rounding.
     */
    public void setSp(float speed) {
        try {
            BigDecimal bigDecimal = new BigDecimal(speed);
            this.speed = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            this.speed = 1;
        }
    }

    public long getP1() {
        return pointStart;
    }

    public void setP1(long pointStart) {
        this.pointStart = pointStart;
    }

    public long getP2() {
        return pointEnd;
    }

    public void setP2(long pointEnd) {
        this.pointEnd = pointEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * The debug string leaves out id.
     */
    @Override
    public String toString() {
        return "RecordTimeBean{" +
                "speed='" + speed + '\'' +
                ", pointStart='" + pointStart + '\'' +
                ", pointEnd='" + pointEnd + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                '}';
    }
}
