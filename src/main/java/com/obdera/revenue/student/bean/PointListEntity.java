/*
 * Data holder for one point: its id, its name and a collect count kept as a String. Every field
 * starts null and is read and written only through its getter and setter.
 */
package com.obdera.revenue.student.bean;

public class PointListEntity {
    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    private String collectNum;

    public String getPointID() {
        return pointID;
    }

    public void setPointID(String pointID) {
        this.pointID = pointID;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    private String pointID,pointName;
}
