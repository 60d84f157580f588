/*
 * Collects a practice ranking from JSON into one list of viewer entries with id, name and cost
 * time, tagged with the practice id.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeRankInfo {

    private String id;
    private List<ViewerRankInfo> rankList = new ArrayList<ViewerRankInfo>();

    /**
     * A null object leaves id null and the list empty. Entries from ranking come first, then those
     * from rank, with no sorting or de-duplication. Missing fields become empty strings or 0.
     */
    public PracticeRankInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        id = jsonObject.optString("id");
        JSONArray rankingJSONArray = jsonObject.optJSONArray("ranking");
        if (rankingJSONArray != null) {
            for (int i = 0; i < rankingJSONArray.length(); i++) {
                // An element that is not an object throws JSONException and aborts construction.
                JSONObject rankingJSONObject = rankingJSONArray.getJSONObject(i);
                addRankInfo(new ViewerRankInfo(
                        rankingJSONObject.optString("viewerId"),
                        rankingJSONObject.optString("viewerName"),
                        rankingJSONObject.optInt("costTime")
                ));
            }
        }

        JSONArray rankJSONArray = jsonObject.optJSONArray("rank");
        if (rankJSONArray != null) {
            for (int i = 0; i < rankJSONArray.length(); i++) {
                JSONObject rankJSONObject = rankJSONArray.getJSONObject(i);
                addRankInfo(new ViewerRankInfo(
                        rankJSONObject.optString("viewerId"),
                        rankJSONObject.optString("viewerName"),
                        rankJSONObject.optInt("costTime")
                ));
            }
        }
    }

    public void addRankInfo(ViewerRankInfo rankInfo) {
        rankList.add(rankInfo);
    }

    /**
     * Returns the field itself, so changes made through it and through addRankInfo are shared.
     */
    public List<ViewerRankInfo> getRankList() {
        return rankList;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "PracticeRankInfo{" +
                "id='" + id + '\'' +
                ", rankList=" + rankList +
                '}';
    }
}
