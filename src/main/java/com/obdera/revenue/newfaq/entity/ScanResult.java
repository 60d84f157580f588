/*
 * Holds the result of resolving one scanned code: the book name, code id, paging values, a scan
 * count, and three lists of papers, knowledge points and questions. It is Serializable and is
 * carried whole inside FaqScan through writeSerializable.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 二维码结果 -- 解析式
 * <p>
 */
public class ScanResult implements Serializable {

    /**
     * The UID is fixed so serialized copies stay readable across compatible changes.
     */
    private static final long serialVersionUID = 1156132233L;

    /**
     * pageCount : 29
     * bookName : 2015年《轻松过关1《会计基础》基础强化精讲班（赠《20%考点陷阱》》
     * codeID : 8409
     * paperList : null
     * pointList : null
     * scanningCount : 12
     * page : 0
     * questionList : [{"status":0,"doQuestionCount":0,"accuracy":"0.00","ralatePoint":null,"parentid":0,"questionID":"107205","quesTypeID":107205,"boardID":70,"quesviewtype":17,"score":2,"content":"以下财产中，属于会计核算对象的是（）。","analysis":"193","answer":"ABCD","fallibilityOption":"","createTime":"2015-09-21 19:13:46.0","parentQuestion":""}]
     */

    private String bookName;
    private String codeID;
    /**
     * page and pageCount default to 0 when absent; nothing here keeps page below pageCount.
     */
    private int page;
    private int pageCount;
    /**
     * Any of the three lists may be null, as paperList and pointList are in the sample, so check
     * before iterating; an empty list and null are different cases.
     */
    private List<ScanPaper> paperList;
    private List<ScanPoint> pointList;
    private List<ScanQuestion> questionList;
    /**
     * scanningCount is kept as received; nothing here increments it.
     */
    private int scanningCount;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCodeID() {
        return codeID;
    }

    public void setCodeID(String codeID) {
        this.codeID = codeID;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ScanPaper> getPaperList() {
        return paperList;
    }

    public void setPaperList(List<ScanPaper> paperList) {
        this.paperList = paperList;
    }

    public List<ScanPoint> getPointList() {
        return pointList;
    }

    public void setPointList(List<ScanPoint> pointList) {
        this.pointList = pointList;
    }

    public List<ScanQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<ScanQuestion> questionList) {
        this.questionList = questionList;
    }

    public int getScanningCount() {
        return scanningCount;
    }

    public void setScanningCount(int scanningCount) {
        this.scanningCount = scanningCount;
    }

}
