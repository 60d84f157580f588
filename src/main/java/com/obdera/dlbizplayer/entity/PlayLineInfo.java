/*
 * Parcelable pair of a line ip and a name, so it can travel in a Bundle or Intent. writeToParcel
 * writes ip then name, the Parcel constructor reads them back in that same order, and CREATOR uses
 * that constructor to rebuild instances.
 */
package com.obdera.dlbizplayer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayLineInfo implements Parcelable {

    private String ip;
    private String name;


    /**
     * The read order must match writeToParcel; swapping these two reads would put the name into ip
     * and the ip into name.
     */
    protected PlayLineInfo(Parcel in) {
        ip = in.readString();
        name = in.readString();
    }

    public static final Creator<PlayLineInfo> CREATOR = new Creator<PlayLineInfo>() {
        @Override
        public PlayLineInfo createFromParcel(Parcel in) {
            return new PlayLineInfo(in);
        }

        @Override
        public PlayLineInfo[] newArray(int size) {
            return new PlayLineInfo[size];
        }
    };

    /**
     * Returns the same static CREATOR instance that the framework uses.
     */
    public static Creator<PlayLineInfo> getCREATOR() {
        return CREATOR;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PlayLineInfo{" +
                "ip='" + ip + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public PlayLineInfo(String ip, String name) {
        this.ip = ip;
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(name);
    }
}
