// Stand-in for the CC (bokecc) live SDK's login parameters for a live room.
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Mutable holder of room login parameters; each field stays null until its setter runs.
 */
public class LoginInfo {
    private String roomId;
    private String userId;
    private String viewerName;
    private String viewerToken;
    private String groupId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
