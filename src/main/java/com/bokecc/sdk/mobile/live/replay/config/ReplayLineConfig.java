/*
 * Holds a replay line parameter object and a flag that turns video off, both set after
 * construction. Video stays enabled unless setDisableVideo(true) is called, and the class is
 * deprecated.
 */
package com.bokecc.sdk.mobile.live.replay.config;

import com.bokecc.sdk.mobile.live.replay.entity.ReplayLineParams;

/**
 * 回放线路参数
 */
@Deprecated
public class ReplayLineConfig {
    /**
     * 默认不禁止视频
     */
    private boolean disableVideo = false;
    /**
     * 回放线路参数
     */
    private ReplayLineParams replayLineConfig;

    public ReplayLineParams getReplayLineConfig() {
        return replayLineConfig;
    }

    public boolean isDisableVideo() {
        return disableVideo;
    }

    public void setDisableVideo(boolean disableVideo) {
        this.disableVideo = disableVideo;
    }

    public void setReplayLineConfig(ReplayLineParams replayLineConfig) {
        this.replayLineConfig = replayLineConfig;
    }

    @Override
    public String toString() {
        // The nested parameters are printed through their own toString, or as null when they were
        // never set.
        return "ReplayLineConfig{" +
                "disableVideo=" + disableVideo +
                ", replayLineConfig=" + replayLineConfig +
                '}';
    }
}
