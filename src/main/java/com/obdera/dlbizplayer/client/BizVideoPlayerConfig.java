/*
 * Holds the server path used by getVideoCover.
 */
package com.obdera.dlbizplayer.client;

public interface BizVideoPlayerConfig {
    /**
     * 获取封面
     */
    String GET_VIDEO_COVER = "+/ops/stat/cware/getVideoCoverParams";
}
