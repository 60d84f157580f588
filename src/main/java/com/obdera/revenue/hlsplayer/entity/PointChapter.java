/*
 * Describes a chapter of marked points: its ID, name, order and the list of PointVideo entries
 * that belong to it.
 */
package com.obdera.revenue.hlsplayer.entity;

import java.io.Serializable;
import java.util.List;

public class PointChapter implements Serializable {

    private String chapterid;

    private String chaptertname;

    /**
     * cwID is also held by each PointVideo, as is a chapterID string that pairs with chapterid
     * here.
     */
    private String cwID;

    private String domeType;

    /**
     * Carried as data only; this class does not sort pointVideos by it or by anything else.
     */
    private int order;

    /**
     * Null until setPointVideos runs.
     */
    private List<PointVideo> pointVideos;

    public String getChapterid() {
        return chapterid;
    }

    public String getChaptertname() {
        return chaptertname;
    }

    public String getCwID() {
        return cwID;
    }

    public String getDomeType() {
        return domeType;
    }

    public int getOrder() {
        return order;
    }

    public List<PointVideo> getPointVideos() {
        return pointVideos;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public void setChaptertname(String chaptertname) {
        this.chaptertname = chaptertname;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public void setDomeType(String domeType) {
        this.domeType = domeType;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPointVideos(List<PointVideo> pointVideos) {
        this.pointVideos = pointVideos;
    }

}
