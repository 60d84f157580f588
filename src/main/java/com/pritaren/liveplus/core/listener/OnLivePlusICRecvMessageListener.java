/*
 * Listener for the group messages of the two-person IM room, with one method per event type:
 * live-push control, class state, stage changes, interaction and hand-raising, sign-in, trophies,
 * blacklist, papers, chat, lucky draws and gifts. Every method is a default that passes this
 * listener and its arguments to the same-named static method in
 * OnLivePlusICRecvMessageListenerDefaults, so an implementer overrides only the events it handles.
 * Most events carry the message text, the sender's nick and the user id, in that order; the
 * reconnection and kick-out notices carry nothing.
 */
package com.pritaren.liveplus.core.listener;

/**
 * IM 双人组房间 - 接收消息监听器
 */
public interface OnLivePlusICRecvMessageListener {

    // 中控 - 开始直播
    default void onDLLPICRecvGroupStartPush(String message, String nick, String userId) {
        // The helper receives this listener as its first argument, so it can act on the instance
        // that got the event.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStartPush(this, message, nick, userId);
    }

    // 中控 - 停止直播
    default void onDLLPICRecvGroupStopPush(String message, String nick, String userId) {
        // Paired with the start-push event, but each has its own helper method, so overriding one
        // leaves the other on its default.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStopPush(this, message, nick, userId);
    }

    // 中控 - 全体禁言
    default void onDLLPICRecvGroupSendMsgAll(String message, String nick, String userId) {
        // Message, nick and user id are passed through unchanged and in the order they were
        // received.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendMsgAll(this, message, nick, userId);
    }

    // 中控 - 全体禁麦
    default void onDLLPICRecvGroupVoiceAll(String message, String nick, String userId) {
        // Override this to handle the event in the listener itself; otherwise the helper's version
        // runs.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupVoiceAll(this, message, nick, userId);
    }

    // 中控 - 推送商品
    default void onDLLPICRecvGroupSecKillPushProduct(String message, String nick, String userId) {
        // The product push belongs with the SecKill start and stop events below, and each of the
        // three is forwarded separately.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSecKillPushProduct(this, message, nick, userId);
    }

    /**
     * SecKill start event, forwarded to its own helper in the same way as the product push above.
     */
    default void onDLLPICRecvGroupSecKillStart(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSecKillStart(this, message, nick, userId);
    }

    /**
     * SecKill stop event, the counterpart of onDLLPICRecvGroupSecKillStart, with a separate
     * helper.
     */
    default void onDLLPICRecvGroupSecKillStop(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSecKillStop(this, message, nick, userId);
    }

    // 中控 - 开始上课
    default void onDLLPICRecvGroupStartClass(String message, String nick, String userId) {
        // The start-class and stop-class events go to separate helpers, so a listener may override
        // just one of them.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStartClass(this, message, nick, userId);
    }

    // 中控 - 下课
    default void onDLLPICRecvGroupStopClass(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStopClass(this, message, nick, userId);
    }

    // 中控 - 暂停上课
    default void onDLLPICRecvGroupPauseClass(String message, String nick, String userId) {
        // Pause and resume form a pair with separate helpers; a listener that tracks a paused
        // state needs to override both.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupPauseClass(this, message, nick, userId);
    }

    // 中控 - 恢复上课
    default void onDLLPICRecvGroupResumeClass(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupResumeClass(this, message, nick, userId);
    }

    // 中控 - 下台
    default void onDLLPICRecvGroupDownTable(String message, String nick, String userId) {
        // The down-table and up-table events each forward on their own, and nothing here enforces
        // the order in which they arrive.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDownTable(this, message, nick, userId);
    }

    // 中控 - 上台
    default void onDLLPICRecvGroupUpTable(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupUpTable(this, message, nick, userId);
    }

    // 中控 - 停止提问
    default void onDLLPICRecvGroupStopQuestion(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStopQuestion(this, message, nick, userId);
    }

    // 中控 - 授权打开白板
    default void onDLLPICRecvGroupAuthPaintOn(String message, String nick, String userId) {
        // Paint on and paint off are two methods rather than one method with a flag.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupAuthPaintOn(this, message, nick, userId);
    }

    // 中控 - 关闭打开白板
    default void onDLLPICRecvGroupAuthPaintOff(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupAuthPaintOff(this, message, nick, userId);
    }

    // 中控 - 打开互动
    default void onDLLPICRecvGroupInterActionOn(String message, String nick, String userId) {
        // The five interaction events (on, off, cancel, connect and hang-up) each forward to a
        // same-named helper.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionOn(this, message, nick, userId);
    }

    // 中控 - 关闭互动
    default void onDLLPICRecvGroupInterActionOff(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionOff(this, message, nick, userId);
    }

    // 中控 - 互动取消
    default void onDLLPICRecvGroupInterActionCancel(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionCancel(this, message, nick, userId);
    }

    // 中控 - 互动连麦
    default void onDLLPICRecvGroupInterActionConnect(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionConnect(this, message, nick, userId);
    }

    // 中控 - 互动挂断
    default void onDLLPICRecvGroupInterActionHangUp(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionHangUp(this, message, nick, userId);
    }

    // 中控 - 学生摄像头开关状态
    default void onDLLPICRecvGroupCameraStateChange(String message, String nick, String userId) {
        // Any camera state travels inside the message string; this method does not parse it.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupCameraStateChange(this, message, nick, userId);
    }

    // 中控 - 学生开启举手
    default void onDLLPICRecvGroupRaiseHand(String message, String nick, String userId) {
        // Raise, approve and refuse are three independent events; a listener that needs to match
        // them up must do so itself.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupRaiseHand(this, message, nick, userId);
    }

