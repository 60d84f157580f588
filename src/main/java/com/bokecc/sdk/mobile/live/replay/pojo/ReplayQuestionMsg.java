/*
 * Holds one replay question with its author, time, publish flag and group. It can be filled from
 * JSON in two ways, which expect different key names. The static toReplayQuestionMsg reads id,
 * userName, userId and userAvatar and fills the object through setters. The JSON constructor reads
 * encryptId, questionUserName, questionUserId and questionUserAvatar directly. The caller must
 * pick the path that matches the JSON it holds, or a required key will be missing and parsing
 * throws JSONException.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayQuestionMsg {
    private String content;
    private int time;
    private String questionUserId;
    private String questionUserName;
    private String questionId;
    private String questionUserAvatar;
    private int isPublish;
    private String groupId;

    /**
     * id, content, userName, userId and time are required. They are all read before any setter
     * runs, so a missing key throws before any partly filled object can be returned.
     */
    public static ReplayQuestionMsg toReplayQuestionMsg(JSONObject json)
            throws JSONException {
        ReplayQuestionMsg replayQuestionMsg = new ReplayQuestionMsg();
        String encryptId = json.getString("id");
        String content = json.getString("content");
        String userName = json.getString("userName");
        String userId = json.getString("userId");
        int time = json.getInt("time");
        // The triggerTime value is discarded, but getString still throws if the key is absent, so
        // input without it is rejected.
        json.getString("triggerTime");
        if (json.has("userAvatar")) {
            replayQuestionMsg.setQuestionUserAvatar(json
                    .getString("userAvatar"));
        }
        if (json.has("isPublish")) {
            replayQuestionMsg.setIsPublish(json.getInt("isPublish"));
        }
        // When groupId is absent it stays null here, whereas the JSON constructor sets it to an
        // empty string.
        if (json.has("groupId")) {
            replayQuestionMsg.setGroupId(json.getString("groupId"));
        }
        replayQuestionMsg.setTime(time);
        replayQuestionMsg.setQuestionUserName(userName);
        replayQuestionMsg.setQuestionId(encryptId);
        replayQuestionMsg.setQuestionUserId(userId);
        replayQuestionMsg.setContent(content);
        return replayQuestionMsg;
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionUserAvatar() {
        return questionUserAvatar;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public int getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionUserAvatar(String questionUserAvatar) {
        this.questionUserAvatar = questionUserAvatar;
    }

    public void setQuestionUserId(String questionUserId) {
        this.questionUserId = questionUserId;
    }

    public void setQuestionUserName(String questionUserName) {
        this.questionUserName = questionUserName;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "ReplayQuestionMsg{" +
                "content='" + content + '\'' +
                ", time=" + time +
                ", questionUserId='" + questionUserId + '\'' +
                ", questionUserName='" + questionUserName + '\'' +
                ", questionId='" + questionId + '\'' +
                ", questionUserAvatar='" + questionUserAvatar + '\'' +
                ", isPublish='" + isPublish + '\'' +
                '}';
    }

    public ReplayQuestionMsg() {
        super();
    }

    /**
     * When the optional keys questionUserAvatar and isPublish are absent, the fields stay null and
     * 0. groupId falls back to an empty string, so getGroupId never returns null for objects built
     * here.
     */
    public ReplayQuestionMsg(JSONObject qMsg) throws JSONException {
        this.content = qMsg.getString("content");
        this.questionUserName = qMsg.getString("questionUserName");
        this.questionUserId = qMsg.getString("questionUserId");
        this.time = qMsg.getInt("time");
        this.questionId = qMsg.getString("encryptId");
        if (qMsg.has("questionUserAvatar")) {
            this.questionUserAvatar = qMsg.getString("questionUserAvatar");
        }
        if (qMsg.has("isPublish")) {
            this.isPublish = qMsg.getInt("isPublish");
        }
        if (qMsg.has("groupId")) {
            this.groupId = qMsg.getString("groupId");
        } else {
            this.groupId = "";
        }
    }
}
