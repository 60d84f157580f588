/*
 * Holds five Strings (taskType, userID, isFree, useID and time) with plain getters and setters and
 * no conversion. userID and useID differ by one letter but are separate fields, and isFree and
 * time must be parsed by callers that need non-text values.
 */
package com.obdera.revenue.newliving.entity;

public class TaskPlayTimeBean {
    private String taskType;
    private String userID;
    private String isFree;
    private String useID;
    private String time;

    public String getIsFree() {
        return isFree;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTime() {
        return time;
    }

    public String getUseID() {
        return useID;
    }

    public String getUserID() {
        return userID;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUseID(String useID) {
        this.useID = useID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
