/*
 * Carries the settings for loading one paper: a load type, courseware id and URL, video id and
 * type, download path, encryption key, and app, user, course and small-list ids. All eleven values
 * are set in one constructor and stay mutable through matching setters. toString prints only the
 * first seven fields.
 */
package com.obdera.dlpaperlibrary.paper.entity;

public class PaperParams {
    private int loadPaperType;//加载规格类型
    private String cwareId;//课件id
    private String cwareUrl;//课件的url
    private String videoId;//视频的id
    private String downloadPath;//下载路径
    private String videoType;//视频的类型
    private String encryptionKey;//加密的key
    private String appID;//appid
    private String userID;//userid
    private String courseID;//courseid
    private String smallListID;

    /**
     * Stores each argument as given with no checks, so null or empty strings are kept and left for
     * users of the getters to handle.
     */
    public PaperParams(int loadPaperType, String cwareId, String cwareUrl, String videoId,
                       String downloadPath, String videoType, String encryptionKey,
                       String appID, String userID, String courseID, String smallListID) {
        this.loadPaperType = loadPaperType;
        this.cwareId = cwareId;
        this.cwareUrl = cwareUrl;
        this.videoId = videoId;
        this.downloadPath = downloadPath;
        this.videoType = videoType;
        this.encryptionKey = encryptionKey;
        this.appID = appID;
        this.userID = userID;
        this.courseID = courseID;
        this.smallListID = smallListID;
    }

    public String getAppID() {
        return appID;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCwareId() {
        return cwareId;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public int getLoadPaperType() {
        return loadPaperType;
    }

    public String getSmallListID() {
        return smallListID;
    }

    public String getUserID() {
        return userID;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCwareId(String cwareId) {
        this.cwareId = cwareId;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setLoadPaperType(int loadPaperType) {
        this.loadPaperType = loadPaperType;
    }

    public void setSmallListID(String smallListID) {
        this.smallListID = smallListID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Prints loadPaperType through encryptionKey, including the key value; appID, userID, courseID
     * and smallListID are left out.
     */
    @Override
    public String toString() {
        return "PaperParams{" +
                "loadPaperType=" + loadPaperType +
                ", cwareId='" + cwareId + '\'' +
                ", cwareUrl='" + cwareUrl + '\'' +
                ", videoId='" + videoId + '\'' +
                ", downloadPath='" + downloadPath + '\'' +
                ", videoType='" + videoType + '\'' +
                ", encryptionKey='" + encryptionKey + '\'' +
                '}';
    }
}
