/*
 * Holds twelve string identifiers and names for one study record item and carries them between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must move the
 * fields in the same order, because a Parcel stores values by position and has no keys. CREATOR is
 * the hook Android uses to rebuild instances from a Parcel. The twelve-argument constructor and
 * the setters fill the same fields directly when code builds items in memory.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String that may be null; Parcel.writeString and readString accept null, so a
 * null field comes back from a round trip as null.
 */
public class RecordItem implements Parcelable, Cloneable, Comparable<RecordItem> {
    private String uid;
    private String videoId;
    private String courseId;
    private String cwId;
    private String cwareUrl;
    private String deviceID;
    private String eduSubjectId;
    private String videoName;
    private String cwareName;
    private String cwareType;
    private String refType;
    private String source;


    /**
     * Reads the strings back in exactly the order writeToParcel wrote them, from uid first to
     * source last. Reordering either side, or adding a field to only one of them, shifts every
     * later value into the wrong field and raises no error.
     */
    public RecordItem(Parcel in) {
        uid = in.readString();
        videoId = in.readString();
        courseId = in.readString();
        cwId = in.readString();
        cwareUrl = in.readString();
        deviceID = in.readString();
        eduSubjectId = in.readString();
        videoName = in.readString();
        cwareName = in.readString();
        cwareType = in.readString();
        refType = in.readString();
        source = in.readString();


    }

    public String getCourseId() {
        return courseId;
    }

    public String getCwId() {
        return cwId;
    }

    public String getCwareName() {
        return cwareName;
    }

    public String getCwareType() {
        return cwareType;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getEduSubjectId() {
        return eduSubjectId;
    }

    public String getRefType() {
        return refType;
    }

    public String getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }


    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public void setCwareType(String cwareType) {
        this.cwareType = cwareType;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEduSubjectId(String eduSubjectId) {
        this.eduSubjectId = eduSubjectId;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(videoId);
        dest.writeString(courseId);
        dest.writeString(cwId);
        dest.writeString(cwareUrl);
        dest.writeString(deviceID);
        dest.writeString(eduSubjectId);
        dest.writeString(videoName);
        dest.writeString(cwareName);
        dest.writeString(cwareType);
        dest.writeString(refType);
        dest.writeString(source);
    }

    /**
     * Android finds this static field by name when unparceling, so it must stay public, static and
     * named CREATOR; newArray lets Parcel read typed arrays of items.
     */
    public static final Creator<RecordItem> CREATOR = new Creator<RecordItem>() {
        @Override
        public RecordItem createFromParcel(Parcel in) {
            return new RecordItem(in);
        }

        @Override
        public RecordItem[] newArray(int size) {
            return new RecordItem[size];
        }
    };

    @Override
    public int compareTo(RecordItem o) {

        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Assigns each argument to the field of the same name without any checks, so null or empty
     * values are stored as given.
     */
    public RecordItem(String uid, String videoId, String courseId, String cwId, String cwareUrl, String deviceID, String eduSubjectId, String videoName, String cwareName, String cwareType, String refType, String source) {

        this.uid = uid;
        this.videoId = videoId;
        this.courseId = courseId;
        this.cwId = cwId;
        this.cwareUrl = cwareUrl;
        this.deviceID = deviceID;
        this.eduSubjectId = eduSubjectId;
        this.videoName = videoName;
        this.cwareName = cwareName;
        this.cwareType = cwareType;
        this.refType = refType;
        this.source = source;
    }
}
