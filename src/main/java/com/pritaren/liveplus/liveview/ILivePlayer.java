/*
 * Declares the operations a live video player wrapper must offer: the playback lifecycle, the
 * target view and render mode, event listener registration, and quality switching that reports its
 * result through a callback.
 */
package com.pritaren.liveplus.liveview;

import com.pritaren.liveplus.core.listener.OnLivePlusChangeSourceListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

public interface ILivePlayer {
    void pausePlay();

    /**
     * 播放状态
     *
     * @return true:播放中；else：未播放
     */
    boolean playing();

    void reconnectionPlay();

    void release();

    void resumePlay();

    /**
     * 设置 liveView 监听
     */
    void setOnLivePlusICLiveListener(OnLivePlusICLiveListener onLivePlusICLiveListener);

    void setPlayerView(TXCloudVideoView tXCloudVideoView);

    void setRenderMode(int mode);

    void startPlay();

    void stopPlay();

    /**
     * LivePlusLivePlayer reports 0 to the callback once a switch is requested, and -1 when the
     * switch cannot start.
     */
    void switchQuality(int quality, OnLivePlusChangeSourceListener onLivePlusChangeSourceListener);

}
