package com.obdera.liveplus.live.listener.page;

import com.obdera.liveplus.config.LivePlusReplayPageConfig;
import com.obdera.liveplus.constants.LivePlusPlayerState;
import com.obdera.liveplus.func.controller.IReplayFuncController;

/**
 * Replay page callback. Unlike the live page it has no message callback. Instead it reports player
 * errors, player state, progress in milliseconds and speed changes.
 */
public interface IRecordPageCallback extends IPageCallback<LivePlusReplayPageConfig> {
    /**
     * 返回一个功能控制器
     *
     * @param functionController 功能控制器
     */
    void getFuncController(IReplayFuncController functionController);

    /**
     * 播放时错误回调，只会在播放错误和播放结束回调
     *
     * @param errorcode 错误码
     * @param msg       错误信息
     */
    void onPlayerErrorCallback(int errorcode, String msg);

    /**
     * 播放器各类状态回调
     *
     * @param livePlusPlayerState LivePlusPlayerState
     */
    void onPlayerStateCallback(LivePlusPlayerState livePlusPlayerState);

    /**
     * 包含缓冲进度和播放进度的回调 单位是ms
     *
     * @param duration       总时长
     * @param position       当前播放位置
     * @param bufferPosition 加载缓冲位置
     */
    void onPlayerProgressCallback(long duration, long position, long bufferPosition);

    /**
     * 播放速度变动回调
     *
     * @param speed 播放速度
     */
    void onPlayerSpeedChange(float speed);
}
