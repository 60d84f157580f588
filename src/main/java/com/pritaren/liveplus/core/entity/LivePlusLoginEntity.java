/*
 * A plain data holder: the outer reply wraps one Data value, and Data holds the session
 * credentials, room state, a list of Streams and a list of IM messages. Every member is a private
 * field with a getter that returns it as stored and a setter that replaces it; nothing is
 * validated, copied or derived. Until a setter runs, object and list fields are null, booleans
 * false and numbers 0, so readers must treat each of these as possibly unset.
 */
package com.pritaren.liveplus.core.entity;

import java.util.List;

/**
 * Reply of /room/login: the IM identity and signature, the request token, the room, its streams
 * and the announcements already posted.
 */
public class LivePlusLoginEntity extends LivePlusBaseEntity {
    /**
     * The whole payload; it stays null until setData is called, so callers of getData() should
     * check it before reading through it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer LivePlusLoginEntity instance.
     */
    public static class Data {
        private String sid;
        private String userSig;
        private String token;
        private String appSdkId;
        private String liveKey;
        /**
         * Stored as a raw String; no set of allowed values is checked here, and the same holds for
         * cameraState.
         */
        private String classStatus;
        private String cameraState;
        /**
         * A primitive boolean, so an unset value reads as false rather than null.
         */
        private boolean supportRTCConnect;
        /**
         * The int counts read as 0 when unset, and a caller cannot tell that from a real zero.
         */
        private int userCount;
        private int peerBaseNum;
        private LivePlusRoomEntity roomInfo;
        /**
         * The list reference is stored and returned as given, so changes made through getStreams()
         * are seen by this object; notifyText behaves the same way.
         */
        private List<Streams> streams;
        private List<LivePlusIMMessage> notifyText;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAppSdkId() {
            return appSdkId;
        }

        public void setAppSdkId(String appSdkId) {
            this.appSdkId = appSdkId;
        }

        public String getLiveKey() {
            return liveKey;
        }

        public void setLiveKey(String liveKey) {
            this.liveKey = liveKey;
        }

        public String getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(String classStatus) {
            this.classStatus = classStatus;
        }

        public String getCameraState() {
            return cameraState;
        }

        public void setCameraState(String cameraState) {
            this.cameraState = cameraState;
        }

        public boolean isSupportRTCConnect() {
            return supportRTCConnect;
        }

        public void setSupportRTCConnect(boolean supportRTCConnect) {
            this.supportRTCConnect = supportRTCConnect;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getPeerBaseNum() {
            return peerBaseNum;
        }

        public void setPeerBaseNum(int peerBaseNum) {
            this.peerBaseNum = peerBaseNum;
        }

        public LivePlusRoomEntity getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(LivePlusRoomEntity roomInfo) {
            this.roomInfo = roomInfo;
        }

        public List<Streams> getStreams() {
            return streams;
        }

        public void setStreams(List<Streams> streams) {
            this.streams = streams;
        }

        public List<LivePlusIMMessage> getNotifyText() {
            return notifyText;
        }

        public void setNotifyText(List<LivePlusIMMessage> notifyText) {
            this.notifyText = notifyText;
        }

        /**
         * These three fields come after the accessors above but belong to the same Data object,
         * and where they are declared has no effect on behaviour.
         */
        private long pauseTime;
        private String sendMsgAll;
        private boolean ban;

        public long getPauseTime() {
            return pauseTime;
        }

        public void setPauseTime(long pauseTime) {
            this.pauseTime = pauseTime;
        }

        public String getSendMsgAll() {
            return sendMsgAll;
        }

        public void setSendMsgAll(String sendMsgAll) {
            this.sendMsgAll = sendMsgAll;
        }

        public boolean isBan() {
            return ban;
        }

        public void setBan(boolean ban) {
            this.ban = ban;
        }


        /**
         * One entry per stream: a type label plus three URL variants. The getters do no fallback,
         * so a variant that was never set comes back null rather than as another of the URLs.
         */
        public static class Streams {
            private String streamType;
            private String streamUrl;
            private String streamUrlStandard;
            private String streamUrlLow;

            public String getStreamType() {
                return streamType;
            }

            public void setStreamType(String streamType) {
                this.streamType = streamType;
            }

            public String getStreamUrl() {
                return streamUrl;
            }

            public void setStreamUrl(String streamUrl) {
                this.streamUrl = streamUrl;
            }

            public String getStreamUrlStandard() {
                return streamUrlStandard;
            }

            public void setStreamUrlStandard(String streamUrlStandard) {
                this.streamUrlStandard = streamUrlStandard;
            }

            public String getStreamUrlLow() {
                return streamUrlLow;
            }

            public void setStreamUrlLow(String streamUrlLow) {
                this.streamUrlLow = streamUrlLow;
            }

        }
    }
}
