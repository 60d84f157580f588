/*
 * Stores a playback position record for a video, with its IDs, names, next begin time and sync
 * flags, and derives a display date from a timestamp string. setRecordDate runs the given text
 * through timeToDay, which parses it and returns either the word for today or a yyyy/MM/dd date.
 * recordDate therefore holds display text rather than a parsed time. The remaining fields are set
 * and read as given.
 */
package com.obdera.revenue.hlsplayer.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LastPosition implements Serializable {
    private String cwareID;
    private String videoID;
    private String updateTime;
    private String cwID;
    private String cwareUrl;
    private String uid;
    private String cwareName;
    private String videoName;
    private String eduSubjectID;
    private String synstatus;
    private String cwareImg;
    private int nextBegineTime;
    private String recordDate;
    /**
     * Starts true, so isUploadNow returns true on a new record until it is set to false.
     */
    private boolean uploadNow = true;
    private boolean isBuy;

    /**
     * Reports whether the date falls on the same calendar year and day of year as now, in the
     * default time zone. Day 45 of the current year gives true, day 44 gives false, and day 45 of
     * the previous year gives false because the years differ. ParseException is declared even
     * though nothing in the body throws it, so callers must still catch it.
     */
    public static boolean IsToday(Date date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int y1 = calendar.get(Calendar.YEAR);
        int d1 = calendar.get(Calendar.DAY_OF_YEAR);

        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date);
        int y2 = calendarDate.get(Calendar.YEAR);
        int d2 = calendarDate.get(Calendar.DAY_OF_YEAR);

        if (y2 - y1 == 0) {// 代表是同一年
            if (d2 - d1 == 0) {// 代表是同一天
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Builds new formatters on each call, which avoids sharing SimpleDateFormat instances across
     * threads.
     */
    private String timeToDay(String time) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat s1 = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            // Input must match yyyy-MM-dd HH:mm:ss; text missing the time part throws
            // ParseException and lands in the catch.
            date = s.parse(time);
            // Today's date is replaced by the word for today; other dates go out as yyyy/MM/dd.
            if (IsToday(date)) {
                return "今天";
            }
            return s1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // After a parse failure the result is the current date in yyyy/MM/dd, not the word for
        // today, so bad input reads as today's plain date.
        return s1.format(new Date());
    }

    public String getCwID() {
        return cwID;
    }

    public String getCwareID() {
        return cwareID;
    }

    public String getCwareImg() {
        return cwareImg;
    }

    public String getCwareName() {
        return cwareName;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public int getNextBegineTime() {
        return nextBegineTime;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getSynstatus() {
        return synstatus;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getVideoName() {
        return videoName;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isUploadNow() {
        return uploadNow;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public void setCwareImg(String cwareImg) {
        this.cwareImg = cwareImg;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public void setNextBegineTime(int nextBegineTime) {
        this.nextBegineTime = nextBegineTime;
    }

    /**
     * The parameter is converted, not stored: recordDate receives timeToDay's output, and the
     * updateTime field is left unchanged.
     */
    public void setRecordDate(String updateTime) {
        this.recordDate = timeToDay(updateTime);
    }

    public void setSynstatus(String synstatus) {
        this.synstatus = synstatus;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Does not refresh recordDate; call setRecordDate as well when both must match.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadNow(boolean uploadNow) {
        this.uploadNow = uploadNow;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * uploadNow is printed in quotes even though it is a boolean.
     */
    @Override
    public String toString() {
        return "LastPosition{"
                + "cwareID='"
                + cwareID
                + '\''
                + ", videoID='"
                + videoID
                + '\''
                + ", nextBegineTime="
                + nextBegineTime
                + ", updateTime='"
                + updateTime
                + '\''
                + ", cwID='"
                + cwID
                + '\''
                + ", cwareUrl='"
                + cwareUrl
                + '\''
                + ", uid='"
                + uid
                + '\''
                + ", cwareName='"
                + cwareName
                + '\''
                + ", videoName='"
                + videoName
                + '\''
                + ", eduSubjectID='"
                + eduSubjectID
                + '\''
                + ", synstatus='"
                + synstatus
                + '\''
                + ", cwareImg='"
                + cwareImg
                + '\''
                + ", isBuy="
                + isBuy
                + ", recordDate='"
                + recordDate
                + '\''
                + ", uploadNow='"
                + uploadNow
                + '\''
                + '}';
    }
}