    // 中控 - 老师批准学生举手
    default void onDLLPICRecvGroupApproveRaiseHand(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupApproveRaiseHand(this, message, nick, userId);
    }

    // 中控 - 老师拒绝学生举手
    default void onDLLPICRecvGroupRefuseRaiseHand(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupRefuseRaiseHand(this, message, nick, userId);
    }

    // 中控 - 切换推流
    default void onDLLPICRecvGroupSwitchStream(String message, String nick, String userId) {
        // Any stream details arrive only in the message text and are passed on as they are.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSwitchStream(this, message, nick, userId);
    }

    // 普通 - 发送给全体学生的自定义消息
    default void onDLLPICRecvGroupNotifyText(String message, String nick, String userId) {
        // The free-text notice to all students takes the same three arguments as the control
        // events.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupNotifyText(this, message, nick, userId);
    }

    // 普通 - IM重连通知
    default void onDLLPICRecvGroupReconnection() {
        // There is no payload, so only this listener is handed to the helper.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupReconnection(this);
    }

    // 普通 - IM被踢通知
    default void onDLLPICRecvGroupKickout() {
        // Like the reconnection notice, the kick-out notice carries no message, nick or user id.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupKickout(this);
    }

    // 弹框 - 弹框消息
    default void onDLLPICRecvGroupDialogMessage(String message, String nick, String userId) {
        // The dialog events start here and use the same forwarding as the control events.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDialogMessage(this, message, nick, userId);
    }

    // 弹框 - 断开连接
    default void onDLLPICRecvGroupDisconnect(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDisconnect(this, message, nick, userId);
    }

    // 弹框 - 新问题
    default void onDLLPICRecvGroupSendQuestion(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendQuestion(this, message, nick, userId);
    }

    // 弹框 - 开始签到
    default void onDLLPICRecvGroupSendSign(String message, String nick, String userId) {
        // Sign-in start, sign-in stop and onDLLPICRecvGroupSendSignInfo are three separate events,
        // each with its own helper.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendSign(this, message, nick, userId);
    }

    // 弹框 - 停止签到
    default void onDLLPICRecvGroupStopSign(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStopSign(this, message, nick, userId);
    }

    // 弹框 - 消耗积分
    default void onDLLPICRecvGroupSubTrophy(String message, String nick, String userId) {
        // Trophy subtraction and addition are separate events, and neither method parses the
        // message it receives.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSubTrophy(this, message, nick, userId);
    }

    // 弹框 - 赠送积分
    default void onDLLPICRecvGroupAddTrophy(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupAddTrophy(this, message, nick, userId);
    }

    // 弹框 - 加入黑名单
    default void onDLLPICRecvGroupAddBlacklist(String message, String nick, String userId) {
        // Adding to the blacklist and removing from it each forward to their own helper.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupAddBlacklist(this, message, nick, userId);
    }

    // 弹框 - 从黑名单拉出
    default void onDLLPICRecvGroupRemoveBlacklist(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupRemoveBlacklist(this, message, nick, userId);
    }

    // 派试卷 - 开始答题
    default void onDLLPICRecvGroupPaperStart(String message, String nick, String userId) {
        // Paper start and stop forward the message untouched, leaving any parsing to an override
        // or to the helper.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupPaperStart(this, message, nick, userId);
    }

    // 派试卷 - 停止答题
    default void onDLLPICRecvGroupPaperStop(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupPaperStop(this, message, nick, userId);
    }

    // 弹框 - 接收聊天消息
    default void onDLLPICRecvGroupChatText(String message, String nick, String userId) {
        // Incoming chat text; deletions arrive through the separate
        // onDLLPICRecvGroupDeleteChatText.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupChatText(this, message, nick, userId);
    }

    // 弹框 - 删除聊天消息
    default void onDLLPICRecvGroupDeleteChatText(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDeleteChatText(this, message, nick, userId);
    }

    // 弹框 - 删除通知消息
    default void onDLLPICRecvGroupDeleteNotifyText(String message, String nick, String userId) {
        // Deleting a notify text mirrors deleting a chat message, but it has its own helper.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDeleteNotifyText(this, message, nick, userId);
    }

    // 弹框 - 接收签到信息
    default void onDLLPICRecvGroupSendSignInfo(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendSignInfo(this, message, nick, userId);
    }

    // 弹框 - 抽奖 - 进入抽奖
    default void onDLLPICRecvGroupLuckDrawLogin(String message, String nick, String userId) {
        // The lucky-draw events (login, ready, start, result and bingo) are each forwarded on
        // their own, and nothing here checks their order.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawLogin(this, message, nick, userId);
    }

    // 弹框 - 抽奖 - 开始准备抽奖
    default void onDLLPICRecvGroupLuckDrawReady(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawReady(this, message, nick, userId);
    }

    // 弹框 - 抽奖 - 开始抽奖
    default void onDLLPICRecvGroupLuckDrawStart(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawStart(this, message, nick, userId);
    }

    // 弹框 - 抽奖 - 抽奖结束，收到开奖消息
    default void onDLLPICRecvGroupLuckDrawResult(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawResult(this, message, nick, userId);
    }

    // 弹框 - 抽奖 - 中奖
    default void onDLLPICRecvGroupLuckDrawBingo(String message, String nick, String userId) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawBingo(this, message, nick, userId);
    }

    // 弹框 - 收到礼物打赏
    default void onDLLPICRecvGroupSendGift(String message, String nick, String userId) {
        // Last event in the list; like the rest, it passes this listener first, then the message,
        // nick and user id.
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendGift(this, message, nick, userId);
    }

}
