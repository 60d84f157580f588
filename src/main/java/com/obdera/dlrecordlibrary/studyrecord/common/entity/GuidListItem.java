/*
 * Holds one entry of the guid list: a string id paired with a StudyVideoItem. getGuid and setGuid
 * read and write the field named userID, and getStudyVideoJson and setStudyVideoJson read and
 * write the field named studyTime.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

/**
 * Description : 仅仅作为点播一个类型，播放进度多次播放时传递guidList的json上传的一个type条目
 */

public class GuidListItem {

    private String userID;
    private StudyVideoItem studyTime;

    public String getGuid() {
        return userID;
    }

    public StudyVideoItem getStudyVideoJson() {
        return studyTime;
    }

    public void setGuid(String guid) {
        this.userID = guid;
    }

    public void setStudyVideoJson(StudyVideoItem studyVideoJson) {
        this.studyTime = studyVideoJson;
    }

}
