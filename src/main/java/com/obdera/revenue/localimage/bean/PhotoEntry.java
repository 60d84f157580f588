/*
 * Parcelable record of one image: bucket and image ids, file path, date taken and two picker
 * fields. isChecked and imgOrder are the picker fields. The picker grid treats imgOrder -1 as
 * unpicked and any other value as a 1-based selection number. It uses isChecked to mark that the
 * entry was already matched against the selected list.
 */
package com.obdera.revenue.localimage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEntry implements Parcelable {

    private int bucketId;
    private int imageId;
    private String path;
    private long dateTaken;
    /**
     * Used by the picker as a marker that the selection lookup ran, not only as a user check
     * state.
     */
    private boolean isChecked;
    /**
     * The four-argument constructor sets -1 here; other values are set by the picker grid.
     */
    private int imgOrder;


    /**
     * Leaves imgOrder at 0 rather than -1, and all other fields at their defaults.
     */
    public PhotoEntry() {

    }

    public PhotoEntry(int bucketId, int imageId, long dateTaken, String path) {
        this.bucketId = bucketId;
        this.imageId = imageId;
        this.dateTaken = dateTaken;
        this.path = path;
        this.imgOrder = -1;
    }

    public int getBucketId() {
        return bucketId;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImgOrder() {
        return imgOrder;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImgOrder(int imgOrder) {
        this.imgOrder = imgOrder;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Flips isChecked only; imgOrder is left unchanged.
     */
    public void toggle() {
        this.isChecked = !isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bucketId);
        dest.writeInt(this.imageId);
        dest.writeLong(this.dateTaken);
        dest.writeString(this.path);
        // Parcel has no boolean writer here, so the flag travels as byte 1 or 0.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.imgOrder);
    }

    /**
     * Reads in the same order writeToParcel writes; any byte other than 0 counts as checked.
     */
    protected PhotoEntry(Parcel in) {
        this.bucketId = in.readInt();
        this.imageId = in.readInt();
        this.dateTaken = in.readLong();
        this.path = in.readString();
        this.isChecked = in.readByte() != 0;
        this.imgOrder = in.readInt();
    }

    public static final Creator<PhotoEntry> CREATOR = new Creator<PhotoEntry>() {
        @Override
        public PhotoEntry createFromParcel(Parcel source) {
            return new PhotoEntry(source);
        }

        @Override
        public PhotoEntry[] newArray(int size) {
            return new PhotoEntry[size];
        }
    };
}
