/*
 * Groups the PhotoEntry items of one media bucket, with a name, a counter and a cover photo.
 * addPhoto keeps a list and an id-keyed SparseArray of the same entries in step. Parcelable
 * support writes the id, name, counter, cover and list. It leaves out the SparseArray, so an
 * unparceled Album has an empty photoById even when photos is full.
 */
package com.obdera.revenue.localimage.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;

public class Album implements Parcelable {

    public long bucketId;
    private String bucketName;
    /**
     * Set only by the constructor or setCounter, never from the photo list; it can differ from
     * getPhotos().size().
     */
    public int counter;

    private PhotoEntry coverPhoto;
    private SparseArray<PhotoEntry> photoById = new SparseArray<>();
    private ArrayList<PhotoEntry> photos = new ArrayList<>();

    public Album(long bucketId, String bucketName, int counter, PhotoEntry coverPhoto) {

        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.counter = counter;
        this.coverPhoto = coverPhoto;

    }

    /**
     * Keeps both collections in step; a repeated imageId replaces the map entry but adds a second
     * list item.
     */
    public void addPhoto(PhotoEntry photoEntry) {
        photoById.put(photoEntry.getImageId(), photoEntry);
        photos.add(photoEntry);
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getCounter() {
        return counter;
    }

    public PhotoEntry getCoverPhoto() {
        return coverPhoto;
    }

    public SparseArray<PhotoEntry> getPhotoById() {
        return photoById;
    }

    public ArrayList<PhotoEntry> getPhotos() {
        return photos;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setCoverPhoto(PhotoEntry coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    /**
     * Replaces only the map, so the list is not kept in step with it.
     */
    public void setPhotoById(SparseArray<PhotoEntry> photoById) {
        this.photoById = photoById;
    }

    /**
     * Replaces only the list; photoById keeps its old entries.
     */
    public void setPhotos(ArrayList<PhotoEntry> photos) {
        this.photos = photos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bucketId);
        dest.writeString(this.bucketName);
        dest.writeInt(this.counter);
        dest.writeParcelable(this.coverPhoto, flags);
        dest.writeTypedList(this.photos);
    }

    /**
     * Field initialisers run first, so photoById is a fresh empty SparseArray after this.
     */
    protected Album(Parcel in) {
        this.bucketId = in.readLong();
        this.bucketName = in.readString();
        this.counter = in.readInt();
        this.coverPhoto = in.readParcelable(PhotoEntry.class.getClassLoader());
        this.photos = in.createTypedArrayList(PhotoEntry.CREATOR);
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
