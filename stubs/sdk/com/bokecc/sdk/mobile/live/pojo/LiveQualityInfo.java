// Stand-in for the CC (bokecc) live SDK's video quality of a live stream.
package com.bokecc.sdk.mobile.live.pojo;

public class LiveQualityInfo {
    private final int quality;
    private final String desc;

    public LiveQualityInfo(int quality, String desc) {
        this.quality = quality;
        this.desc = desc;
    }

    public int getQuality() {
        return quality;
    }

    public String getDesc() {
        return desc;
    }
}
