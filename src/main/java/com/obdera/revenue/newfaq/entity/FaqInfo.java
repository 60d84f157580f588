/*
 * Holds nine strings describing one form field, going by its own comments: its category, its name
 * and description, its view type, and the database column and column type behind it. Lists of
 * these travel inside FaqChapterInfo, and each element crosses components as a Parcelable.
 * writeToParcel and the Parcel constructor both follow the field declaration order, not the order
 * of the accessors.
 */
package com.obdera.revenue.newfaq.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  问答的基本信息
 */
public class FaqInfo implements Parcelable {

    /**
     * categoryID and dyID share the same comment, but the code treats them as independent values
     * and never copies one into the other.
     */
    private String categoryID;//类型id
    private String categoryName;//类型名称
    private String dbStoreColumn;//数据库字段名
    private String dyID;//类型id
    private String modeDesc;//字段说明
    private String modeID;//字段id
    private String modeName;//字段name
    private String modeView;//字段类型
    private String dbColumnType;//数据库类型

    public String getCategoryID() {
        return categoryID;
    }

    public String getDbColumnType() {
        return dbColumnType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDbStoreColumn() {
        return dbStoreColumn;
    }

    public String getDyID() {
        return dyID;
    }

    public String getModeDesc() {
        return modeDesc;
    }

    public String getModeID() {
        return modeID;
    }

    public String getModeName() {
        return modeName;
    }

    public String getModeView() {
        return modeView;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDbColumnType(String dbColumnType) {
        this.dbColumnType = dbColumnType;
    }

    public void setDbStoreColumn(String dbStoreColumn) {
        this.dbStoreColumn = dbStoreColumn;
    }

    public void setDyID(String dyID) {
        this.dyID = dyID;
    }

    public void setModeDesc(String modeDesc) {
        this.modeDesc = modeDesc;
    }

    public void setModeID(String modeID) {
        this.modeID = modeID;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setModeView(String modeView) {
        this.modeView = modeView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No field has a default, so unset values round-trip as null. The reads in the Parcel
        // constructor must stay in exactly this order, dbColumnType last.
        dest.writeString(categoryID);
        dest.writeString(categoryName);
        dest.writeString(dbStoreColumn);
        dest.writeString(dyID);
        dest.writeString(modeDesc);
        dest.writeString(modeID);
        dest.writeString(modeName);
        dest.writeString(modeView);
        dest.writeString(dbColumnType);
    }

    public FaqInfo(){

    }

    protected FaqInfo(Parcel in) {
        categoryID = in.readString();
        categoryName = in.readString();
        dbStoreColumn = in.readString();
        dyID = in.readString();
        modeDesc = in.readString();
        modeID = in.readString();
        modeName = in.readString();
        modeView = in.readString();
        dbColumnType = in.readString();
    }

    /**
     * FaqChapterInfo hands this CREATOR to createTypedArrayList to rebuild each list element, and
     * newArray lets the framework allocate typed arrays.
     */
    public static final Creator<FaqInfo> CREATOR = new Creator<FaqInfo>() {
        @Override
        public FaqInfo createFromParcel(Parcel in) {
            return new FaqInfo(in);
        }

        @Override
        public FaqInfo[] newArray(int size) {
            return new FaqInfo[size];
        }
    };
}
