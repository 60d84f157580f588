/*
 * Models a timed page turn in a replay document, one of the draw actions ReplayDocManager replays.
 * The constructor reads the page fields from JSON, substitutes default sizes and notes, and keeps
 * the whole JSON text, which toString returns. ReplayDocManager forwards that text to the draw
 * listener and parses width and height from it.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayPageChange implements ReplayDrawInterface {

    private String pageChangeData;//原始JSON数据
    private int time;//出现时间
    private String docName;//文档名称
    private String url;//文档图片地址
    private String docNotes;//备注
    private String encryptDocId;//文档ID
    private int pageNum;//当前页码
    private boolean useSDK;//是否是SDK文档
    private int docTotalPage;//文档总页数
    private int width;// 宽
    private int height;// 高

    /**
     * time, docName, encryptDocId, url, pageNum, useSDK and docTotalPage are required and throw
     * JSONException when absent; url is passed through HttpUtil.getUrl together with useSsl.
     */
    public ReplayPageChange(JSONObject jsonObject, boolean useSsl) throws JSONException {
        this.time = jsonObject.getInt("time");
        this.docName = jsonObject.getString("docName");
        this.encryptDocId = jsonObject.getString("encryptDocId");
        this.url = HttpUtil.getUrl(jsonObject.getString("url"), useSsl);
        this.pageNum = jsonObject.getInt("pageNum");
        this.useSDK = jsonObject.getBoolean("useSDK");
        this.docTotalPage = jsonObject.getInt("docTotalPage");
        if (jsonObject.has("height")) {
            // Each side falls back on its own when missing or not positive, to 1000 wide or 600
            // high. Example: width 0 and height 720 give 1000 by 720.
            int h = jsonObject.getInt("height");//宽或高不大于0时，强制为宽1000、高600
            this.height = h > 0 ? h : 600;
        } else {
            this.height = 600;
        }
        if (jsonObject.has("width")) {
            int w = jsonObject.getInt("width");
            this.width = w > 0 ? w : 1000;
        } else {
            this.width = 1000;
        }


        if (jsonObject.has("docNotes")) {
            docNotes = jsonObject.getString("docNotes");
        } else {
            docNotes = "";
        }

        // Captured from the unmodified JSON, so the defaulted width, height and notes, and any
        // later setter calls, do not show in toString.
        pageChangeData=jsonObject.toString();
    }

    public String getDocName() {
        return docName;
    }

    public String getDocNotes() {
        return docNotes;
    }

    public int getDocTotalPage() {
        return docTotalPage;
    }

    public String getEncryptDocId() {
        return encryptDocId;
    }

    public int getHeight() {
        return height;
    }

    public int getPageNum() {
        return pageNum;
    }

    @Override
    public int getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocNotes(String docNotes) {
        this.docNotes = docNotes;
    }

    public void setDocTotalPage(int docTotalPage) {
        this.docTotalPage = docTotalPage;
    }

    public void setEncryptDocId(String encryptDocId) {
        this.encryptDocId = encryptDocId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString(){
        return pageChangeData;
    }
}
