// Stand-in for the CC (bokecc) live SDK's recorded drawing stroke of a replay: its time and the
// stroke as the document page draws it.
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class ReplayDrawData implements Serializable {
    public int time;
    private final int page;
    private final String data;

    public ReplayDrawData(JSONObject json) throws JSONException {
        time = json.getInt("time");
        page = json.optInt("pageNum");
        data = json.has("data") ? json.getString("data") : json.toString();
    }

    public int getTime() {
        return time;
    }

    public int getPage() {
        return page;
    }

    public String getData() {
        return data;
    }
}
