// Stand-in for the CC (bokecc) live SDK's recorded broadcast message of a replay, parsed from the
// replay's broadcast segment (a JSON array of {content, time, userId, userName, userRole}).
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ReplayStaticBroadCastMsg {
    private final String content;
    private final int time;
    private final String userId;
    private final String userName;
    private final int userRole;

    public ReplayStaticBroadCastMsg(JSONObject json) throws JSONException {
        content = json.getString("content");
        time = json.getInt("time");
        userId = json.optString("userId");
        userName = json.optString("userName");
        userRole = json.optInt("userRole");
    }

    public static ArrayList<ReplayStaticBroadCastMsg> toReplayBroadCastMsg(String response) throws JSONException {
        JSONArray array = new JSONArray(response);
        ArrayList<ReplayStaticBroadCastMsg> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ReplayStaticBroadCastMsg(array.getJSONObject(i)));
        }
        return list;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRoleString() {
        switch (userRole) {
            case 1:
                return "publisher";
            case 2:
                return "teacher";
            case 3:
                return "host";
            case 4:
                return "student";
            default:
                return "unknow";
        }
    }
}
