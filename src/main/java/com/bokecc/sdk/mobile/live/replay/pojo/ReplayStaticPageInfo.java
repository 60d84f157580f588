/*
 * Describes one document page shown during replay, read from JSON, and can convert itself into a
 * ReplayPageInfo. The constructor fills only the keys present, and the getters and setters expose
 * each value. transform re-encodes a subset of the fields under the key names it passes to the
 * ReplayPageInfo JSON constructor. isDownLoad is never read from JSON and changes only through
 * setDownLoad.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayStaticPageInfo {
    /**
     * Defaults to false and is left out of toString.
     */
    private boolean isDownLoad;
    private String docId;
    private String docName;
    private int docTotalPage;
    private int pageNum;
    private String pageNotes;
    private String pageTitle;
    private String url;

    private int time;
    private int width;
    private int height;
    private int mode;
    //绘制锚点数量
    private int drawShardCount;

    /**
     * All twelve keys are optional: missing strings stay null and missing numbers stay 0. A key
     * that is present but has the wrong type still throws JSONException.
     */
    public ReplayStaticPageInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("docId")) {
            this.docId = jsonObject.getString("docId");
        }
        if (jsonObject.has("docName")) {
            this.docName = jsonObject.getString("docName");
        }
        if (jsonObject.has("docTotalPage")) {
            this.docTotalPage = jsonObject.getInt("docTotalPage");
        }
        if (jsonObject.has("pageNotes")) {
            this.pageNotes = jsonObject.getString("pageNotes");
        }
        if (jsonObject.has("pageNum")) {
            this.pageNum = jsonObject.getInt("pageNum");
        }
        if (jsonObject.has("pageTitle")) {
            this.pageTitle = jsonObject.getString("pageTitle");
        }
        if (jsonObject.has("url")) {
            this.url = jsonObject.getString("url");
        }
        if (jsonObject.has("time")) {
            this.time = jsonObject.getInt("time");
        }
        if (jsonObject.has("width")) {
            this.width = jsonObject.getInt("width");
        }
        if (jsonObject.has("height")) {
            this.height = jsonObject.getInt("height");
        }
        if (jsonObject.has("mode")) {
            this.mode = jsonObject.getInt("mode");
        }
        if (jsonObject.has("drawShardCount")) {
            this.drawShardCount = jsonObject.getInt("drawShardCount");
        }
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getDocTotalPage() {
        return docTotalPage;
    }

    public int getDrawShardCount() {
        return drawShardCount;
    }

    public int getHeight() {
        return height;
    }

    public int getMode() {
        return mode;
    }

    public String getPageNotes() {
        return pageNotes;
    }

    public int getPageNum() {
        return pageNum;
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

    public int getWidth() {
        return width;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocTotalPage(int docTotalPage) {
        this.docTotalPage = docTotalPage;
    }

    public void setDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public void setDrawShardCount(int drawShardCount) {
        this.drawShardCount = drawShardCount;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPageNotes(String pageNotes) {
        this.pageNotes = pageNotes;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // drawShardCount and isDownLoad are not included in this text.
        return "{" +
                "docId='" + docId + '\'' +
                ", docName='" + docName + '\'' +
                ", docTotalPage=" + docTotalPage +
                ", pageNum=" + pageNum +
                ", pageNotes='" + pageNotes + '\'' +
                ", pageTitle='" + pageTitle + '\'' +
                ", url='" + url + '\'' +
                ", time=" + time +
                ", width=" + width +
                ", height=" + height +
                ", mode=" + mode +
                '}';
    }

    /**
     * Only six fields are carried over, and two of them are renamed: docId becomes encryptDocId
     * and pageNotes becomes docNotes. pageNum, docTotalPage, width, height, mode and
     * drawShardCount are dropped. Passing a null value to JSONObject.put removes the key, so a
     * page with no docId yields JSON with no encryptDocId.
     */
    public ReplayPageInfo transform() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("encryptDocId", docId);
            jsonObject.put("docName", docName);
            jsonObject.put("url", url);
            jsonObject.put("pageTitle", pageTitle);
            jsonObject.put("time", time);
            jsonObject.put("docNotes", pageNotes);
            return new ReplayPageInfo(jsonObject);
        } catch (JSONException e) {
            // Any JSONException raised inside the try block is printed and null is returned, so
            // callers must check the result for null.
            e.printStackTrace();
            return null;
        }
    }
}
