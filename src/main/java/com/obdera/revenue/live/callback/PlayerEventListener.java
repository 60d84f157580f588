package com.obdera.revenue.live.callback;

/**
 * BaseReplayPlayer fires onProgress only on ticks while the network is available. onSeekTo
 * receives the seek value cast to int.
 */
public interface PlayerEventListener {
    /**
     * 回放释放
     */
    void onStop();

    /**
     * 回放异常调用
     */
    void onError(int what, String extra);

    /**
     * 回放暂停播放调用
     */
    void onPause();

    /**
     * 回放立即播放调用
     */
    void onResume();

    /**
     * 播放seek目标位置调用
     *
     * @param position 目标位置
     */
    void onSeekTo(int position);

    /**
     * 播放开始调用
     */
    void onPrepared();

    /**
     * 切换倍速调用
     *
     * @param speed 倍速
     */
    void onSpeedChanged(float speed);

    /**
     * 心跳调用
     *
     * @param curPosition 当前播放时间
     * @param totalTime 总视频时长
     */
    void onProgress(long curPosition, long totalTime);
}
