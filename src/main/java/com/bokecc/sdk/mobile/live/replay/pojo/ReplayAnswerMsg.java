/*
 * Models a timed answer in a replay's question-and-answer list and builds it from JSON in two
 * ways. toReplayAnswerMsgTreeSet reads the "answers" array through toReplayAnswerMsg and collects
 * the results in a TreeSet ordered by compare, so they iterate sorted by time. The JSON
 * constructor reads a different set of keys, prefixed with answer. A blank instance serves as the
 * comparator.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.Comparator;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FAQ问答信息
 *
 */
public class ReplayAnswerMsg implements Comparator<ReplayAnswerMsg> {
    private String userName;

    private String userAvatar;

    private String content;

    private String userId;

    private String userRole;

    private int time;

    private String groupId;

    /**
     * A missing "answers" key yields an empty set; a malformed entry throws JSONException and
     * aborts the whole set.
     */
    public static TreeSet<ReplayAnswerMsg> toReplayAnswerMsgTreeSet(
            JSONObject jsonObject) throws JSONException {
        TreeSet<ReplayAnswerMsg> replayFAQMsgSet = new TreeSet<ReplayAnswerMsg>(
                new ReplayAnswerMsg());
        if (jsonObject.has("answers")) {
            JSONArray faqJSONArray = jsonObject
                    .getJSONArray("answers");
            for (int i = 0; i < faqJSONArray.length(); i++) {
                JSONObject faqObject = faqJSONArray.getJSONObject(i);
                replayFAQMsgSet.add(toReplayAnswerMsg(faqObject));
            }
        }
        return replayFAQMsgSet;
    }

    /**
     * The keys id, content, time, userName and userId are required and throw JSONException when
     * absent; userAvatar, userRole and groupId are optional and leave their fields null when
     * absent.
     */
    public static ReplayAnswerMsg toReplayAnswerMsg(JSONObject jsonObject)
            throws JSONException {
        ReplayAnswerMsg aswDto = new ReplayAnswerMsg();
        // 问题提问ID
        String id = jsonObject.getString("id");
        // 提问内容
        String content = jsonObject
                .getString("content");
        // 出现时间
        int time = jsonObject.getInt("time");
        // 提问人名称
        String userName = jsonObject
                .getString("userName");
        // 提问人ID
        String userId = jsonObject
                .getString("userId");
        // 提问人头像
        if (jsonObject.has("userAvatar")) {
            aswDto.setUserAvatar(jsonObject.getString("userAvatar"));
        }
        // 提问人角色
        if (jsonObject.has("userRole")) {
            // Numeric roles 1 to 4 map to publisher, teacher, host and student; any other number
            // leaves userRole null. Example: 3 gives host.
            int role = jsonObject.getInt("userRole");
            if(role==1){
                aswDto.setUserRole("publisher");
            }else if(role==2){
                aswDto.setUserRole("teacher");
            }else if(role==3){
                aswDto.setUserRole("host");
            }else if(role==4){
                aswDto.setUserRole("student");
            }
        }
        //聊天分组
        if (jsonObject.has("groupId")) {
            aswDto.setGroupId(jsonObject.getString("groupId"));
        }

        //是否是私聊
        if (jsonObject.has("isPrivate")) {
            jsonObject.getInt("isPrivate");
        }

        //触发时间
        if (jsonObject.has("triggerTime")) {
            jsonObject.getString("triggerTime");
        }


        aswDto.setContent(content);
        aswDto.setTime(time);
        aswDto.setUserId(userId);
        aswDto.setUserName(userName);
        return aswDto;
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getTime() {
        return time;
    }

    public String getUserAvatar() {
        return userAvatar;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    @Override
    public String toString() {
        return "ReplayAnswerMsg{" +
                "content='" + content + '\'' +
                ", time=" + time +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userRole='" + userRole + '\'' +
                '}';
    }

    public ReplayAnswerMsg() {
    }

    /**
     * Unlike toReplayAnswerMsg, this reads answerUserName, answerUserId and the other answer keys
     * and stores answerUserRole as given; a missing groupId becomes an empty string here but stays
     * null in toReplayAnswerMsg.
     */
    public ReplayAnswerMsg(JSONObject jsonObject) throws JSONException {
        this.content = jsonObject
                .getString("content");
        this.userName = jsonObject
                .getString("answerUserName");
        this.userId = jsonObject
                .getString("answerUserId");
        this.time = jsonObject
                .getInt("time");
        if (jsonObject.has("answerUserAvatar")) {
            this.userAvatar = jsonObject
                    .getString("answerUserAvatar");
        }
        if (jsonObject.has("answerUserRole")) {
            this.userRole = jsonObject
                    .getString("answerUserRole");
        }

        if (jsonObject.has("groupId")) {
            groupId = jsonObject
                    .getString("groupId");
        } else {
            groupId = "";
        }
    }

    @Override
    public int compare(ReplayAnswerMsg lhs, ReplayAnswerMsg rhs) {
        Integer leftTime = lhs.getTime();
        Integer rightTime = rhs.getTime();
        // Equal times return 1 rather than 0, so a TreeSet never treats two answers as duplicates:
        // all are kept, and one added later sorts after those already present with the same time.
        // Example: adding times 5, 3, 5 iterates as 3, then the first 5, then the second 5.
        if (leftTime.equals(rightTime))
            return 1;
        else
            return leftTime.compareTo(rightTime);
    }
}
