/*
 * Mirrors a response that carries recorded videos of a live session: a status code and a success
 * flag, then a DataDTO with account, live and room ids and a list of ListDTO entries. Each ListDTO
 * describes one video by id, type, source type, format, URL, size, duration and start and end
 * times. All accessors read or write fields directly. Unset numeric fields are 0 and success is
 * false; data, list, format and URL are null. getList hands back the stored list itself, so
 * changes made through it show up in this object.
 */
package com.pritaren.liveplus.core.entity;

import java.util.List;

public class LivePlusVideoEntity {

    /**
     * code and success are separate fields, and nothing here keeps them consistent with each
     * other.
     */
    private int code;
    private DataDTO data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataDTO {

        private int accountId;
        /**
         * May be null if never set, or empty, so callers must check before iterating.
         */
        private List<ListDTO> list;
        private int liveId;
        private int roomId;

        public int getAccountId() {
            return accountId;
        }

        public List<ListDTO> getList() {
            // Returns the same list reference that setList stored; no copy is made.
            return list;
        }

        public int getLiveId() {
            return liveId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public static class ListDTO {

            /**
             * duration is an int, while startTime, endTime and videoSize are long; no method here
             * derives duration from the two times.
             */
            private int duration;
            private long endTime;
            private int sourceType;
            private long startTime;
            /**
             * videoFormat and videoUrl are the only String fields in an entry; both stay null
             * until set.
             */
            private String videoFormat;
            private int videoId;
            private long videoSize;
            private int videoType;
            private String videoUrl;

            public int getDuration() {
                return duration;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getSourceType() {
                return sourceType;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getVideoFormat() {
                return videoFormat;
            }

            public int getVideoId() {
                return videoId;
            }

            public long getVideoSize() {
                return videoSize;
            }

            public int getVideoType() {
                return videoType;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setVideoFormat(String videoFormat) {
                this.videoFormat = videoFormat;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public void setVideoSize(long videoSize) {
                this.videoSize = videoSize;
            }

            public void setVideoType(int videoType) {
                this.videoType = videoType;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }
    }
}
