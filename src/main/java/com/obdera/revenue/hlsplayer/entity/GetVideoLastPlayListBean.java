/*
 * Models a response with success and retry flags and a list of ResultBean records. Each record
 * ties a user, a subject and a video to an update time and a next begin time. The record fields
 * share names with LastPosition, but several types differ, so filling one from the other takes
 * conversion.
 */
package com.obdera.revenue.hlsplayer.entity;

import java.io.Serializable;
import java.util.List;

public class GetVideoLastPlayListBean implements Serializable {

    private boolean retry;
    private boolean success;
    /**
     * Null until setResult is called, so an empty list and a missing list are distinct states.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested record with plain accessors; every int field defaults to 0 and every string to
     * null until set.
     */
    public static class ResultBean {

        private String cwID;
        private String cwareID;
        private String cwareName;
        private String cwareUrl;
        private int eduSubjectID;
        /**
         * An int here, matching the int nextBegineTime in LastPosition despite the different
         * spelling.
         */
        private int nextBeginTime;
        /**
         * Kept as raw text; LastPosition.timeToDay expects the pattern yyyy-MM-dd HH:mm:ss, and
         * any other shape falls into its parse-failure path.
         */
        private String updateTime;
        /**
         * userID and eduSubjectID are ints here, while LastPosition keeps uid and eduSubjectID as
         * strings.
         */
        private int userID;
        private String videoID;
        private String videoName;

        public String getCwID() {
            return cwID;
        }

        public String getCwareID() {
            return cwareID;
        }

        public String getCwareName() {
            return cwareName;
        }

        public String getCwareUrl() {
            return cwareUrl;
        }

        public int getEduSubjectID() {
            return eduSubjectID;
        }

        public int getNextBeginTime() {
            return nextBeginTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserID() {
            return userID;
        }

        public String getVideoID() {
            return videoID;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setCwID(String cwID) {
            this.cwID = cwID;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public void setCwareName(String cwareName) {
            this.cwareName = cwareName;
        }

        public void setCwareUrl(String cwareUrl) {
            this.cwareUrl = cwareUrl;
        }

        public void setEduSubjectID(int eduSubjectID) {
            this.eduSubjectID = eduSubjectID;
        }

        public void setNextBeginTime(int nextBeginTime) {
            this.nextBeginTime = nextBeginTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }
    }
}
