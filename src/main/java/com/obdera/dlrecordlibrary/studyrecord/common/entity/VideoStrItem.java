/*
 * Holds the detail part of a StudyVideoItem: source, reference type, courseware id, range start
 * and end as strings, and a list of RecordTimeBean segments. getTimebase and setTimebase read and
 * write the field named items, and the setter keeps the given list rather than a copy.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.util.List;

/**
 * Description :仅仅作为点播一个类型，播放进度多次播放时传递guidList的json上传的一个type条目
 */

public class VideoStrItem {

    private String source;
    private String refType;
    private String cwareID;

    /**
     * The range bounds are strings here, unlike the numeric range fields of RecordVideoInfoBean.
     */
    private String rangeStart;
    private String rangeEnd;
    private List<RecordTimeBean> items;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public String getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(String rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public String getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(String rangeStart) {
        this.rangeStart = rangeStart;
    }

    public List<RecordTimeBean> getTimebase() {
        return items;
    }

    public void setTimebase(List<RecordTimeBean> timebase) {
        this.items = timebase;
    }
}
