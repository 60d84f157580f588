/*
 * Describes one test paper as a Serializable bean: ids, board, category and type codes as ints,
 * times, description and links as strings, and a contest flag. Fields are plain storage with
 * getters and setters; nothing is validated or derived.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;

/**
 * 试卷
 * <p>
 */
public class ScanPaper implements Serializable {
    /**
     * The UID is fixed so serialized copies stay readable after compatible changes; altering it
     * breaks reading older data.
     */
    private static final long serialVersionUID = 125864321L;
    /**
     * boardID : 70
     * contestEndTime : null
     * contestStartTime : null
     * contestTimeLimit : null
     * contestTimes : 0
     * createTime : 2016-03-03 14:39:24.0
     * creator : 2
     * description : null
     * explainURL : null
     * iscontest : false
     * openStatus : 1
     * paperID : 10469
     * paperParam : null
     * paperType : 3
     * paperViewCatID : 1207
     * paperViewName : 2016年《会计基础》讲义习题
     * status : 1
     */

    private int boardID;
    /**
     * The contest fields are Strings and the sample shows them null, so they may be absent. Int
     * fields such as contestTimes instead default to 0 when never set, which cannot be told apart
     * from a real zero.
     */
    private String contestEndTime;
    private String contestStartTime;
    private String contestTimeLimit;
    private int contestTimes;
    /**
     * createTime keeps the server text, which in the sample includes a fractional-second suffix;
     * nothing here parses it.
     */
    private String createTime;
    private int creator;
    private String description;
    private String explainURL;
    /**
     * The boolean getter is named isIscontest because the is-prefix rule is applied to the field
     * name iscontest.
     */
    private boolean iscontest;
    private int openStatus;
    /**
     * paperID is an int, while several other beans in this package keep their ids as Strings, so
     * converting between them needs parsing or String.valueOf.
     */
    private int paperID;
    private String paperParam;
    private int paperType;
    private int paperViewCatID;
    /**
     * paperViewName is free text and in the sample holds Chinese characters.
     */
    private String paperViewName;
    /**
     * status and openStatus are raw int codes; no meaning is attached to their values here.
     */
    private int status;

    public int getBoardID() {
        return boardID;
    }

    public void setBoardID(int boardID) {
        this.boardID = boardID;
    }

    public String getContestEndTime() {
        return contestEndTime;
    }

    public void setContestEndTime(String contestEndTime) {
        this.contestEndTime = contestEndTime;
    }

    public String getContestStartTime() {
        return contestStartTime;
    }

    public void setContestStartTime(String contestStartTime) {
        this.contestStartTime = contestStartTime;
    }

    public String getContestTimeLimit() {
        return contestTimeLimit;
    }

    public void setContestTimeLimit(String contestTimeLimit) {
        this.contestTimeLimit = contestTimeLimit;
    }

    public int getContestTimes() {
        return contestTimes;
    }

    public void setContestTimes(int contestTimes) {
        this.contestTimes = contestTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExplainURL() {
        return explainURL;
    }

    public void setExplainURL(String explainURL) {
        this.explainURL = explainURL;
    }

    public boolean isIscontest() {
        return iscontest;
    }

    public void setIscontest(boolean iscontest) {
        this.iscontest = iscontest;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getPaperID() {
        return paperID;
    }

    public void setPaperID(int paperID) {
        this.paperID = paperID;
    }

    public String getPaperParam() {
        return paperParam;
    }

    public void setPaperParam(String paperParam) {
        this.paperParam = paperParam;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getPaperViewCatID() {
        return paperViewCatID;
    }

    public void setPaperViewCatID(int paperViewCatID) {
        this.paperViewCatID = paperViewCatID;
    }

    public String getPaperViewName() {
        return paperViewName;
    }

    public void setPaperViewName(String paperViewName) {
        this.paperViewName = paperViewName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
