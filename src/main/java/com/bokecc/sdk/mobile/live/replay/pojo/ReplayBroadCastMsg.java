/*
 * Models a timed broadcast message in a replay, built either by copying ReplayStaticBroadCastMsg
 * objects or by reading JSON; ReplayDocManager exposes a list of these through
 * getBroadCastMsgList.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告信息
 *
 */
public class ReplayBroadCastMsg {
    private String publisherId;

    private String publisherRole;

    private String publisherName;

    private int time;

    private String content;

    /**
     * Maps each static message's content, time, user id, user name and role string onto the
     * publisher fields, keeping list order and size; a null list throws NullPointerException.
     */
    public static ArrayList<ReplayBroadCastMsg> toReplayBroadCastMsgList(
            ArrayList<ReplayStaticBroadCastMsg> broadCastMsgs) {
        ArrayList<ReplayBroadCastMsg> replayBroadCastMsgList = new ArrayList<ReplayBroadCastMsg>();
        int size = broadCastMsgs.size();
        for (int i = 0; i < size; i++) {
            ReplayStaticBroadCastMsg staticBroadCastMsg = broadCastMsgs.get(i);
            ReplayBroadCastMsg replayBroadCastMsg = new ReplayBroadCastMsg();
            replayBroadCastMsg.setContent(staticBroadCastMsg.getContent());
            replayBroadCastMsg.setPublisherId(staticBroadCastMsg.getUserId());
            replayBroadCastMsg.setPublisherName(staticBroadCastMsg.getUserName());
            replayBroadCastMsg.setTime(staticBroadCastMsg.getTime());
            replayBroadCastMsg.setPublisherRole(staticBroadCastMsg.getUserRoleString());
            replayBroadCastMsgList.add(replayBroadCastMsg);
        }
        return replayBroadCastMsgList;
    }

    public String getContent() {
        return content;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherRole() {
        return publisherRole;
    }

    public int getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setPublisherRole(String publisherRole) {
        this.publisherRole = publisherRole;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ReplayBroadCastMsg() {
    }

    /**
     * content, time, publisherId and publisherName are required and throw JSONException when
     * absent, while a missing publisherRole becomes an empty string through optString.
     */
    public ReplayBroadCastMsg(JSONObject jsonObject) throws JSONException {
        this.content = jsonObject
                .getString("content");
        this.time = jsonObject
                .getInt("time");
        this.publisherId = jsonObject
                .getString("publisherId");
        this.publisherName = jsonObject
                .getString("publisherName");
        this.publisherRole = jsonObject.optString("publisherRole");
    }
}
