package com.obdera.liveplus.live.listener;

import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import java.util.ArrayList;

/**
 * Chat callbacks: live and withdrawn messages arrive one at a time, offline history as one list.
 * onBanChat names the user it applies to.
 */
public interface DLLiveChatListener {

    /**
     * 接收到公共聊天消息
     *
     * @param message 消息
     */
    void onPublicChatMessage(LivePlusIMMessage message);

    /**
     * 接收到撤回聊天消息
     *
     * @param message 消息
     */
    void onWithdrawChatMessage(LivePlusIMMessage message);

    /**
     * 接收到离线消息
     *
     * @param message 消息
     */
    void onHistoryChatMessage(ArrayList<LivePlusIMMessage> message);

    /**
     * 禁言
     *
     * @param banChat 是否禁言
     */
    void onBanChat(String user, boolean banChat);

    /**
     * 公告
     *
     * @param isPublic
     * @param message
     */
    void onNotifyMessage(boolean isPublic, LivePlusIMMessage message);
}
