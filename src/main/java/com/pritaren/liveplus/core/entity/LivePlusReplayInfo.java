/*
 * Holds four Strings naming the room, the replay and the credentials, each behind a plain getter
 * and setter with no validation. All four start as null. The room field and its accessors use the
 * spelling roomID, unlike replayId and accessId.
 */
package com.pritaren.liveplus.core.entity;

/**
 * Which replay of which room to open, with the platform credentials.
 */
public class LivePlusReplayInfo {
    private String roomID;
    private String replayId;
    private String accessId;
    private String accessKey;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

}
