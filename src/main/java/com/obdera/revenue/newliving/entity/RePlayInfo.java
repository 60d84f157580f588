/*
 * Holds the data for playing back a recorded live session as plain beans. The top level has a
 * numeric code, a message and one RoomBean. The RoomBean carries the session's descriptive text
 * and times, plus three nested groups of playback parameters: LivePlusBean, PolyvBean and CcBean.
 * No method computes anything: every getter returns the field as last set, nothing is validated,
 * and any field can be null. Every nested class also implements Serializable, so a whole
 * RePlayInfo graph can pass through Java serialization.
 */
package com.obdera.revenue.newliving.entity;

import java.io.Serializable;

/**
 * 直播回放视频地址
 */

public class RePlayInfo implements Serializable {

    /**
     * Null until setRoom is called; getRoom returns it unchecked, so callers must null-check it
     * before reading room details.
     */
    private RoomBean room;
    /**
     * Defaults to 0 when never set, so this class alone cannot tell an unset code from an explicit
     * 0.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * A static nested class, so it can be created and serialized without an enclosing RePlayInfo.
     * Each of its three bean fields may be null independently of the others, and this class does
     * not require any of them to be present.
     */
    public static class RoomBean implements Serializable {

        private String name;
        private String intro;
        private String cover;
        /**
         * Start and end times are kept as raw Strings with no parsing or format check, so a caller
         * must parse them before comparing or doing arithmetic with them.
         */
        private String startTime;
        private String endTime;
        private String teacherName;
        private String teacherIntro;
        private LivePlusBean livePlusBean;
        private PolyvBean polyv;
        private CcBean cc;
        /**
         * RoomBean's platformCode and the one inside PolyvBean are independent fields; nothing
         * here keeps the two in step.
         */
        private String platformCode;
        private String syllabus;

        public String getSyllabus() {
            return syllabus;
        }

        public void setSyllabus(String syllabus) {
            this.syllabus = syllabus;
        }


        public CcBean getCc() {
            return cc;
        }

        public String getCover() {
            return cover;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIntro() {
            return intro;
        }

        public LivePlusBean getLivePlusBean() {
            return livePlusBean;
        }

        public String getName() {
            return name;
        }

        public String getPlatformCode() {
            return platformCode;
        }

        public PolyvBean getPolyv() {
            return polyv;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTeacherIntro() {
            return teacherIntro;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setCc(CcBean cc) {
            this.cc = cc;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLivePlusBean(LivePlusBean livePlusBean) {
            this.livePlusBean = livePlusBean;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatformCode(String platformCode) {
            this.platformCode = platformCode;
        }

        public void setPolyv(PolyvBean polyv) {
            this.polyv = polyv;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTeacherIntro(String teacherIntro) {
            this.teacherIntro = teacherIntro;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * Groups four String values: a room ID, an access key, an access ID and a replay ID. All
         * start null, and setting one does not affect the others.
         */
        public static class LivePlusBean implements Serializable {

            private String roomID;
            private String accessKey;
            private String accessId;
            private String replayId;

            public String getAccessId() {
                return accessId;
            }

            public String getAccessKey() {
                return accessKey;
            }

            public String getReplayId() {
                return replayId;
            }

            public String getRoomID() {
                return roomID;
            }

            public void setAccessId(String accessId) {
                this.accessId = accessId;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setReplayId(String replayId) {
                this.replayId = replayId;
            }

            public void setRoomID(String roomID) {
                this.roomID = roomID;
            }
        }

        /**
         * Holds seven independent String parameters: user, video, channel and app identifiers, an
         * app secret, its own platformCode, and viewercustomua. Each is returned exactly as set.
         */
        public static class PolyvBean implements Serializable {

            private String playbackUserId;
            private String playbackVideoId;
            private String playbackChannelId;
            private String playbackAppId;
            private String playbackAppSecret;
            private String platformCode;
            /**
             * CcBean has a field with the same letters in different case (viewerCustomUA); the two
             * are separate fields in separate classes, each with its own getter and setter.
             */
            private String viewercustomua;

            public String getPlatformCode() {
                return platformCode;
            }

            public String getPlaybackAppId() {
                return playbackAppId;
            }

            public String getPlaybackAppSecret() {
                return playbackAppSecret;
            }

            public String getPlaybackChannelId() {
                return playbackChannelId;
            }

            public String getPlaybackUserId() {
                return playbackUserId;
            }

            public String getPlaybackVideoId() {
                return playbackVideoId;
            }

            public String getViewercustomua() {
                return viewercustomua;
            }

            public void setPlatformCode(String platformCode) {
                this.platformCode = platformCode;
            }

            public void setPlaybackAppId(String playbackAppId) {
                this.playbackAppId = playbackAppId;
            }

            public void setPlaybackAppSecret(String playbackAppSecret) {
                this.playbackAppSecret = playbackAppSecret;
            }

            public void setPlaybackChannelId(String playbackChannelId) {
                this.playbackChannelId = playbackChannelId;
            }

            public void setPlaybackUserId(String playbackUserId) {
                this.playbackUserId = playbackUserId;
            }

            public void setPlaybackVideoId(String playbackVideoId) {
                this.playbackVideoId = playbackVideoId;
            }

            public void setViewercustomua(String viewercustomua) {
                this.viewercustomua = viewercustomua;
            }
        }

        /**
         * Holds seven String parameters: live, record, room and user IDs, a viewer token, authType
         * and viewerCustomUA. authType is free text, and no set of allowed values is enforced
         * here.
         */
        public static class CcBean implements Serializable {

            private String liveID;
            private String recordID;
            /**
             * Shares its name with LivePlusBean.roomID, but the two are unrelated fields of
             * different classes.
             */
            private String roomID;
            private String userID;
            private String viewerToken;
            private String authType;
            private String viewerCustomUA;

            public String getAuthType() {
                return authType;
            }

            public String getLiveID() {
                return liveID;
            }

            public String getRecordID() {
                return recordID;
            }

            public String getRoomID() {
                return roomID;
            }

            public String getUserID() {
                return userID;
            }

            public String getViewerCustomUA() {
                return viewerCustomUA;
            }

            public String getViewerToken() {
                return viewerToken;
            }

            public void setAuthType(String authType) {
                this.authType = authType;
            }

            public void setLiveID(String liveID) {
                this.liveID = liveID;
            }

            public void setRecordID(String recordID) {
                this.recordID = recordID;
            }

            public void setRoomID(String roomID) {
                this.roomID = roomID;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setViewerCustomUA(String viewerCustomUA) {
                this.viewerCustomUA = viewerCustomUA;
            }

            public void setViewerToken(String viewerToken) {
                this.viewerToken = viewerToken;
            }
        }
    }
}
