package com.pritaren.liveplus.video;

/**
 * @类说明：视频播放器状态回调接口
 */
public interface OnLivePlusICVideoListener {

    /**
     * 播放准备完成
     */
    void onPrepared();

    /**
     * 播放出错
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 正在 Loading
     */
    void onPlayLoading();

    /**
     * Loading 结束
     */
    void onPlayLoadingEnd();

    /**
     * 正在播放
     */
    void onPlaying();

    /**
     * 播放结束
     */
    void onPlayEnd();

    /**
     * 播放暂停
     */
    void onPlayPause();

    /**
     * 进度回调
     */
    void onPlayProgress(long current, long duration, long playable);

    /**
     * 拖动播放
     */
    void onSeek(int seekTo);
}
