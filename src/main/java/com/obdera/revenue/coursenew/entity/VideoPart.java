/*
 * Models one chapter of a course as a named list of Video items. It exposes that list to
 * chapter-aware code through IChapter<Video>, where getFirstTitle supplies the part name and
 * getItemList supplies the video list. Both the IChapter accessors and the plain getters read the
 * same fields, so either view sees the same data.
 */
package com.obdera.revenue.coursenew.entity;

import com.obdera.dlbizplayer.video.chapter.IChapter;

import java.io.Serializable;
import java.util.List;

/**
 * 课程章节目录
 */
public class VideoPart implements Serializable, IChapter<Video> {

    /**
     * Separate from cwID; each has its own getter and setter, and neither is derived from the
     * other.
     */
    private String CwareID;

    /**
     * 章节包含的视频列表
     */
    private List<Video> videoList;

    /**
     * 章节名称
     */
    private String PartName;

    /**
     * 章节ID
     */
    private String PartID;

    /**
     * 章节时长
     */
    private String PartLength;
    private String cwID;

    private String demotype;

    private String outchapterID;

    private String freeOrder;

    private String order;

    /**
     * 章节视频是否选中
     */
    private boolean isChecked;

    /**
     * @return cwareID
     */
    public String getCwareID() {
        return CwareID;
    }

    /**
     * @param cwareID 要设置的 cwareID
     */
    public void setCwareID(String cwareID) {
        CwareID = cwareID;
    }

    /**
     * @return isChecked
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * @param isChecked 要设置的 isChecked
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getDemotype() {
        return demotype;
    }

    public void setDemotype(String demotype) {
        this.demotype = demotype;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOutchapterID() {
        return outchapterID;
    }

    public void setOutchapterID(String outchapterID) {
        this.outchapterID = outchapterID;
    }

    public String getFreeOrder() {
        return freeOrder;
    }

    public void setFreeOrder(String freeOrder) {
        this.freeOrder = freeOrder;
    }

    public String getCwID() {
        return cwID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public String getPartLength() {
        return PartLength;
    }

    public void setPartLength(String partLength) {
        PartLength = partLength;
    }

    /**
     * @return partName
     */
    public String getPartName() {
        return PartName;
    }

    /**
     * @param partName 要设置的 partName
     */
    public void setPartName(String partName) {
        PartName = partName;
    }

    /**
     * @return partID
     */
    public String getPartID() {
        return PartID;
    }

    /**
     * @param partID 要设置的 partID
     */
    public void setPartID(String partID) {
        PartID = partID;
    }

    /**
     * @return videoList
     */
    public List<Video> getVideoList() {
        // Returns the stored list itself, the same reference getItemList returns; it is null until
        // setVideoList is called.
        return videoList;
    }

    /**
     * The chapter heading reported through IChapter is the part name, null if setPartName was
     * never called.
     */
    @Override
    public String getFirstTitle() {
        return PartName;
    }

    @Override
    public List<Video> getItemList() {
        return videoList;
    }

    /**
     * @param videoList 要设置的 videoList
     */
    public void setVideoList(List<Video> videoList) {
        // The list reference is stored as given, so later additions or removals on the caller's
        // list are visible through both getVideoList and getItemList.
        this.videoList = videoList;
    }

}
