package com.pritaren.liveplus.video.abs;

import com.pritaren.liveplus.video.VideoConstants;

/**
 * 点播播放器: plays a URL or a local file and reports to the IVodPlayerStateObserver. Times are
 * in seconds.
 */
public interface IVodPlayer {

    void setObserver(IVodPlayerStateObserver observer);

    void play(String url);

    void playLocal(String path);

    void pauseVod();

    void resume();

    void stop();

    void destroy();

    void seek(int position);

    /**
     * 快进/快退前回调，返回是否继续执行
     */
    default boolean trySeek(int position) {
        return VodPlayerDefaults.trySeek(this, position);
    }

    float getDuration();

    float getCurrentPlayTime();

    boolean isPlaying();

    void setPlayLoop(boolean loop);

    void setRate(float rate);

    void switchPlayMode(VideoConstants.PlayerMode playerMode);

    VideoConstants.PlayerMode getPlayerMode();

    VideoConstants.PlayerState getPlayerState();
}
