// Stand-in for the CC (bokecc) live SDK's room information returned by login.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
    private final String name;
    private final String desc;
    private final int delayTime;
    private final int dvr;
    private final int documentDisplayMode;

    public RoomInfo(String name, String desc, int delayTime, int dvr, int documentDisplayMode) {
        this.name = name;
        this.desc = desc;
        this.delayTime = delayTime;
        this.dvr = dvr;
        this.documentDisplayMode = documentDisplayMode;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /** 0: low-latency room, otherwise a normal-latency one. */
    public int getDelayTime() {
        return delayTime;
    }

    /** Hours of the live stream that can be played back while it runs (0: none). */
    public int getDvr() {
        return dvr;
    }

    /** 1: fit the document to the window, 2: fit its width. */
    public int getDocumentDisplayMode() {
        return documentDisplayMode;
    }
}
