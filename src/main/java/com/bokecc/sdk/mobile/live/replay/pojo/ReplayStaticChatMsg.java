/*
 * Represents one chat line from a replay. toReplayChatMsgTreeSet turns a JSON array string into
 * these objects through the JSON constructor. Instances also act as a Comparator over the same
 * type. compare orders messages by time and breaks ties on id, userId and content through the
 * null-tolerant compareText helper.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayStaticChatMsg implements Comparator<ReplayStaticChatMsg> {
    private String content;
    private int time;
    private String id;

    private String userName;
    private String userId;
    private String avatar;
    private int userRole;
    private String groupId;
    private int status;
    /**
     * Starts as an empty string, so the getter returns that rather than null when the JSON has no
     * userCustomMark.
     */
    private String userCustomMark = "";

    /**
     * Despite its name, this returns an ArrayList in the JSON array's order and does no sorting. A
     * malformed string or an element that is not an object throws JSONException.
     */
    public static List<ReplayStaticChatMsg> toReplayChatMsgTreeSet(String chatMsg) throws JSONException {
        JSONArray msgs = new JSONArray(chatMsg);
        List<ReplayStaticChatMsg> replayPlaybackInfoMsgbox = new ArrayList<ReplayStaticChatMsg>();
        for (int i = 0; i < msgs.length(); i++) {
            JSONObject replayChatJSON = msgs.getJSONObject(i);
            replayPlaybackInfoMsgbox.add(new ReplayStaticChatMsg(replayChatJSON));
        }

        return replayPlaybackInfoMsgbox;
    }

    public ReplayStaticChatMsg() {
        super();
    }

    /**
     * time, content, userId and userName are required and throw JSONException if missing. When id,
     * userAvatar, userRole or status is absent, the field keeps null or 0. groupId falls back to
     * an empty string, and userCustomMark keeps its empty initial value.
     */
    public ReplayStaticChatMsg(JSONObject chatMsg) throws JSONException {
        if(chatMsg.has("id")) {
            this.id = chatMsg.getString("id");
        }
        this.time = chatMsg.getInt("time");
        this.content = chatMsg.getString("content");
        this.userId = chatMsg.getString("userId");
        this.userName = chatMsg.getString("userName");
        if(chatMsg.has("userAvatar"))
            this.avatar = chatMsg.getString("userAvatar");
        if(chatMsg.has("userRole"))
            this.userRole = chatMsg.getInt("userRole");
        if (chatMsg.has("groupId")) { // 组聊
            groupId = chatMsg.getString("groupId");
        } else {
            groupId = "";
        }
        if (chatMsg.has("userCustomMark")) {
            this.userCustomMark = chatMsg.getString("userCustomMark");
        }
        if (chatMsg.has("status")){
            this.status = chatMsg.getInt("status");
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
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

    public int getUserRole() {
        return userRole;
    }

    /**
     * Maps role codes 1 to 4 onto fixed labels. Code 0, which is the value when userRole was
     * absent, and any other number give "unknow".
     */
    public String getUserRoleString() {
        if (this.userRole == 1)
            return "publisher";
        else if (this.userRole == 2)
            return "teacher";
        else if (this.userRole == 3)
            return "host";
        else if (this.userRole == 4)
            return "student";
        else
            return "unknow";
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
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

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    @Override
    public String toString() {
        return "ReplayChatMsg [content=" + this.content + ", time="
                + this.time + ", userName=" + this.userName + ", userId="
                + this.userId + "]";
    }

    @Override
    public int compare(ReplayStaticChatMsg lhs, ReplayStaticChatMsg rhs) {
        int lhsTime = lhs.getTime();
        int rhsTIme = rhs.getTime();
        if (lhsTime == rhsTIme) {
            int result = compareText(lhs.getId(), rhs.getId());
            if (result == 0)
                result = compareText(lhs.getUserId(), rhs.getUserId());
            if (result == 0)
                result = compareText(lhs.getContent(), rhs.getContent());
            return result;
        } else if (lhsTime < rhsTIme)
            return -1;
        else
            return 1;
    }

    /**
     * Null sorts before any non-null string and two nulls are equal. Otherwise the lexicographic
     * order of String.compareTo applies.
     */
    private static int compareText(String a, String b) {
        if (a == null)
            return b == null ? 0 : -1;
        if (b == null)
            return 1;
        return a.compareTo(b);
    }
}
