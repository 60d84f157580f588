/*
 * Holds a response whose payload is a list of ChapterList entries. Each entry carries id and name
 * strings plus a nested list of VideoList entries, and each video has an id, names, a length, a
 * display flag, a percent and a last learning point. Both classes only store values: every getter
 * returns the field as stored and every setter overwrites it. Nothing is checked, copied or
 * converted, so nulls and raw strings reach callers unchanged.
 */
package com.obdera.revenue.coursenew.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

public class ChaptersVideoBean extends BaseBean<List<ChaptersVideoBean.ChapterList>> {
    /**
     * Groups the videos under one entry. All fields start null and stay null until a setter or a
     * reader fills them, so callers should check for null before using videoList.
     */
    public static class ChapterList{
        private String smallListID;
        private String smallListName;
        private String cwareID;
        private String userID;
        /**
         * getVideoList returns this stored list itself, so a caller that edits the returned list
         * edits this entry.
         */
        private List<VideoList> videoList;

        public String getCwareID() {
            return cwareID;
        }

        public String getSmallListID() {
            return smallListID;
        }

        public String getSmallListName() {
            return smallListName;
        }

        public String getUserID() {
            return userID;
        }

        public List<VideoList> getVideoList() {
            return videoList;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public void setSmallListID(String smallListID) {
            this.smallListID = smallListID;
        }

        public void setSmallListName(String smallListName) {
            this.smallListName = smallListName;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setVideoList(List<VideoList> videoList) {
            this.videoList = videoList;
        }
        /**
         * Nested inside ChapterList, so code elsewhere refers to it as
         * ChaptersVideoBean.ChapterList.VideoList.
         */
        public static class VideoList{
            private String videoID;
            private int videoLen;

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            /**
             * It is declared after the accessors that use it; Java field order has no effect on
             * the getter and setter above.
             */
            private String videoName ;
            private int isShow;
            /**
             * percent and lastLearnPoint are kept as strings while videoLen is an int. Any
             * arithmetic or comparison between them needs the caller to parse the text and to
             * handle null or non-numeric values.
             */
            private String percent;
            private String lastLearnPoint;
            private String videoFullName;


            public int getIsShow() {
                return isShow;
            }

            public String getLastLearnPoint() {
                return lastLearnPoint;
            }

            public String getPercent() {
                return percent;
            }

            public String getVideoFullName() {
                return videoFullName;
            }

            public String getVideoID() {
                return videoID;
            }

            public int getVideoLen() {
                return videoLen;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            public void setLastLearnPoint(String lastLearnPoint) {
                this.lastLearnPoint = lastLearnPoint;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public void setVideoFullName(String videoFullName) {
                this.videoFullName = videoFullName;
            }

            public void setVideoID(String videoID) {
                this.videoID = videoID;
            }

            public void setVideoLen(int videoLen) {
                this.videoLen = videoLen;
            }
        }
    }
}
