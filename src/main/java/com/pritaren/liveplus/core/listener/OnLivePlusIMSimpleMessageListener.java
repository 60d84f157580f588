package com.pritaren.liveplus.core.listener;

/**
 * 自定义消息监听器
 */
public abstract class OnLivePlusIMSimpleMessageListener {
    /**
     * 自定义消息回调
     *
     * @param msgId     消息 Id
     * @param userId    消息发送 User Id
     * @param groupId   消息发送的房间 Id
     * @param message   具体自定义消息内容
     */
    public void onDLRecvGroupCustomMessage(String msgId, String userId, String groupId, String message) {}

    /**
     * Receives whiteboard payloads. Both methods are empty by default, so subclasses override only
     * what they need.
     */
    public void onDLRecvBoardMessage(String message) {}
}
