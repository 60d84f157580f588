/*
 * Carries exam-question context for a question being asked, namely the current course id, the
 * question number and the chapter number. It is nested inside FaqAskInfo as a Parcelable. All
 * three strings default to empty and are written and read in one fixed order.
 */
package com.obdera.revenue.newfaq.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  问答试题
 */
public class FaqExam implements Parcelable{

    private String siteCourseID="";//当前课程id	String	非必填

    private String QNo="";//题号

    private String chapterNum="";//章节号	String	非必填

    public String getChapterNum() {
        return chapterNum;
    }

    public String getQNo() {
        return QNo;
    }

    public String getSiteCourseID() {
        return siteCourseID;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setQNo(String QNo) {
        this.QNo = QNo;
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
        // All three values are strings and nothing checks them on read, so a change to this order
        // without the same change in the constructor would silently swap values.
        dest.writeString(siteCourseID);
        dest.writeString(QNo);
        dest.writeString(chapterNum);
    }
    public FaqExam(){

    }

    protected FaqExam(Parcel in) {
        siteCourseID = in.readString();
        QNo = in.readString();
        chapterNum = in.readString();
    }

    public static final Creator<FaqExam> CREATOR = new Creator<FaqExam>() {
        @Override
        public FaqExam createFromParcel(Parcel in) {
            return new FaqExam(in);
        }

        @Override
        public FaqExam[] newArray(int size) {
            return new FaqExam[size];
        }
    };
}
