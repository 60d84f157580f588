/*
 * Holds caller-supplied room, user and credential values as private fields behind plain getters
 * and setters, and no setter validates, trims or copies what it receives. The String fields start
 * as null, so a caller that skips a setter passes null on to whatever reads this object.
 */
package com.pritaren.liveplus.core.entity;

import com.pritaren.liveplus.constants.UserRole;

/**
 * Who enters a LivePlus room and with which platform credentials. The role is the student role
 * unless set otherwise.
 */
public class LivePlusLoginInfo {
    private String roomId;
    private String account;
    private String userId;
    private String userName;
    private String userNick;
    /**
     * accessId and accessKey are kept side by side as plain Strings, and getAccessKey() returns
     * the key unmodified.
     */
    private String accessId;
    private String accessKey;
    private String avatar;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Stored as the int from value() rather than the enum, so setUserRole accepts any int and
     * nothing here checks it against UserRole's values.
     */
    private int userRole = UserRole.STUDENT.value();

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
