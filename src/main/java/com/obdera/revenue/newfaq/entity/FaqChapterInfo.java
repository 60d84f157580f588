/*
 * Wraps a response made of a status code, a list of FaqInfo field descriptions and a list of
 * FaqChapterMsg chapters, and passes it between components as a Parcelable. Both lists go out as
 * typed lists and are rebuilt through each element class's CREATOR, so those element classes must
 * stay Parcelable.
 */
package com.obdera.revenue.newfaq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *  问答详情的基本属性
 */
public class FaqChapterInfo implements Parcelable{

    private String code;//是否成功

    private List<FaqInfo> faqInfos;

    private List<FaqChapterMsg> faqChapterMsgs;

    public String getCode() {
        return code;
    }

    public List<FaqChapterMsg> getFaqChapterMsgs() {
        return faqChapterMsgs;
    }

    public List<FaqInfo> getFaqInfos() {
        return faqInfos;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFaqChapterMsgs(List<FaqChapterMsg> faqChapterMsgs) {
        this.faqChapterMsgs = faqChapterMsgs;
    }

    public void setFaqInfos(List<FaqInfo> faqInfos) {
        this.faqInfos = faqInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        // writeTypedList writes a null marker for a null list and createTypedArrayList then
        // returns null, so absent lists stay absent; the two lists must be read in the order
        // written.
        dest.writeTypedList(faqInfos);
        dest.writeTypedList(faqChapterMsgs);
    }

    public FaqChapterInfo(){

    }

    protected FaqChapterInfo(Parcel in) {
        code = in.readString();
        faqInfos = in.createTypedArrayList(FaqInfo.CREATOR);
        faqChapterMsgs = in.createTypedArrayList(FaqChapterMsg.CREATOR);
    }

    public static final Creator<FaqChapterInfo> CREATOR = new Creator<FaqChapterInfo>() {
        @Override
        public FaqChapterInfo createFromParcel(Parcel in) {
            return new FaqChapterInfo(in);
        }

        @Override
        public FaqChapterInfo[] newArray(int size) {
            return new FaqChapterInfo[size];
        }
    };
}
