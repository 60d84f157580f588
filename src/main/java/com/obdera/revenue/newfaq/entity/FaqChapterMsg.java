/*
 * Describes one chapter by id, list id and name, all strings, and moves between components as a
 * Parcelable. writeToParcel writes the three strings in declaration order and the Parcel
 * constructor reads them back in that order. FaqChapterInfo uses CREATOR to rebuild its chapter
 * list.
 */
package com.obdera.revenue.newfaq.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  问答章节的信息
 */
public class FaqChapterMsg implements Parcelable{

    private String chapterID;//章节的ID

    private String chapterListID;//章节的树结构

    private String chapterName;//章节的名字

    public String getChapterID() {
        return chapterID;
    }

    public String getChapterListID() {
        return chapterListID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public void setChapterListID(String chapterListID) {
        this.chapterListID = chapterListID;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No field has a default, so unset values are written and read back as null.
        dest.writeString(chapterID);
        dest.writeString(chapterListID);
        dest.writeString(chapterName);
    }

    public FaqChapterMsg(){

    }

    protected FaqChapterMsg(Parcel in) {
        chapterID = in.readString();
        chapterListID = in.readString();
        chapterName = in.readString();
    }

    public static final Creator<FaqChapterMsg> CREATOR = new Creator<FaqChapterMsg>() {
        @Override
        public FaqChapterMsg createFromParcel(Parcel in) {
            return new FaqChapterMsg(in);
        }

        @Override
        public FaqChapterMsg[] newArray(int size) {
            return new FaqChapterMsg[size];
        }
    };
}
