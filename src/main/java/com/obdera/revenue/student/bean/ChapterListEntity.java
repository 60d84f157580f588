/*
 * Data holder for one chapter of a course: string ids and names, the chapter's points, and view
 * state kept alongside them (a boolean flag, a LinearLayout and a list of point views). Each value
 * is read and written only through its getter and setter.
 */
package com.obdera.revenue.student.bean;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ChapterListEntity {
    /**
     * All six strings start null and change only through their setters.
     */
    private String courseID,chapterName,chapterID,cwID,siteCourseID,siteCwName;

    public boolean isLl_layout() {

        return ll_layout;
    }

    public void setLl_layout(boolean ll_layout) {
        this.ll_layout = ll_layout;
    }

    /**
     * Starts false, and only setLl_layout changes it.
     */
    private boolean ll_layout=false;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * up here.
     */
    private List<View> pointViewList;
    /**
     * Package-private, so classes in this package can also set it without going through
     * setLinearLayout.
     */
    LinearLayout linearLayout;

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public List<View> getPointViewList() {
        return pointViewList;
    }

    public void setPointViewList(List<View> pointViewList) {
        this.pointViewList = pointViewList;
    }

    public List<PointListEntity> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointListEntity> pointList) {
        this.pointList = pointList;
    }

    /**
     * The chapter's points as PointListEntity items. It stays null until setPointList is called.
     */
    private  List<PointListEntity> pointList;
    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public String getCwID() {
        return cwID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public String getSiteCourseID() {
        return siteCourseID;
    }

    public void setSiteCourseID(String siteCourseID) {
        this.siteCourseID = siteCourseID;
    }

    public String getSiteCwName() {
        return siteCwName;
    }

    public void setSiteCwName(String siteCwName) {
        this.siteCwName = siteCwName;
    }
}
