// Stand-in for the CC (bokecc) live SDK's link-mic member (from the room's "speak peers" list).
package com.bokecc.sdk.mobile.live.rtc;

import com.bokecc.sdk.mobile.live.logging.ELog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RtcMember {
    private final String id;
    private final String name;
    private final String role;
    private final boolean online;

    public RtcMember(String id, String name, String role, boolean online) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.online = online;
    }

    /** The list comes as a JSON array of {"id","name","role","status"} ("status" 1: online). */
    public static List<RtcMember> parsePeerList(String json) {
        List<RtcMember> members = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                members.add(new RtcMember(item.optString("id"), item.optString("name"), item.optString("role"),
                        item.optInt("status") == 1));
            }
        } catch (JSONException e) {
            ELog.e("RtcMember", "parsePeerList:" + e);
        }
        return members;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public boolean isOnline() {
        return online;
    }
}
