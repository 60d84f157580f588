/*
 * Holds the data for one course video: identifiers inherited from VideoInfo, playback state,
 * knowledge-point timing, live-room details and caption metadata, each exposed through plain
 * getters and setters. Two instances are equal only when they share a non-empty video ID and cware
 * ID. As an ISection it exposes an attached PlayerItem, and derives its section title from that
 * item's play title. Nearly all state is set field by field from outside. The only setter that
 * changes its input is setCaptionUrlTime, which rounds all-digit values down to a whole thousand.
 */
package com.obdera.revenue.coursenew.entity;

import android.text.TextUtils;

import app.download.model.VideoInfo;

import com.obdera.dlbizplayer.video.chapter.ISection;
import com.obdera.dlplayer.domain.PlayerItem;

/**
 * 视频信息
 */
public class Video extends VideoInfo implements ISection {
    /**
     * Fixed serialization version; if it changes, Video instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    //视频更新时间
    private String updateTime;
    //下载更新时间
    private String downloadUpdateTime;

    /**
     * Equality depends only on the video ID and cware ID read through the inherited getters. All
     * other fields, including title, progress and playerItem, are ignored. A null argument returns
     * false, and the same reference returns true before any ID is read.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Only Video instances, including subclasses, can match; a plain VideoInfo with the same
        // IDs is not equal.
        if (obj instanceof Video) {
            Video video = (Video) obj;
            // Emptiness is checked on the argument's IDs, and equals then requires this object's
            // IDs to be the same strings, so empty or null IDs never match. For example, two
            // distinct videos that both have videoID "12" and cwareID "" are not equal.
            if (!TextUtils.isEmpty(video.getVideoID()) && !TextUtils.isEmpty(video.getCwareID())
                    && video.getVideoID().equals(this.getVideoID()) && video.getCwareID().equals(this.getCwareID())) {
                return true;
            }
        }
        return false;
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

    /**
     * @return playUrl
     */
    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * @param playUrl 要设置的 playUrl
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    //播放地址
    private String playUrl;

    //最近播放视频
    private boolean isLastPlay;
    //已经播放
    private boolean hasPlay = false;

    //视频类型
    private String videoType = "";
    //修改时间
    private String modTime = "";

    /**
     * 知识点ID
     */
    private String pointid = "";

    /**
     * 知识点名称
     */
    private String pointname = "";

    /**
     * video名称
     */
    private String title = "";

    /**
     * 知识点开始学习时间
     */
    private String pointTime;
    /**
     * 知识点结束学习时间
     */
    private String pointTimeEnd;

    /**
     * 课程大节ID
     */
    private String innerCwareID;
    /**
     * 分节ID
     */
    private String smallListID;
    /**
     * 是否代理课程
     */
    private String isProxy;
    /**
     * 免费课VIP
     */
    private boolean isFreeVideo = false;
    /**
     * 课程背面展示
     */
    private String BackType;

    private String vID;//直播间id
    //直播间号码
    private String roomNum;
    //直播间下载地址
    private String liveDownUrl;
    //视频播放进度百分比
    private String progress;
    //直播是否显示图片
    private boolean isShow;
    //视频播放时间
    private int length;
    // 云校打点参数
    private String platformCode;

    //字幕dataurl
    private String captionUrl;
    //字幕最大时间
    private String captionUrlTime;
    //字幕翻译状态
    private String captionUrlStatus;

    /**
     * All fields start at their declared defaults. videoType, modTime, pointid, pointname and
     * title are empty strings, the other strings are null, boolean flags are false, and the ints
     * length, lastPosition and completed are 0.
     */
    public Video() {
    }

    public String getvID() {
        return vID;
    }

