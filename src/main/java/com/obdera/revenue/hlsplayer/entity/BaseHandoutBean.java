/*
 * Holds the handout fields that HandoutChapterBean and HandoutSectionBean share, on top of
 * DownloadFile. The fields are protected, so the subclasses read them directly. SmallOrder drives
 * their compareTo, and SmallListID, cwareID and smallType feed their equals and hashCode. Setters
 * store values as given with no checks, so any rule on ranges or formats lies with callers.
 */
package com.obdera.revenue.hlsplayer.entity;

import app.download.DownloadFile;

public class BaseHandoutBean extends DownloadFile {
    // 小讲义名称
    protected String SmallListName;
    // 小讲义ID
    protected String SmallListID;
    // 次序
    protected int SmallOrder;
    // 地址
    protected String jiangIiFile;
    // 大小
    protected long jiangIiFilebyte;
    // 开放
    protected String openType;
    // 是否下载当前章节讲义
    protected String isDownload;
    // 是否推送消息
    protected String isNotify;
    /**
     * Part of identity in both subclasses: equals compares it after StringUtil.stringNotNil, and
     * hashCode includes it.
     */
    protected String cwareID;
    // 错误重试次数
    protected int retryCount;
    // 保存文件名称
    protected String saveFileName;
    // 标签id
    protected String labelID;
    // 讲义类型
    protected int smallType;
    protected boolean isSelect;

    public String getCwareID() {
        return cwareID;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public String getIsNotify() {
        return isNotify;
    }

    public String getJiangIiFile() {
        return jiangIiFile;
    }

    public long getJiangIiFilebyte() {
        return jiangIiFilebyte;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getOpenType() {
        return openType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public String getSmallListID() {
        return SmallListID;
    }

    public String getSmallListName() {
        return SmallListName;
    }

    public int getSmallOrder() {
        return SmallOrder;
    }

    public int getSmallType() {
        return smallType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsNotify(String isNotify) {
        this.isNotify = isNotify;
    }

    public void setJiangIiFile(String jiangIiFile) {
        this.jiangIiFile = jiangIiFile;
    }

    public void setJiangIiFilebyte(long jiangIiFilebyte) {
        this.jiangIiFilebyte = jiangIiFilebyte;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSmallListID(String smallListID) {
        SmallListID = smallListID;
    }

    public void setSmallListName(String smallListName) {
        SmallListName = smallListName;
    }

    public void setSmallOrder(int smallOrder) {
        SmallOrder = smallOrder;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }
}
