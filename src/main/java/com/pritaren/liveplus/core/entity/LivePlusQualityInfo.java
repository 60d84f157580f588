/*
 * A pair of Strings, a display name and the stream address it selects, each stored and returned as
 * set with no checks; both are null until their setters run.
 */
package com.pritaren.liveplus.core.entity;

/**
 * One playable quality of the live stream and its URL.
 */
public class LivePlusQualityInfo {
    private String qualityName;
    private String qualityStream;

    public String getQualityName() {
        return qualityName;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public String getQualityStream() {
        return qualityStream;
    }

    public void setQualityStream(String qualityStream) {
        this.qualityStream = qualityStream;
    }

}