    public void setvID(String vID) {
        this.vID = vID;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getLiveDownUrl() {
        return liveDownUrl;
    }

    public void setLiveDownUrl(String liveDownUrl) {
        this.liveDownUrl = liveDownUrl;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Defaults to 0 until setLastPosition is called; the setter stores any int unchecked.
     */
    private int lastPosition;

    /**
     * @return updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime 要设置的 updateTime
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return downloadUpdateTime
     */
    public String getDownloadUpdateTime() {
        return downloadUpdateTime;
    }

    /**
     * @param downloadUpdateTime 要设置的 downloadUpdateTime
     */
    public void setDownloadUpdateTime(String downloadUpdateTime) {
        this.downloadUpdateTime = downloadUpdateTime;
    }

    /**
     * Stored as given by setCompleted with no range check; defaults to 0.
     */
    private int completed;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getDemotype() {
        return demotype;
    }

    public void setDemotype(String demotype) {
        this.demotype = demotype;
    }

    /**
     * 是否试听
     */
    private String demotype;
    /**
     * 是否选中
     */
    private boolean isChecked;

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    /**
     * Free-form string stored and returned unchanged; toString prints it after the "notification"
     * label.
     */
    private String notification;

    /**
     * 视频对应章节order
     */
    private String videoOrder;

    /**
     * Backs the ISection contract: getPlayerItem returns it and getSectionTitle reads its play
     * title. It is null until setPlayerItem is called.
     */
    private PlayerItem playerItem;

    /**
     * @return isLastPlay
     */
    public boolean isLastPlay() {
        return isLastPlay;
    }

    /**
     * @param isLastPlay 要设置的 isLastPlay
     */
    public void setLastPlay(boolean isLastPlay) {
        this.isLastPlay = isLastPlay;
    }

    /**
     * @return hasPlay
     */
    public boolean isHasPlay() {
        return hasPlay;
    }

    /**
     * @param hasPlay 要设置的 hasPlay
     */
    public void setHasPlay(boolean hasPlay) {
        this.hasPlay = hasPlay;
    }

    /**
     * @return videoOrder
     */
    public String getVideoOrder() {
        return videoOrder;
    }

    /**
     * @param videoOrder 要设置的 videoOrder
     */
    public void setVideoOrder(String videoOrder) {
        this.videoOrder = videoOrder;
    }

    /**
     * @return videoType
     */
    public String getVideoType() {
        return videoType;
    }

    /**
     * @param videoType 要设置的 videoType
     */
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * @return modTime
     */
    public String getModTime() {
        return modTime;
    }

    /**
     * @param modTime 要设置的 modTime
     */
    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    /**
     * @return pointid
     */
    public String getPointid() {
        return pointid;
    }

    /**
     * @param pointid 要设置的 pointid
     */
    public void setPointid(String pointid) {
        this.pointid = pointid;
    }

    /**
     * @return pointname
     */
    public String getPointname() {
        return pointname;
    }

    /**
     * @param pointname 要设置的 pointname
     */
    public void setPointname(String pointname) {
        this.pointname = pointname;
    }

    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title 要设置的 title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return playerItem
     */
    @Override
    public PlayerItem getPlayerItem() {
        return playerItem;
    }

    /**
     * @param playerItem 要设置的 playerItem
     */
    public void setPlayerItem(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }

    /**
     * @param progress 要设置的 progress
     */
    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * With no PlayerItem attached this returns an empty string rather than null. Otherwise it
     * returns whatever the item's getPlayTitle gives, so title is never consulted here.
     */
    @Override
    public String getSectionTitle() {
        return playerItem != null ? playerItem.getPlayTitle() : "";
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public String getPointTimeEnd() {
        return pointTimeEnd;
    }

    public void setPointTimeEnd(String pointTimeEnd) {
        this.pointTimeEnd = pointTimeEnd;
    }

    /**
     * Returns the percentage string exactly as stored by setProgress, with no parsing or bounds
     * check; null until set.
     */
    public String getProgress() {
        return progress;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    /**
     * Builds a debug string of every field declared in this class, with null values printed as
     * "null" and playerItem printed through its own toString. Fields inherited from VideoInfo,
     * such as the video and cware IDs, are not included.
     */
    @Override
    public String toString() {
        return "Video{" +
                "lastPosition=" + lastPosition +
                ", updateTime='" + updateTime + '\'' +
                ", downloadUpdateTime='" + downloadUpdateTime + '\'' +
                ", length=" + length +
                ", playUrl='" + playUrl + '\'' +
                ", demotype='" + demotype + '\'' +
                ", isChecked=" + isChecked +
                ", isLastPlay=" + isLastPlay +
                ", hasPlay=" + hasPlay +
                ", videoOrder='" + videoOrder + '\'' +
                ", videoType='" + videoType + '\'' +
                ", modTime='" + modTime + '\'' +
                ", pointid='" + pointid + '\'' +
                ", pointname='" + pointname + '\'' +
                ", title='" + title + '\'' +
                ", pointTime='" + pointTime + '\'' +
                ", pointTimeEnd='" + pointTimeEnd + '\'' +
                ", innerCwareID='" + innerCwareID + '\'' +
                ", smallListID='" + smallListID + '\'' +
                ", isProxy=" + isProxy +
                ", isFreeVideo=" + isFreeVideo +
                ", BackType='" + BackType + '\'' +
                ", vID='" + vID + '\'' +
                ", roomNum='" + roomNum + '\'' +
                ", liveDownUrl='" + liveDownUrl + '\'' +
                ", progress='" + progress + '\'' +
                ", isShow=" + isShow +
                ", platformCode='" + platformCode + '\'' +
                ", captionUrl='" + captionUrl + '\'' +
                ", captionUrlTime='" + captionUrlTime + '\'' +
                ", captionUrlStatus='" + captionUrlStatus + '\'' +
                ", playerItem=" + playerItem +
                ", notification" + notification +
                ", isNew" + isNew +
                ", tipsTime" + tipsTime +
                '}';
    }

    public String getInnerCwareID() {
        return innerCwareID;
    }

    public void setInnerCwareID(String innerCwareID) {
        this.innerCwareID = innerCwareID;
    }

    public String getSmallListID() {
        return smallListID;
    }

    public void setSmallListID(String smallListID) {
        this.smallListID = smallListID;
    }

    /**
     * Returns the raw string stored by setProxy; no conversion to a boolean takes place.
     */
    public String isProxy() {
        return isProxy;
    }

    public void setProxy(String proxy) {
        isProxy = proxy;
    }

    public String getBackType() {
        return BackType;
    }

    public void setBackType(String backType) {
        BackType = backType;
    }

    public boolean isFreeVideo() {
        return isFreeVideo;
    }

    public void setFreeVideo(boolean freeVideo) {
        isFreeVideo = freeVideo;
    }

    public String getCaptionUrl() {
        return captionUrl;
    }

    public void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    public String getCaptionUrlTime() {
        return captionUrlTime;
    }

    /**
     * Only a non-empty, all-digit value is rewritten. Anything else, including null, an empty
     * string, "-5" or "1.5", is stored unchanged, because isDigitsOnly rejects the sign and the
     * dot.
     */
    public void setCaptionUrlTime(String captionUrlTime) {
        if (!TextUtils.isEmpty(captionUrlTime) && TextUtils.isDigitsOnly(captionUrlTime)) {//为数字时，精确到到秒
            // Integer division truncates and then multiplies back. For example, "12999" gives 12
            // and then "12000", and "0500" gives 0 and then "0". An all-digit string beyond the
            // long range makes parseLong throw NumberFormatException, and the field is then left
            // unchanged.
            captionUrlTime = String.valueOf((Long.parseLong(captionUrlTime) / 1000) * 1000);
        }
        this.captionUrlTime = captionUrlTime;
    }

    public String getCaptionUrlStatus() {
        return captionUrlStatus;
    }

    public void setCaptionUrlStatus(String captionUrlStatus) {
        this.captionUrlStatus = captionUrlStatus;
    }

    public void setTipsTime(String tipsTime) {
        this.tipsTime = tipsTime;
    }

    public String getTipsTime() {
        return tipsTime;
    }

    /**
     * Stored and returned as a string with no parsing; null until setTipsTime is called.
     */
    private String tipsTime;

    /**
     * Kept as a string, not a boolean, and returned unchanged by getIsNew; toString prints it
     * after the "isNew" label.
     */
    private String isNew;

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    /**
     * This and the next two fields are plain strings with no defaults. They are not included in
     * toString output.
     */
    private String progressShow;

    private String refType;

    private String source;

    public String getProgressShow() {
        return progressShow;
    }

    public void setProgressShow(String progressShow) {
        this.progressShow = progressShow;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
