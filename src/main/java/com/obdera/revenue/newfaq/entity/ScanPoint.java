/*
 * Holds one knowledge-point record, with identifiers and text fields as strings and counts, level
 * and year as ints. It is Serializable so it can be stored in ScanQuestion.ralatePoint,
 * ScanResult.pointList and FaqScan.scanPoint and carried by Java serialization.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;

/**
 * 知识点
 * <p>
 */
public class ScanPoint implements Serializable {
    /**
     * The UID is fixed so a ScanPoint written by writeSerializable can be read back after
     * compatible edits; changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 165156214L;

    /**
     * analysis : 01
     * boardID : 38
     * chapterID : 00
     * courseCnt : 0
     * courseId : 0
     * courseName : null
     * createTime : 2015-09-16 11:35:11.0
     * ebookCnt : 0
     * faqCnt : 0
     * pointDescribe : 01
     * pointID : 23
     * pointLevel : 0
     * pointName : 1
     * pointYear : 2015
     */

    private String analysis;
    /**
     * boardID, chapterID and pointID are Strings while courseId is an int, so a value like
     * chapterID "00" keeps its leading zeros, which an int would drop.
     */
    private String boardID;
    private String chapterID;
    /**
     * The count fields default to 0 when the source omits them, the same as a true count of zero.
     */
    private int courseCnt;
    private int courseId;
    /**
     * courseName may be null, as in the sample, even when courseId is 0.
     */
    private String courseName;
    private String createTime;
    private int ebookCnt;
    private int faqCnt;
    private String pointDescribe;
    private String pointID;
    private int pointLevel;
    private String pointName;
    /**
     * pointYear is an int, so it can be compared numerically; for example, 2015 < 2016 holds
     * without parsing.
     */
    private int pointYear;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public int getCourseCnt() {
        return courseCnt;
    }

    public void setCourseCnt(int courseCnt) {
        this.courseCnt = courseCnt;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEbookCnt() {
        return ebookCnt;
    }

    public void setEbookCnt(int ebookCnt) {
        this.ebookCnt = ebookCnt;
    }

    public int getFaqCnt() {
        return faqCnt;
    }

    public void setFaqCnt(int faqCnt) {
        this.faqCnt = faqCnt;
    }

    public String getPointDescribe() {
        return pointDescribe;
    }

    public void setPointDescribe(String pointDescribe) {
        this.pointDescribe = pointDescribe;
    }

    public String getPointID() {
        return pointID;
    }

    public void setPointID(String pointID) {
        this.pointID = pointID;
    }

    public int getPointLevel() {
        return pointLevel;
    }

    public void setPointLevel(int pointLevel) {
        this.pointLevel = pointLevel;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public int getPointYear() {
        return pointYear;
    }

    public void setPointYear(int pointYear) {
        this.pointYear = pointYear;
    }
}
