/*
 * Describes where a question sits in study material: chapter name, unit, page, question number, a
 * measure number and a free string map. It is attached to a question being asked. It moves between
 * Android components as a Parcelable. writeToParcel emits the five strings and then the map, and
 * the Parcel constructor reads them back in that same order, with CREATOR as the entry point the
 * framework uses to rebuild it.
 */
package com.obdera.revenue.newfaq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 *  问答提问的章节信息
 */
public class FaqAskChapter implements Parcelable{

    /**
     * The strings start empty, so a fresh instance never returns null from these getters; a setter
     * can still store null, which then survives parcelling as null.
     */
    private String chapterName="";//试题所属章节名称

    private String chapterNum="";//试题所属单元

    private String pageNum="";//页码

    private String questionNum="";//题号

    private String measureNumber="";

    /**
     * Unlike the strings, the map has no default and stays null until set; writeSerializable and
     * readSerializable carry null through unchanged.
     */
    private HashMap<String,String> chapterMap;

    private static final long serialVersionUID = 1L;

    public HashMap<String, String> getChapterMap() {
        return chapterMap;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public String getMeasureNumber() {
        return measureNumber;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setChapterMap(HashMap<String, String> chapterMap) {
        this.chapterMap = chapterMap;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setMeasureNumber(String measureNumber) {
        this.measureNumber = measureNumber;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout, and it must match the read order in the Parcel
        // constructor field for field, or values land in the wrong fields.
        dest.writeString(chapterName);
        dest.writeString(chapterNum);
        dest.writeString(pageNum);
        dest.writeString(questionNum);
        dest.writeString(measureNumber);
        dest.writeSerializable(chapterMap);
    }

    public FaqAskChapter(){

    }

    protected FaqAskChapter(Parcel in) {
        chapterName = in.readString();
        chapterNum = in.readString();
        pageNum = in.readString();
        questionNum = in.readString();
        measureNumber = in.readString();
        // readSerializable returns a plain Serializable, so the unchecked cast restores the
        // HashMap type that writeToParcel wrote.
        chapterMap = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<FaqAskChapter> CREATOR = new Creator<FaqAskChapter>() {
        @Override
        public FaqAskChapter createFromParcel(Parcel in) {
            return new FaqAskChapter(in);
        }

        @Override
        public FaqAskChapter[] newArray(int size) {
            return new FaqAskChapter[size];
        }
    };
}
