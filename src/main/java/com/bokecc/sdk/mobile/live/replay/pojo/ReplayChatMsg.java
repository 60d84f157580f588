/*
 * Models a timed chat message in a replay, built either from ReplayStaticChatMsg objects through
 * toReplayChatMsgList or from JSON through the constructor. compare orders messages by time for
 * sorted collections. The JSON path fills defaults for optional keys, so groupId, userCustomMark
 * and status are never null when built that way.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天信息
 */
public class ReplayChatMsg implements Comparator<ReplayChatMsg> {

    private String userName;

    private String avatar;

    private String content;

    private int time;

    private String userId;

    private String userRole;

    private String status;

    private String userCustomMark;

    private int classRole;

    private String groupId;

    /**
     * Copies each static message in order; status passes through String.valueOf, and classRole is
     * not copied, so it stays 0. A null list throws NullPointerException.
     */
    public static List<ReplayChatMsg> toReplayChatMsgList(List<ReplayStaticChatMsg> replayStaticChatMsgList) {
        List<ReplayChatMsg> replayChatMsgList = new ArrayList<ReplayChatMsg>();
        for (int i = 0; i < replayStaticChatMsgList.size(); i++) {
            ReplayStaticChatMsg dto = replayStaticChatMsgList.get(i);
            ReplayChatMsg chatDto = new ReplayChatMsg();
            chatDto.setAvatar(dto.getAvatar());
            chatDto.setContent(dto.getContent());
            chatDto.setGroupId(dto.getGroupId());
            chatDto.setStatus(String.valueOf(dto.getStatus()));
            chatDto.setTime(dto.getTime());
            chatDto.setUserCustomMark(dto.getUserCustomMark());
            chatDto.setUserId(dto.getUserId());
            chatDto.setUserName(dto.getUserName());
            chatDto.setUserRole(dto.getUserRoleString());
            replayChatMsgList.add(chatDto);
        }
        return replayChatMsgList;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getClassRole() {
        return classRole;
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public String getUserCustomMark() {
        return userCustomMark;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClassRole(int classRole) {
        this.classRole = classRole;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUserCustomMark(String userCustomMark) {
        this.userCustomMark = userCustomMark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns this so the call can be chained.
     */
    public ReplayChatMsg setUserRole(String userRole) {
        this.userRole = userRole;
        return this;
    }

    @Override
    public String toString() {
        return "ReplayChatMsg [content=" + content + ", time=" + time
                + ", userName=" + userName + ", userId=" + userId
                + ", userRole=" + userRole + "]";
    }

    public ReplayChatMsg() {
    }

    /**
     * content, userName, userId and time are required and throw JSONException when absent;
     * userAvatar and userRole stay null when absent, and classRole, read from the role key, stays
     * 0.
     */
    public ReplayChatMsg(JSONObject jsonObject) throws JSONException {
        this.content = jsonObject
                .getString("content");
        this.userName = jsonObject
                .getString("userName");
        this.userId = jsonObject
                .getString("userId");
        this.time = jsonObject
                .getInt("time");
        if (jsonObject.has("userAvatar")) {
            this.avatar = jsonObject
                    .getString("userAvatar");
        }
        if (jsonObject.has("userRole")) {
            this.userRole = jsonObject
                    .getString("userRole");
        }
        if (jsonObject.has("role")) {
            this.classRole = jsonObject
                    .getInt("role");
        }

        if (jsonObject.has("groupId")) {
            groupId = jsonObject
                    .getString("groupId");
        } else {
            groupId = "";
        }

        // A missing groupId or userCustomMark becomes an empty string, and a missing status
        // becomes "0".
        userCustomMark = "";

        if (jsonObject.has("userCustomMark")) {
            userCustomMark = jsonObject
                    .getString("userCustomMark");
        }

        if (jsonObject.has("status")) {
            status = jsonObject
                    .getString("status");
        } else {
            status = "0";
        }

    }

    @Override
    public int compare(ReplayChatMsg lhs, ReplayChatMsg rhs) {
        int leftTime = lhs.getTime();
        int rightTime = rhs.getTime();
        // Equal times return 1, never 0, so a sorted set keeps every message sharing a time and
        // places a newly added one after existing ones; otherwise the earlier time sorts first.
        // Example: 7 against 4 returns 1.
        if (leftTime == rightTime)
            return 1;
        else if (leftTime < rightTime)
            return -1;
        else
            return 1;
    }

}
