/*
 * Serializable record describing one course subject. It holds mostly string IDs and names, two int
 * fields and one boolean. It has only plain getters and setters, with no validation or conversion,
 * so values stay exactly as set.
 */
package com.obdera.revenue.newliving.entity;

import java.io.Serializable;

public class CourseSubject implements Serializable {

    /**
     * The accessors follow the bean pattern isAllEduIDs()/setAllEduIDs. Accessor-based mapping
     * therefore sees the property allEduIDs, while field-based mapping sees isAllEduIDs.
     */
    private boolean isAllEduIDs;
    private String boardID;
    private String courseEduID;
    private String courseEduName;
    private String courseID;
    /**
     * Kept as a String, so any ordering by it compares text unless the caller parses it.
     */
    private String dispOrder;
    /**
     * An int that stays 0 when never set.
     */
    private int downloadOpen;
    private String eduSubjectID;
    private String eduSubjectName;
    /**
     * Stored as raw text; no date parsing or checking happens here.
     */
    private String enddate;
    /**
     * An int that stays 0 when never set.
     */
    private int expire;
    private String isQuestions;
    /**
     * A string like dispOrder; no numeric meaning is imposed here.
     */
    private String orderNo;
    private String topicid;

    public String getBoardID() {
        return boardID;
    }

    public String getCourseEduID() {
        return courseEduID;
    }

    public String getCourseEduName() {
        return courseEduName;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getDispOrder() {
        return dispOrder;
    }

    public int getDownloadOpen() {
        return downloadOpen;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public String getEnddate() {
        return enddate;
    }

    public int getExpire() {
        return expire;
    }

    public String getIsQuestions() {
        return isQuestions;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTopicid() {
        return topicid;
    }

    public boolean isAllEduIDs() {
        return isAllEduIDs;
    }

    public void setAllEduIDs(boolean allEduIDs) {
        isAllEduIDs = allEduIDs;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public void setCourseEduID(String courseEduID) {
        this.courseEduID = courseEduID;
    }

    public void setCourseEduName(String courseEduName) {
        this.courseEduName = courseEduName;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setDispOrder(String dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setDownloadOpen(int downloadOpen) {
        this.downloadOpen = downloadOpen;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public void setEduSubjectName(String eduSubjectName) {
        this.eduSubjectName = eduSubjectName;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setIsQuestions(String isQuestions) {
        this.isQuestions = isQuestions;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
}
