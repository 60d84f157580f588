/*
 * Response bean for a live class room. The top level holds an int code, a message, a String
 * success flag and a RoomBean. RoomBean keeps the room's schedule and display text as strings and
 * carries two nested credential beans, CcBean and LivePlusBean. Every nested type implements
 * Serializable, which Java serialization needs for the object tree to be written in one pass. No
 * class here converts, checks or links its values.
 */
package com.obdera.revenue.newliving.entity;

import java.io.Serializable;

public class NewLiveClassInfo implements Serializable {

    /**
     * An int, while success below is a String, so the two are read differently by callers.
     */
    private int code;
    private String msg;
    /**
     * Null until set; nothing here checks it against code or success.
     */
    private RoomBean room;
    /**
     * Text rather than a boolean, so it is compared as a string.
     */
    private String success;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RoomBean getRoom() {
        return room;
    }

    public String getSuccess() {
        return success;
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

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Static nested class, so it holds no reference to the outer bean and serializes on its own
     * fields.
     */
    public static class RoomBean implements Serializable {

        /**
         * Null until set; it is one of the two credential sets the room can carry.
         */
        private CcBean cc;
        private String cover;
        private String endTime;
        /**
         * A single string; no splitting into separate IDs happens here.
         */
        private String groupids;
        /**
         * A string flag, read as text by callers.
         */
        private String hasPaper;
        private String intro;
        private String name;
        private String platformCode;
        /**
         * Start and end times are stored as raw text with no parsing or ordering check.
         */
        private String startTime;
        private String syllabus;
        private String teacherIntro;
        private String teacherName;

        /**
         * The getter is getLivePlusBean but the setter is setLivePlus. Field-based mapping uses
         * the key livePlusBean, while setter-based mapping sees the property livePlus.
         */
        private LivePlusBean livePlusBean;

        public CcBean getCc() {
            return cc;
        }

        public String getCover() {
            return cover;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGroupids() {
            return groupids;
        }

        public String getHasPaper() {
            return hasPaper;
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

        public String getStartTime() {
            return startTime;
        }

        public String getSyllabus() {
            return syllabus;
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

        public void setGroupids(String groupids) {
            this.groupids = groupids;
        }

        public void setHasPaper(String hasPaper) {
            this.hasPaper = hasPaper;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        /**
         * Assigns livePlusBean despite the shorter name.
         */
        public void setLivePlus(LivePlusBean liveplus) {
            this.livePlusBean = liveplus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatformCode(String platformCode) {
            this.platformCode = platformCode;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSyllabus(String syllabus) {
            this.syllabus = syllabus;
        }

        public void setTeacherIntro(String teacherIntro) {
            this.teacherIntro = teacherIntro;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * Groups five string values: auth type, room ID, user ID, a custom user-agent string and a
         * viewer token.
         */
        public static class CcBean implements Serializable{

            private String authType;
            /**
             * Held separately from LivePlusBean's roomID; the two are not linked here.
             */
            private String roomID;
            /**
             * A String here, while LivePlusBean holds its userID as an int.
             */
            private String userID;
            private String viewerCustomUA;
            private String viewerToken;

            public String getAuthType() {
                return authType;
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

        /**
         * Second credential group: access ID and key, display names, room ID and user ID.
         */
        public static class LivePlusBean implements Serializable{
            private String accessId;
            private String accessKey;
            private String nickName;
            private String roomID;
            /**
             * An int, so it stays 0 when unset and cannot be assigned from CcBean's String userID
             * without conversion.
             */
            private int userID;
            /**
             * Kept apart from nickName; both are plain strings set independently.
             */
            private String userName;

            public String getAccessId() {
                return accessId;
            }

            public String getAccessKey() {
                return accessKey;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRoomID() {
                return roomID;
            }

            public int getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
            }

            public void setAccessId(String accessId) {
                this.accessId = accessId;
            }

            public void setAccessKey(String accessKey) {
                this.accessKey = accessKey;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setRoomID(String roomID) {
                this.roomID = roomID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

}
