/*
 * Callbacks for evaluation video playback: handling completion, and whether automatic advance to
 * the next item is blocked.
 */
package com.obdera.dlbizplayer.video;

import com.obdera.player.baseplayer.BasePlayerListener;

/**
 * 评测视频播放回调
 */

public interface IBizEvaluationVideoView {
    void onCompletion(BizVideoPlayerView mVideoPlayerView, BasePlayerListener playerListener);

    boolean isInterceptAutoNext();
}
