/*
 * Holds one practice item from a replay: a base record parsed from JSON, plus rank and statistics
 * objects that are attached afterwards through setters rather than parsed here.
 * ReplayPracticeInfoBase reads the scalar fields and builds one Option per entry of the options
 * array, in array order, so parsing the base also parses its options. The three parts are
 * independent, and each getter returns null until its setter or constructor has supplied a value.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayPracticeInfo {
    private ReplayPracticeInfoBase replayPracticeInfoBase;
    private PracticeRankInfo rankInfo;
    private PracticeStatisInfo statisInfo;

    public static class ReplayPracticeInfoBase {
        private String id;
        private int type;
        private int status;
        private long recordId;
        private String publishTime;
        private int recordTime;
        private int stopRecordTime;
        private int closeRecordTime;

        private List<Option> options;

        /**
         * Each field is read with getString, getInt or getJSONArray, which throw JSONException
         * when a key is absent or has the wrong type, so one missing key aborts the whole parse. A
         * null argument returns early, leaving the id null, every number 0 and options null rather
         * than an empty list.
         */
        public ReplayPracticeInfoBase(JSONObject jsonObject)
                throws JSONException {
            if (jsonObject == null)
                return;
            this.id = jsonObject.getString("id");
            this.type = jsonObject.getInt("type");
            this.status = jsonObject.getInt("status");
            this.publishTime = jsonObject.getString("publishTime");
            // recordId is read as an int and widened into the long field.
            this.recordId = jsonObject.getInt("recordId");
            this.recordTime = jsonObject.getInt("recordTime");
            this.stopRecordTime = jsonObject.getInt("stopRecordTime");
            this.closeRecordTime = jsonObject.getInt("closeRecordTime");

            // A new list is built for each parse, so an empty options array gives an empty list,
            // not null.
            this.options = new ArrayList<Option>();
            JSONArray optionsJason = jsonObject.getJSONArray("options");
            for (int i = 0; i < optionsJason.length(); i++) {
                Option option = new Option(optionsJason.getJSONObject(i));
                this.options.add(option);
            }
        }

        public int getCloseRecordTime() {
            return closeRecordTime;
        }

        public String getId() {
            return id;
        }

        public List<Option> getOptions() {
            return options;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public long getRecordId() {
            return recordId;
        }

        public int getRecordTime() {
            return recordTime;
        }

        public int getStatus() {
            return status;
        }

        public int getStopRecordTime() {
            return stopRecordTime;
        }

        public int getType() {
            return type;
        }

        public static class Option {
            private String id;
            private double index;
            private double isCorrect;

            /**
             * id and index are required, and index is read as an int but stored as a double, so 2
             * becomes 2.0. isCorrect uses optInt, so a missing or non-numeric value becomes 0
             * instead of throwing.
             */
            public Option(JSONObject jsonObject) throws JSONException {
                this.id = jsonObject.getString("id");
                this.index = jsonObject.getInt("index");
                this.isCorrect = jsonObject.optInt("isCorrect");
            }

            public String getId() {
                return id;
            }

            public double getIndex() {
                return index;
            }

            public double getIsCorrect() {
                return isCorrect;
            }
        }
    }

    public PracticeRankInfo getRankInfo() {
        return rankInfo;
    }

    public ReplayPracticeInfoBase getReplayPracticeInfoBase() {
        return replayPracticeInfoBase;
    }

    public PracticeStatisInfo getStatisInfo() {
        return statisInfo;
    }

    public void setRankInfo(PracticeRankInfo rankInfo) {
        this.rankInfo = rankInfo;
    }

    public void setReplayPracticeInfoBase(
            ReplayPracticeInfoBase replayPracticeInfoBase) {
        this.replayPracticeInfoBase = replayPracticeInfoBase;
    }

    public void setStatisInfo(PracticeStatisInfo statisInfo) {
        this.statisInfo = statisInfo;
    }
}
