/*
 * Response carrying success and retry flags and a list of per-video progress entries. Each
 * ResultBean holds a show flag, video and cware IDs, two progress strings and a user ID. All types
 * are Serializable, so the list of entries is written along with the wrapper.
 */
package com.obdera.revenue.newliving.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播进度
 */
public class NewLiveListProgress implements Serializable{

    private boolean retry;
    private boolean success;
    /**
     * Null until set. The getter returns this same list, so changes made through it affect this
     * object.
     */
    private List<ResultBean> result;

    public boolean isRetry() {
        return retry;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, as each list element must be for the wrapper to serialize.
     */
    public static class ResultBean implements Serializable {

        /**
         * An int flag that stays 0 when unset.
         */
        private int isShow;//是否显示
        private String videoID;
        /**
         * Progress and its display form are separate strings with no conversion between them.
         */
        private String progress;
        private String cwareID;
        private String progressShow;
        /**
         * An int, 0 when unset.
         */
        private int userID;

        public String getCwareID() {
            return cwareID;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getProgress() {
            return progress;
        }

        public String getProgressShow() {
            return progressShow;
        }

        public int getUserID() {
            return userID;
        }

        public String getVideoID() {
            return videoID;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setProgressShow(String progressShow) {
            this.progressShow = progressShow;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }
    }
}
