/*
 * Carries a course's id, name and major sequence string together with its list of SubjectList
 * entries, all as plain fields behind getters and setters, and is Serializable for whole-object
 * passing.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;
import java.util.List;

/**
 *  课程的实体类
 */
public class CoursesMsg implements Serializable {

    private String courseEduID;

    private String courseEduName;

    private String majorSeqence;

    /**
     * Stored and returned by reference with no copy, and null until setSubjectLists is called;
     * serializing a filled list also needs each SubjectList element to be serializable.
     */
    private List<SubjectList> subjectLists;

    public String getCourseEduID() {
        return courseEduID;
    }

    public String getCourseEduName() {
        return courseEduName;
    }

    public String getMajorSeqence() {
        return majorSeqence;
    }

    public List<SubjectList> getSubjectLists() {
        return subjectLists;
    }

    public void setCourseEduID(String courseEduID) {
        this.courseEduID = courseEduID;
    }

    public void setCourseEduName(String courseEduName) {
        this.courseEduName = courseEduName;
    }

    public void setMajorSeqence(String majorSeqence) {
        this.majorSeqence = majorSeqence;
    }

    public void setSubjectLists(List<SubjectList> subjectLists) {
        this.subjectLists = subjectLists;
    }
}
