/*
 * Serializable download entity that extends DownloadFile with course, chapter and video
 * identifiers, plain and HD video URLs, an audio URL and a zipped counterpart of each URL, plus
 * media and definition type ints. Every field is a plain get/set pair with no checks or
 * conversion. toString prints all of them together with the inherited isNeedQueue() flag.
 */
package app.download.model;

import app.download.DownloadFile;

import java.io.Serializable;

/**
 * topic:下载实体
 */
public class VideoInfo extends DownloadFile implements Serializable {
    /**
     * Fixed stream version: changing this value makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String cwareID;
    private String cwID;
    private String cwareUrl;
    private String chapterID;
    private String videoID;
    private String videoName;
    private String videoUrl;
    private String videoHDUrl;
    private String audioUrl;
    /**
     * Starts at 0; definitionType also starts at 0, as Java's default for an int field.
     */
    private int mediaType = 0;
    private int definitionType;
    private String zipVideoUrl;
    private String zipVideoHDUrl;
    private String zipAudioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getChapterID() {
        return this.chapterID;
    }

    public String getCwID() {
        return this.cwID;
    }

    public String getCwareID() {
        return this.cwareID;
    }

    public String getCwareUrl() {
        return this.cwareUrl;
    }

    public int getDefinitionType() {
        return this.definitionType;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public String getVideoHDUrl() {
        return this.videoHDUrl;
    }

    public String getVideoID() {
        return this.videoID;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getZipAudioUrl() {
        return this.zipAudioUrl;
    }

    public String getZipVideoHDUrl() {
        return this.zipVideoHDUrl;
    }

    public String getZipVideoUrl() {
        return this.zipVideoUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public void setDefinitionType(int definitionType) {
        this.definitionType = definitionType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setVideoHDUrl(String videoHDUrl) {
        this.videoHDUrl = videoHDUrl;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setZipAudioUrl(String zipAudioUrl) {
        this.zipAudioUrl = zipAudioUrl;
    }

    public void setZipVideoHDUrl(String zipVideoHDUrl) {
        this.zipVideoHDUrl = zipVideoHDUrl;
    }

    public void setZipVideoUrl(String zipVideoUrl) {
        this.zipVideoUrl = zipVideoUrl;
    }

    /**
     * The text starts with the label BaseVideo rather than the class name, so searches in logs
     * must use that label. String fields are quoted, and a null field prints as 'null'.
     */
    public String toString() {
        return "BaseVideo{cwareID='" + this.cwareID + '\'' + ", cwID='" + this.cwID + '\'' + ", cwareUrl='" + this.cwareUrl + '\'' + ", chapterID='" + this.chapterID + '\'' + ", videoID='" + this.videoID + '\'' + ", videoName='" + this.videoName + '\'' + ", videoUrl='" + this.videoUrl + '\'' + ", videoHDUrl='" + this.videoHDUrl + '\'' + ", audioUrl='" + this.audioUrl + '\'' + ", mediaType=" + this.mediaType + ", definitionType=" + this.definitionType + ", zipVideoUrl='" + this.zipVideoUrl + '\'' + ", zipVideoHDUrl='" + this.zipVideoHDUrl + '\'' + ", zipAudioUrl='" + this.zipAudioUrl + '\'' + ", needQueue='" + isNeedQueue() + '\'' + '}';
    }

    /**
     * Returns a literal equal to serialVersionUID rather than reading the field; the two are
     * separate, so changing one leaves the other unchanged.
     */
    public static long getSerialversionuid() {
        return 1L;
    }
}
