/*
 * Models a document page entry of a replay, read from JSON; ReplayDocManager holds a list of these
 * after a successful load.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档信息
 *
 */
public class ReplayPageInfo {
    private String encryptDocId;
    private String url;
    private String docName;

    private String docNotes;//备注
    private String pageTitle;//页面标题
    private int time;//时间

    /**
     * Only encryptDocId is required; absent docName, url and pageTitle stay null, an absent time
     * stays 0 and absent docNotes becomes an empty string.
     */
    public ReplayPageInfo(JSONObject jsonObject) throws JSONException {
        this.encryptDocId = jsonObject.getString("encryptDocId");
        if (jsonObject.has("docName")) {
            this.docName = jsonObject.getString("docName");
        }
        if (jsonObject.has("url")) {
            this.url = jsonObject.getString("url");
        }
        if (jsonObject.has("pageTitle")) {
            this.pageTitle = jsonObject.getString("pageTitle");
        }
        if (jsonObject.has("time")) {
            this.time = jsonObject.getInt("time");
        }

        if (jsonObject.has("docNotes")) {
            this.docNotes = jsonObject.getString("docNotes");
        } else {
            this.docNotes = "";
        }
    }

    public String getDocName() {
        return docName;
    }

    public String getDocNotes() {
        return docNotes;
    }

    public String getEncryptDocId() {
        return encryptDocId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setDocNotes(String docNotes) {
        this.docNotes = docNotes;
    }

    public void setEncryptDocId(String encryptDocId) {
        this.encryptDocId = encryptDocId;
    }
}
