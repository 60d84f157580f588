/*
 * Describes one document page shown in a live session: document id and name, file name, page
 * number, total pages, page URL, an SDK flag and display size. It is filled in one of two ways.
 * The JSON constructor handles a live page message. The empty constructor followed by
 * setHistoryPageInfo handles a history record. The two sources use different key names, and in
 * both the page URL goes through HttpUtil.getUrl with the caller's isHttps flag.
 */
package com.bokecc.sdk.mobile.live.pojo;

import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PPT信息
 */
public class PageInfo {

    private String docId;
    private String docName;
    private String fileName;
    private int    pageIndex;
    private int    totalPage;
    private String pageUrl;
    private boolean useSDk;
    private int width;
    private int height;

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Keys docid, fileName, page, totalPage, url and useSDK are required, and a missing one throws
     * JSONException. docName is not set here. A missing height or width falls back to 600 or 1000,
     * while an explicit 0 is kept as 0.
     */
    public PageInfo(JSONObject json, boolean isHttps) throws JSONException {
        docId = json.getString("docid");
        fileName = json.getString("fileName");
        pageIndex = json.getInt("page");
        totalPage = json.getInt("totalPage");
        pageUrl = HttpUtil.getUrl(json.getString("url"), isHttps);
        useSDk = json.getBoolean("useSDK");

        if (json.has("height")) {
            height = json.getInt("height");
        } else {
            height = 600;
        }

        if(json.has("width")){
            width = json.getInt("width");
        } else {
            width = 1000;
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isUseSDk() {
        return useSDk;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setUseSDk(boolean useSDk) {
        this.useSDk = useSDk;
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "docId='" + docId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }

    /**
     * Leaves every field at its Java default until setHistoryPageInfo or the setters fill it.
     */
    public PageInfo() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Reads a history record: docName, encryptDocId (used as the id), pageNum, docTotalPage, url
     * and useSDK are all required, and fileName is left unchanged. Unlike the constructor, a
     * height or width that is present but 0 also falls back to the default, e.g. height 0 becomes
     * 600.
     */
    public void setHistoryPageInfo(JSONObject historyJson, boolean isHttps) throws JSONException {
        this.docName = historyJson.getString("docName");
        docId = historyJson.getString("encryptDocId");

        if(historyJson.has("height")){
            height = historyJson.getInt("height")!=0?historyJson.getInt("height"):600;
        } else {
            height = 600;
        }

        if(historyJson.has("width")){
            width = historyJson.getInt("width")!=0?historyJson.getInt("width"):1000;
        } else {
            width = 1000;
        }

        pageIndex = historyJson.getInt("pageNum");
        totalPage = historyJson.getInt("docTotalPage");
        pageUrl = HttpUtil.getUrl(historyJson.getString("url"), isHttps);
        useSDk = historyJson.getBoolean("useSDK");
    }
}
