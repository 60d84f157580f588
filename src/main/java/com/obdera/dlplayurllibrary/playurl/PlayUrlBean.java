/*
 * Mutable holder for everything needed to resolve and play one video. It carries the candidate
 * play URLs, the download directory, the androidId that local decryption and encoding use as their
 * key, the playback position and duration, and course identifiers. targetSourceType records which
 * source was chosen; the online proxy subclasses set it to 4 or 5 in their constructors. The class
 * holds plain accessors with no validation, so any field may be null.
 */
package com.obdera.dlplayurllibrary.playurl;

public class PlayUrlBean {
    private String playUrl;
    /**
     * The original course URL; the IP proxy flow rewrites this field rather than playUrl.
     */
    private String orgPlayUrl;
    private String hlsIpSsecPlayUrl;
    private String hlsDomainPlayUrl;
    private String hlsIpSecPlayUrl;
    private String eduSubjectID;
    /**
     * Starts at -1 in the constructor but is then overwritten by the argument.
     */
    private int targetSourceType;
    private int position;
    private int duration;
    private String mediaType;
    /**
     * The directory in which the local flows expect the videofile.dat and videofile.mp4 files.
     */
    private String downloadPath;
    private String videoId;
    private String cwareID;
    private String uid;
    private boolean isVideo;
    /**
     * The key passed to AES and Encode; the local flows end with an error when it is empty.
     */
    private String androidId;
    private String cwareType;
    private String appID;
    private String courseID;
    /**
     * Not a constructor parameter, so it stays null until setUserID is called.
     */
    private String userID;

    /**
     * The defaults assigned first (-1 and "common_course") are replaced by the targetSourceType
     * and cwareType arguments, so a null cwareType argument stores null.
     */
    public PlayUrlBean(String playUrl, String orgPlayUrl, String hlsIpSsecPlayUrl, String hlsDomainPlayUrl, String hlsIpSecPlayUrl, String eduSubjectID, int targetSourceType, int position, int duration, String mediaType, String downloadPath, String videoId, String cwareID, String uid, boolean isVideo, String androidId, String cwareType, String appID, String courseID) {
        this.targetSourceType = -1;
        this.cwareType = "common_course";
        this.playUrl = playUrl;
        this.orgPlayUrl = orgPlayUrl;
        this.hlsIpSsecPlayUrl = hlsIpSsecPlayUrl;
        this.hlsDomainPlayUrl = hlsDomainPlayUrl;
        this.hlsIpSecPlayUrl = hlsIpSecPlayUrl;
        this.eduSubjectID = eduSubjectID;
        this.targetSourceType = targetSourceType;
        this.position = position;
        this.duration = duration;
        this.mediaType = mediaType;
        this.downloadPath = downloadPath;
        this.videoId = videoId;
        this.cwareID = cwareID;
        this.uid = uid;
        this.isVideo = isVideo;
        this.androidId = androidId;
        this.cwareType = cwareType;
        this.appID = appID;
        this.courseID = courseID;

    }

    public String getAndroidId() {
        return this.androidId;
    }

    public String getAppID() {
        return this.appID;
    }

    public String getCourseID() {
        return this.courseID;
    }

    public String getCwareID() {
        return this.cwareID;
    }

    public String getCwareType() {
        return this.cwareType;
    }

    public String getDownloadPath() {
        return this.downloadPath;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getEduSubjectID() {
        return this.eduSubjectID;
    }

    public String getHlsDomainPlayUrl() {
        return this.hlsDomainPlayUrl;
    }

    public String getHlsIpSecPlayUrl() {
        return this.hlsIpSecPlayUrl;
    }

    public String getHlsIpSsecPlayUrl() {
        return this.hlsIpSsecPlayUrl;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getOrgPlayUrl() {
        return this.orgPlayUrl;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public int getPosition() {
        return this.position;
    }

    public int getTargetSourceType() {
        return this.targetSourceType;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUserID() {
        // Returns null unless setUserID has been called, because the constructor never sets this
        // field.
        return this.userID;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public boolean isVideo() {
        return this.isVideo;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public void setCwareType(String cwareType) {
        this.cwareType = cwareType;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public void setHlsDomainPlayUrl(String hlsDomainPlayUrl) {
        this.hlsDomainPlayUrl = hlsDomainPlayUrl;
    }

    public void setHlsIpSecPlayUrl(String hlsIpSecPlayUrl) {
        this.hlsIpSecPlayUrl = hlsIpSecPlayUrl;
    }

    public void setHlsIpSsecPlayUrl(String hlsIpSsecPlayUrl) {
        this.hlsIpSsecPlayUrl = hlsIpSsecPlayUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setOrgPlayUrl(String orgPlayUrl) {
        this.orgPlayUrl = orgPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTargetSourceType(int targetSourceType) {
        this.targetSourceType = targetSourceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVideo(boolean video) {
        this.isVideo = video;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        // Prints cwareID under the label courseId and leaves out courseID, appID and userID.
        return "PlayUrlBean{playUrl='" + this.playUrl + '\'' + ", orgPlayUrl='" + this.orgPlayUrl + '\'' + ", hlsIpSsecPlayUrl='" + this.hlsIpSsecPlayUrl + '\'' + ", hlsDomainPlayUrl='" + this.hlsDomainPlayUrl + '\'' + ", hlsIpSecPlayUrl='" + this.hlsIpSecPlayUrl + '\'' + ", eduSubjectID='" + this.eduSubjectID + '\'' + ", targetSourceType=" + this.targetSourceType + ", position=" + this.position + ", duration=" + this.duration + ", mediaType='" + this.mediaType + '\'' + ", downloadPath='" + this.downloadPath + '\'' + ", videoId='" + this.videoId + '\'' + ", courseId='" + this.cwareID + '\'' + ", uid='" + this.uid + '\'' + ", isVideo=" + this.isVideo + ", androidId='" + this.androidId + '\'' + ", cwareType='" + this.cwareType + '\'' + '}';
    }
}
