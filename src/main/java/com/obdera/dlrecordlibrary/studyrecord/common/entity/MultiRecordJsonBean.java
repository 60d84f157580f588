/*
 * Wraps a list of GuidListItem entries. getGuidList and setGuidList read and write the field named
 * studyTime, and the setter keeps the list it is given rather than a copy.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.util.List;

/**
 * 上传的日志条目1-n
 */

public class MultiRecordJsonBean {

    private List<GuidListItem> studyTime;

    public List<GuidListItem> getGuidList() {
        return studyTime;
    }

    public void setGuidList(List<GuidListItem> guidList) {
        this.studyTime = guidList;
    }


}
