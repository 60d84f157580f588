/*
 * Holds one courseware record as a serializable bean of identifiers, display text, URLs and a few
 * numeric flags, each read and written through plain getters and setters with no validation or
 * conversion. Several fields can be reached under two accessor spellings, and both spellings share
 * one backing field, so a value set through one is returned by the other. Unset String fields stay
 * null and unset numbers stay zero, except moblieOpen, which starts as "0". toString prints every
 * field.
 */
package com.obdera.revenue.course.entity;

import java.io.Serializable;

public class Cware implements Serializable {

    /**
     * Fixed version stamp for Java serialization: changing it makes streams written with the old
     * value fail to deserialize with InvalidClassException, while adding fields without changing
     * it keeps old streams readable, with the new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private String sid;
    private String cwid;
    private String boardID;
    private String cwareid;
    private String cwareName;
    private String cwareUrl;
    /**
     * Starts as the string "0" rather than null, so getMobileOpen and getMoblieOpen return "0" on
     * a new object until setMoblieOpen replaces it; a null passed to the setter is stored as is.
     */
    private String moblieOpen = "0";
    private String className;
    private String yearName;
    private String cwareClassID;
    private String teacherName;
    private String cwareImg;
    private String siteCourseid;
    /**
     * downloadOpen, progress and specialFlag are primitives, so an unset value reads as 0 or 0.0
     * and cannot be told apart from an explicit zero.
     */
    private int downloadOpen;
    private String enddate;
    private double progress;
    private int specialFlag;
    private int classOrder = 0;
    private String eduSubjectName;
    private String courseID;

    public Cware() {
        super();
    }

    public String getBoardID() {
        return boardID;
    }

    public String getClassName() {
        return className;
    }

    /**
     * @return the classOrder
     */
    public int getClassOrder() {
        return classOrder;
    }

    public String getCourseID() {
        return courseID;
    }

    /**
     * getCwID and getCwid both return cwid, and setCwID and setCwid both write it; for example
     * setCwID("7") followed by getCwid() yields "7".
     */
    public String getCwID() {
        return cwid;
    }

    public String getCwareClassID() {
        return cwareClassID;
    }

    /**
     * Same pairing as cwid: getCwareID, getCwareid, setCwareID and setCwareid all use the single
     * cwareid field.
     */
    public String getCwareID() {
        return cwareid;
    }

    public String getCwareImg() {
        return cwareImg;
    }

    public String getCwareName() {
        return cwareName;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getCwareid() {
        return cwareid;
    }

    public String getCwid() {
        return cwid;
    }

    public int getDownloadOpen() {
        return downloadOpen;
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public String getEnddate() {
        return enddate;
    }

    /**
     * Both mobile-open getters return moblieOpen; setMoblieOpen is the only writer.
     */
    public String getMobileOpen() {
        return moblieOpen;
    }

    public String getMoblieOpen() {
        return moblieOpen;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * getSID, getSid, setSID and setSid all share sid.
     */
    public String getSID() {
        return sid;
    }

    public String getSid() {
        return sid;
    }

    public String getSiteCourseid() {
        return siteCourseid;
    }

    public int getSpecialFlag() {
        return specialFlag;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getYearName() {
        return yearName;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @param classOrder the classOrder to set
     */
    public void setClassOrder(int classOrder) {
        this.classOrder = classOrder;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCwID(String cwid) {
        this.cwid = cwid;
    }

    public void setCwareClassID(String cwareClassID) {
        this.cwareClassID = cwareClassID;
    }

    public void setCwareID(String cwareid) {
        this.cwareid = cwareid;
    }

    public void setCwareImg(String cwareImg) {
        this.cwareImg = cwareImg;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public void setCwareid(String cwareid) {
        this.cwareid = cwareid;
    }

    public void setCwid(String cwid) {
        this.cwid = cwid;
    }

    public void setDownloadOpen(int downloadOpen) {
        this.downloadOpen = downloadOpen;
    }

    public void setEduSubjectName(String eduSubjectName) {
        this.eduSubjectName = eduSubjectName;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setMoblieOpen(String moblieOpen) {
        this.moblieOpen = moblieOpen;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setSID(String sid) {
        this.sid = sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSiteCourseid(String siteCourseid) {
        this.siteCourseid = siteCourseid;
    }

    public void setSpecialFlag(int specialFlag) {
        this.specialFlag = specialFlag;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, with String values in single quotes and
        // numbers bare, so a fresh object shows sid='null', moblieOpen='0' and progress=0.0.
        return "Cware{" +
                "sid='" + sid + '\'' +
                ", cwid='" + cwid + '\'' +
                ", boardID='" + boardID + '\'' +
                ", cwareid='" + cwareid + '\'' +
                ", cwareName='" + cwareName + '\'' +
                ", cwareUrl='" + cwareUrl + '\'' +
                ", moblieOpen='" + moblieOpen + '\'' +
                ", className='" + className + '\'' +
                ", yearName='" + yearName + '\'' +
                ", cwareClassID='" + cwareClassID + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", cwareImg='" + cwareImg + '\'' +
                ", siteCourseid='" + siteCourseid + '\'' +
                ", downloadOpen=" + downloadOpen +
                ", enddate='" + enddate + '\'' +
                ", progress=" + progress +
                ", specialFlag=" + specialFlag +
                ", classOrder=" + classOrder +
                ", eduSubjectName='" + eduSubjectName + '\'' +
                ", courseID='" + courseID + '\'' +
                '}';
    }

    /**
     * Static accessor for the serialization constant; it returns 1 whatever the instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
