/*
 * Holds one exam subject as strings: board, course and subject ids, names and an order value. It
 * also has an int select field that is not part of the sample payload.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;

/**
 * desc:考试科目
 */
public class SubjectList implements Serializable {

    /**
     * boardID : 100
     * courseID : 703
     * eduSubjectID : 100
     * eduSubjectName : 初级会计实务
     * mobileTitle : 初级会计实务
     * subjectSeqence : 1
     */

    private String boardID;
    private String courseID;
    private String eduSubjectID;
    private String eduSubjectName;
    private String mobileTitle;
    /**
     * subjectSeqence is a String, so sorting by it compares text, and "10" sorts before "2". Parse
     * it to an int to order subjects numerically.
     */
    private String subjectSeqence;

    // 临时字段
    private int select;


    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public void setEduSubjectName(String eduSubjectName) {
        this.eduSubjectName = eduSubjectName;
    }

    public String getMobileTitle() {
        return mobileTitle;
    }

    public void setMobileTitle(String mobileTitle) {
        this.mobileTitle = mobileTitle;
    }

    public String getSubjectSeqence() {
        return subjectSeqence;
    }

    public void setSubjectSeqence(String subjectSeqence) {
        this.subjectSeqence = subjectSeqence;
    }


    /**
     * select defaults to 0 and changes only through setSelect; its meaning is set by whoever calls
     * it.
     */
    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
