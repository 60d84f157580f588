/*
 * Captures one page-animation step for replay drawing. It exposes the time, document, page and
 * step parsed from JSON and also keeps the raw JSON text.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayStaticPageAnimation implements ReplayDrawInterface {

    private int time;
    private int step;
    private String docId;
    private int pageNum;

    private String pageAnimation;

    /**
     * Every key is optional, and absent ones leave the field at 0 or null. A present key with the
     * wrong type still throws JSONException.
     */
    public ReplayStaticPageAnimation(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject.has("time")) {
            this.time = jsonObject.getInt("time");
        }
        if (jsonObject.has("docId")) {
            this.docId = jsonObject.getString("docId");
        }
        if (jsonObject.has("pageNum")) {
            this.pageNum = jsonObject.getInt("pageNum");
        }
        if (jsonObject.has("step")) {
            this.step = jsonObject.getInt("step");
        }
        // The whole input is stored as text, and toString returns this snapshot. Later setter
        // calls change what the getters return but not toString.
        this.pageAnimation = jsonObject.toString();
    }

    public String getDocId() {
        return docId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getStep() {
        return step;
    }

    @Override
    public int getTime() {
        return time;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return pageAnimation;
    }

}
