/*
 * Models one live practice question parsed from JSON: id, type, status, publish time, whether it
 * was answered, its options and, when present, the viewer's submitted options. The JSON
 * constructor fills every field except serverTime through setData; serverTime is set only by its
 * setter. Option and SubmitOption are the nested entries for the question's choices and the
 * viewer's picks.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播练习信息
 */
public class PracticeInfo {

    private String id;
    private int type;
    private int status;
    private String publishTime;
    private boolean isAnswered;
    /**
     * Rebuilt by setData; stays null after the empty constructor.
     */
    private ArrayList<Option> options;
    private int isExist;
    private long serverTime;
    /**
     * Stays null unless the JSON carries submitRecord, so callers of getSubmitRecord must handle
     * null.
     */
    private List<SubmitOption> submitRecord;

    /**
     * 对象赋值
     * @param jsonObject json对象
     * @throws JSONException
     */
    private void setData(JSONObject jsonObject) throws JSONException {
        // id, type, status, publishTime, isAnswered and options are required and throw
        // JSONException when missing. When isExist is absent, it keeps its previous value, which
        // is 0 for a new object.
        id = jsonObject.getString("id");
        type = jsonObject.getInt("type");
        status = jsonObject.getInt("status");
        publishTime = jsonObject.getString("publishTime");
        isAnswered = jsonObject.getBoolean("isAnswered");
        if (jsonObject.has("isExist")) {
            isExist = jsonObject.getInt("isExist");
        }
        // A fresh list replaces any earlier options, and each element must be an object carrying
        // id and index.
        options = new ArrayList<Option>();
        JSONArray optionsJSONArray = jsonObject.getJSONArray("options");
        for (int i = 0; i < optionsJSONArray.length(); i++) {
            JSONObject optionJSONObject = optionsJSONArray.getJSONObject(i);
            options.add(new Option(optionJSONObject));
        }
        // The list is created on first use and appended to rather than replaced. An empty array
        // still yields an empty, non-null list.
        if (jsonObject.has("submitRecord")) {
            JSONArray submitRecordJSONArray = jsonObject.getJSONArray("submitRecord");
            if (submitRecord == null) {
                submitRecord = new ArrayList<SubmitOption>();
            }
            for (int i = 0; i< submitRecordJSONArray.length(); i++) {
                JSONObject submitRecordJSONObject = submitRecordJSONArray.getJSONObject(i);
                submitRecord.add(new SubmitOption(submitRecordJSONObject));
            }
        }
    }

    /**
     * Leaves every field null, false or 0, including options and submitRecord.
     */
    public PracticeInfo() {
    }

    public PracticeInfo(JSONObject jsonObject) throws JSONException {
        this.setData(jsonObject);
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public List<SubmitOption> getSubmitRecord() {
        return submitRecord;
    }

    @Override
    public String toString() {
        return "PracticeInfo{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", publishTime='" + publishTime + '\'' +
                ", isAnswered=" + isAnswered +
                ", options=" + options +
                ", isExist=" + isExist +
                ", serverTime=" + serverTime +
                ", submitRecord=" + submitRecord +
                '}';
    }

    /**
     * One choice of the question, given by its id and position; both keys are required.
     */
    public static class Option {
        private String id;
        private int index;

        public Option(JSONObject jsonObject) throws JSONException {
            this.id = jsonObject.getString("id");
            this.index = jsonObject.getInt("index");
        }

        public String getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * One option the viewer submitted, identified by optionId and optionIndex; both keys are
     * required.
     */
    public static class SubmitOption {
        private String optionId;
        private int optionIndex;

        public SubmitOption(JSONObject jsonObject) throws JSONException {
            optionId = jsonObject.getString("optionId");
            optionIndex = jsonObject.getInt("optionIndex");
        }

        public String getOptionId() {
            return optionId;
        }

        public int getOptionIndex() {
            return optionIndex;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public void setOptionIndex(int optionIndex) {
            this.optionIndex = optionIndex;
        }

        @Override
        public String toString() {
            return "SubmitOption{" +
                    "optionId='" + optionId + '\'' +
                    ", optionIndex=" + optionIndex +
                    '}';
        }
    }
}
