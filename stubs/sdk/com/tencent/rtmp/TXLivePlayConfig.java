// Stand-in for Tencent LiteAV (com.tencent.rtmp, not served): live player cache settings.
package com.tencent.rtmp;

/**
 * These settings are only stored; no player here applies them, unlike the real SDK.
 */
public class TXLivePlayConfig {
    boolean autoAdjustCacheTime = true;
    float minAutoAdjustCacheTime = 1f;
    float maxAutoAdjustCacheTime = 5f;
    int videoBlockThreshold = 800;

    public void setAutoAdjustCacheTime(boolean enable) {
        this.autoAdjustCacheTime = enable;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        this.minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        this.maxAutoAdjustCacheTime = seconds;
    }

    public void setVideoBlockThreshold(int millis) {
        this.videoBlockThreshold = millis;
    }
}
