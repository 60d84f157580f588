/*
 * Turns replay question-and-answer JSON into objects. toReplayQAMsg parses a JSON array string
 * into a list of questions, in array order. Each question's constructor parses its optional
 * "answers" array into ReplayStaticAnswerMsg objects. These go into a TreeSet ordered by the
 * answer comparator, so getReplayAnswerMsgs yields them by ascending time whatever order the JSON
 * used. Both classes act as their own comparators by time, and the no-argument answer constructor
 * supplies the comparator instance for that set. A missing required key throws JSONException,
 * which reaches the caller of toReplayQAMsg and aborts the whole list.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayStaticQAMsg implements Comparator<ReplayStaticQAMsg> {

    private String userName;
    private String userId;
    private int time;
    private String content;
    private String id;
    private String triggerTime;
    private int isPublish;
    private String userAvatar;
    /**
     * Stays an empty string, not null, when the JSON has no groupId key.
     */
    private String groupId = "";
    /**
     * Answers are ordered by ascending time. Answers with equal times are all kept, because
     * compare never reports them equal, and each new one is placed after those already present.
     */
    private TreeSet<ReplayStaticAnswerMsg> replayAnswerMsgs = new TreeSet<ReplayStaticAnswerMsg>(new ReplayStaticAnswerMsg());

    public ReplayStaticQAMsg() {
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

    public int getIsPublish() {
        return isPublish;
    }

    public TreeSet<ReplayStaticAnswerMsg> getReplayAnswerMsgs() {
        return replayAnswerMsgs;
    }

    public int getTime() {
        return time;
    }

    public String getTriggerTime() {
        return triggerTime;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    /**
     * Replaces the whole set, so the replacement's own comparator, not the answer comparator,
     * decides the order of later iteration.
     */
    public void setReplayAnswerMsgs(TreeSet<ReplayStaticAnswerMsg> replayAnswerMsgs) {
        this.replayAnswerMsgs = replayAnswerMsgs;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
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

    @Override
    public int compare(ReplayStaticQAMsg o1, ReplayStaticQAMsg o2) {
        Integer time1 = o1.getTime();
        Integer time2 = o2.getTime();
        if (time1.equals(time2))
            return 1;
        return time1.compareTo(time2);
    }

    /**
     * Throws JSONException if param is not a JSON array, or if any element is not an object or
     * lacks a required key. An empty array gives an empty list.
     */
    public static List<ReplayStaticQAMsg> toReplayQAMsg(String param) throws JSONException {
        JSONArray jsonArray = new JSONArray(param);
        List<ReplayStaticQAMsg> replayInteractMsgs = new ArrayList<ReplayStaticQAMsg>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ReplayStaticQAMsg replayQaMsg = new ReplayStaticQAMsg(jsonArray.getJSONObject(i));
            replayInteractMsgs.add(replayQaMsg);
        }
        return replayInteractMsgs;
    }

    /**
     * id, content, userName, userId, time and triggerTime are required and throw JSONException
     * when absent. When their keys are missing, userAvatar stays null, isPublish stays 0 and
     * groupId stays an empty string.
     */
    public ReplayStaticQAMsg(JSONObject jsonObj) throws JSONException {
        this.id = jsonObj.getString("id");
        this.content = jsonObj.getString("content");
        this.userName = jsonObj.getString("userName");
        this.userId = jsonObj.getString("userId");
        this.time = jsonObj.getInt("time");
        this.triggerTime = jsonObj.getString("triggerTime");
        if (jsonObj.has("userAvatar")) {
            this.userAvatar = jsonObj.getString("userAvatar");
        }
        if (jsonObj.has("isPublish")) {
            this.isPublish = jsonObj.getInt("isPublish");
        }
        if (jsonObj.has("groupId")) {
            this.groupId = jsonObj.getString("groupId");
        }
        // Answers are added into the set created at declaration, so they come out sorted by time.
        // For example, answers at times 40, 10, 40 iterate as 10, 40, 40, with the two 40s in
        // array order.
        if (jsonObj.has("answers")) {
            JSONArray jsonArray = jsonObj.getJSONArray("answers");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ReplayStaticAnswerMsg replayStaticAnswerMsg = new ReplayStaticAnswerMsg(jsonObject);
                replayAnswerMsgs.add(replayStaticAnswerMsg);
            }
        }
    }

    /**
     * One answer to a question, parsed from an element of the question's answers array. It is also
     * the comparator class for the set that holds those answers.
     */
    public static class ReplayStaticAnswerMsg implements Comparator<ReplayStaticAnswerMsg> {
        private String id;
        private String content;
        private int time;
        private String userName;
        private String userId;
        private String triggerTime;
        private int isPrivate;
        private String userAvatar;
        private int userRole;
        private String groupId = "";

        public ReplayStaticAnswerMsg() {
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

        public int getIsPrivate() {
            return isPrivate;
        }

        public int getTime() {
            return time;
        }

        public String getTriggerTime() {
            return triggerTime;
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

        public int getUserRole() {
            return userRole;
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

        public void setIsPrivate(int isPrivate) {
            this.isPrivate = isPrivate;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTriggerTime(String triggerTime) {
            this.triggerTime = triggerTime;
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

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        @Override
        public int compare(ReplayStaticAnswerMsg o1, ReplayStaticAnswerMsg o2) {
            Integer time1 = o1.getTime();
            Integer time2 = o2.getTime();
            if (time1.equals(time2))
                return 1;
            return time1.compareTo(time2);
        }

        /**
         * Unlike on the question, triggerTime is optional here and stays null when absent. id,
         * content, time, userName and userId are required. userRole and isPrivate default to 0,
         * and groupId to an empty string.
         */
        public ReplayStaticAnswerMsg(JSONObject jsonObj) throws JSONException {
            this.id = jsonObj.getString("id");
            this.content = jsonObj.getString("content");
            this.time = jsonObj.getInt("time");
            this.userName = jsonObj.getString("userName");
            this.userId = jsonObj.getString("userId");
            if (jsonObj.has("userAvatar")) {
                this.userAvatar = jsonObj.getString("userAvatar");
            }
            if (jsonObj.has("userRole")) {
                this.userRole = jsonObj.getInt("userRole");
            }
            if (jsonObj.has("groupId")) {
                this.groupId = jsonObj.getString("groupId");
            }
            if (jsonObj.has("isPrivate")) {
                this.isPrivate = jsonObj.getInt("isPrivate");
            }
            if (jsonObj.has("triggerTime")) {
                this.triggerTime = jsonObj.getString("triggerTime");
            }
        }

    }

}
