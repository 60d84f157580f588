/*
 * Pairs a courseware id and a video id with a VideoStrItem that carries the range and segments.
 * getVideoStr and setVideoStr read and write the field named traceInfo. GuidListItem pairs an item
 * of this type with its id.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

/**
 * Description :仅仅作为点播一个类型，播放进度多次播放时传递guidList的json上传的一个type条目
 */

public class StudyVideoItem {

    private String cwareID;
    private String videoID;
    private VideoStrItem traceInfo;

    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public VideoStrItem getVideoStr() {
        return traceInfo;
    }

    public void setVideoStr(VideoStrItem traceInfo) {
        this.traceInfo = traceInfo;
    }


}
