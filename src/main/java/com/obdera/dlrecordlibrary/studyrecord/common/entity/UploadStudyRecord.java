/*
 * Holds one upload record: app, course and user ids, a guid and an id, a type, an upload count and
 * the JSON to send, all as strings. It implements Serializable, so instances can go through Java
 * object serialization.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

import java.io.Serializable;

/**
 * 上传学习记录的Bean
 */

public class UploadStudyRecord implements Serializable{

    private String appID;
    private String courseID;
    private String guid;
    private String id;
    private String type;
    private String uid;
    /**
     * The upload count is stored as a string, so any arithmetic on it needs parsing first.
     */
    private String uploadCount;
    private String uploadJson;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(String uploadCount) {
        this.uploadCount = uploadCount;
    }

    public String getUploadJson() {
        return uploadJson;
    }

    public void setUploadJson(String uploadJson) {
        this.uploadJson = uploadJson;
    }

    /**
     * The debug string covers id, uid, guid, uploadJson, uploadCount and type; appID and courseID
     * are left out.
     */
    @Override
    public String toString() {
        return "UploadStudyRecord{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", guid='" + guid + '\'' +
                ", uploadJson='" + uploadJson + '\'' +
                ", uploadCount='" + uploadCount + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
