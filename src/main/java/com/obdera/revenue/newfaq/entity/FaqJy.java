/*
 * Records where a question was asked from inside course material: a Jy url and number, the asking
 * location, and course, content, subject and lecture ids. It rides inside FaqAskInfo as a nested
 * Parcelable. Every field starts as an empty string. writeToParcel and the Parcel constructor
 * handle the seven strings in one shared order.
 */
package com.obdera.revenue.newfaq.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  问答 Jy
 */
public class FaqJy implements Parcelable{

    /**
     * The empty-string defaults let callers fill only the fields they know, while getters on the
     * rest return empty rather than null; a setter can still store null, which then survives
     * parcelling.
     */
    private String jy_url = "";//jy_url	String

    private String jy_No = "";

    /**
     * The comment marks this field required, yet nothing here enforces it; an unset value is sent
     * as an empty string.
     */
    private String lecFromStr = "";//提问位置	Str	必填

    private String siteCourseID = "";//当前课程id	String	非必填

    private String cwId = "";//当前课程所属内容ID	String	非必填

    private String eduSubjectID = "";//当前课程所属科目 ID	String    	非必填

    private String lectureID = "";//课程章节ID	String	非必填

    public String getCwId() {
        return cwId;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public String getJy_No() {
        return jy_No;
    }

    public String getJy_url() {
        return jy_url;
    }

    public String getLecFromStr() {
        return lecFromStr;
    }

    public String getLectureID() {
        return lectureID;
    }

    public String getSiteCourseID() {
        return siteCourseID;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public void setJy_No(String jy_No) {
        this.jy_No = jy_No;
    }

    public void setJy_url(String jy_url) {
        this.jy_url = jy_url;
    }

    public void setLecFromStr(String lecFromStr) {
        this.lecFromStr = lecFromStr;
    }

    public void setLectureID(String lectureID) {
        this.lectureID = lectureID;
    }

    public void setSiteCourseID(String siteCourseID) {
        this.siteCourseID = siteCourseID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout read back by the constructor; since every value is a
        // string, a mismatch would shift values between fields without any error.
        dest.writeString(jy_url);
        dest.writeString(jy_No);
        dest.writeString(lecFromStr);
        dest.writeString(siteCourseID);
        dest.writeString(cwId);
        dest.writeString(eduSubjectID);
        dest.writeString(lectureID);
    }

    public FaqJy(){

    }

    protected FaqJy(Parcel in) {
        jy_url = in.readString();
        jy_No = in.readString();
        lecFromStr = in.readString();
        siteCourseID = in.readString();
        cwId = in.readString();
        eduSubjectID = in.readString();
        lectureID = in.readString();
    }

    public static final Creator<FaqJy> CREATOR = new Creator<FaqJy>() {
        @Override
        public FaqJy createFromParcel(Parcel in) {
            return new FaqJy(in);
        }

        @Override
        public FaqJy[] newArray(int size) {
            return new FaqJy[size];
        }
    };
}
