/*
 * Plain data holder for a forum entry: a URL, a title and two ids, each set and read through its
 * own accessor with no checks. IX5WebViewInterceptor.openBBSInfo receives one of these.
 */
package com.obdera.dlconfig.config.bean;

// 产品相关bbs信息
public class BBSInfo {
    private String bbsUrl;
    private String bbsTitle;
    private String bbsFroumID;
    private String bbsNoteID;

    public String getBbsFroumID() {
        return bbsFroumID;
    }

    public String getBbsNoteID() {
        return bbsNoteID;
    }

    public String getBbsTitle() {
        return bbsTitle;
    }

    public String getBbsUrl() {
        return bbsUrl;
    }

    public void setBbsFroumID(String bbsFroumID) {
        this.bbsFroumID = bbsFroumID;
    }

    public void setBbsNoteID(String bbsNoteID) {
        this.bbsNoteID = bbsNoteID;
    }

    public void setBbsTitle(String bbsTitle) {
        this.bbsTitle = bbsTitle;
    }

    public void setBbsUrl(String bbsUrl) {
        this.bbsUrl = bbsUrl;
    }
}
