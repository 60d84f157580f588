/*
 * Parcelable subtitle cue with a begin time, an end time and a text body. It is filled by setters
 * after the no-argument constructor, or rebuilt from a Parcel through CREATOR. writeToParcel and
 * the Parcel constructor share one order: begin time, end time, body.
 */
package com.obdera.dlbizplayer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SrtBean implements Parcelable {

    private int beginTime;
    private int endTime;
    private String srtBody;

    public SrtBean() {
    }

    public int getBeginTime() {
        return beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getSrtBody() {
        return srtBody;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(int endtime) {
        this.endTime = endtime;
    }

    public void setSrtBody(String srtBody) {
        this.srtBody = srtBody;
    }

    @Override
    public String toString() {
        // Uses full-width semicolons as separators; for example, 1000, 2000 and "hi" give
        // "beginTime=1000； endTime=2000； srtBody=hi".
        return "beginTime=" + beginTime + "；" +
                " endTime=" + endTime + "；" +
                " srtBody=" + srtBody;
    }

    /**
     * The two ints are read before the string; changing this order without changing writeToParcel
     * would misread the fields.
     */
    protected SrtBean(Parcel in) {
        beginTime = in.readInt();
        endTime = in.readInt();
        srtBody = in.readString();
    }

    public static final Creator<SrtBean> CREATOR = new Creator<SrtBean>() {

        @Override
        public SrtBean createFromParcel(Parcel source) {
            return new SrtBean(source);
        }

        @Override
        public SrtBean[] newArray(int size) {
            return new SrtBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(beginTime);
        dest.writeInt(endTime);
        dest.writeString(srtBody);
    }
}
