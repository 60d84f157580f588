package com.pritaren.liveplus.liveview;

import android.os.Bundle;

/**
 * Every method has an empty default body, so an implementer overrides only the callbacks it needs.
 * The three string callbacks carry the raw IC message, its headers and a channel that tells IC
 * apart from the chat room.
 */
public interface OnLivePlusICLiveListener {

    /**
     * 获取播放事件回调
     *
     * @param lpLiveStatus 直播播放时事件回调
     * @param bundler Bundler回调参数对象
     */
    default void onLivePlusPlayEvent(LPLiveStatus lpLiveStatus, Bundle bundler) {
    }

    /**
     * 暂停事件回调
     *
     * @param message  message
     * @param headers  消息头
     * @param channel  通道 （区分 IC 还是 聊天 室）
     */
    default void onPausePlay(String message, String headers, String channel) {
    }
    /**
     * 停止事件回调
     *
     * @param message  message
     * @param headers  消息头
     * @param channel  通道 （区分 IC 还是 聊天 室）
     */
    default void onStopPlay(String message, String headers, String channel) {
    }
    /**
     * 开始事件回调
     * @param message  message
     * @param headers  消息头
     * @param channel  通道 （区分 IC 还是 聊天 室）
     */
    default void onStartPlay(String message, String headers, String channel){
    }
    /**
     * 切换视频流 回调
     * @param message  message
     * @param headers  消息头
     * @param channel  通道 （区分 IC 还是 聊天 室）
     */
    default void onSwitchStream(String message, String headers, String channel){
    }
    /**
     * 恢复事件回调
     *
     * @param message  message
     * @param headers  消息头
     * @param channel  通道 （区分 IC 还是 聊天 室）
     */
    default void onResumePlay(String message, String headers, String channel){
    }
}
