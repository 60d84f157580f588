package com.pritaren.liveplus.core.listener;

/**
 * IM 双人组房间 - 接收消息监听器
 */
public interface OnLivePlusICRecvMessageListener {

    // 中控 - 开始直播
    default void onDLLPICRecvGroupStartPush(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStartPush(this, msgId, userId, message);
    }

    // 中控 - 停止直播
    default void onDLLPICRecvGroupStopPush(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStopPush(this, msgId, userId, message);
    }

    // 中控 - 全体禁言
    default void onDLLPICRecvGroupSendMsgAll(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendMsgAll(this, msgId, userId, message);
    }

    // 中控 - 全体禁麦
    default void onDLLPICRecvGroupVoiceAll(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupVoiceAll(this, msgId, userId, message);
    }

    // 中控 - 推送商品
    default void onDLLPICRecvGroupSecKillPushProduct(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSecKillPushProduct(this, msgId, userId, message);
    }

    default void onDLLPICRecvGroupSecKillStart(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSecKillStart(this, msgId, userId, message);
    }

    default void onDLLPICRecvGroupSecKillStop(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSecKillStop(this, msgId, userId, message);
    }

    // 中控 - 开始上课
    default void onDLLPICRecvGroupStartClass(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStartClass(this, msgId, userId, message);
    }

    // 中控 - 下课
    default void onDLLPICRecvGroupStopClass(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStopClass(this, msgId, userId, message);
    }

    // 中控 - 暂停上课
    default void onDLLPICRecvGroupPauseClass(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupPauseClass(this, msgId, userId, message);
    }

    // 中控 - 恢复上课
    default void onDLLPICRecvGroupResumeClass(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupResumeClass(this, msgId, userId, message);
    }

    // 中控 - 下台
    default void onDLLPICRecvGroupDownTable(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDownTable(this, msgId, userId, message);
    }

    // 中控 - 上台
    default void onDLLPICRecvGroupUpTable(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupUpTable(this, msgId, userId, message);
    }

    // 中控 - 停止提问
    default void onDLLPICRecvGroupStopQuestion(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStopQuestion(this, msgId, userId, message);
    }

    // 中控 - 授权打开白板
    default void onDLLPICRecvGroupAuthPaintOn(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupAuthPaintOn(this, msgId, userId, message);
    }

    // 中控 - 关闭打开白板
    default void onDLLPICRecvGroupAuthPaintOff(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupAuthPaintOff(this, msgId, userId, message);
    }

    // 中控 - 打开互动
    default void onDLLPICRecvGroupInterActionOn(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionOn(this, msgId, userId, message);
    }

    // 中控 - 关闭互动
    default void onDLLPICRecvGroupInterActionOff(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionOff(this, msgId, userId, message);
    }

    // 中控 - 互动取消
    default void onDLLPICRecvGroupInterActionCancel(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionCancel(this, msgId, userId, message);
    }

    // 中控 - 互动连麦
    default void onDLLPICRecvGroupInterActionConnect(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionConnect(this, msgId, userId, message);
    }

    // 中控 - 互动挂断
    default void onDLLPICRecvGroupInterActionHangUp(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupInterActionHangUp(this, msgId, userId, message);
    }

    // 中控 - 学生摄像头开关状态
    default void onDLLPICRecvGroupCameraStateChange(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupCameraStateChange(this, msgId, userId, message);
    }

    // 中控 - 学生开启举手
    default void onDLLPICRecvGroupRaiseHand(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupRaiseHand(this, msgId, userId, message);
    }

    // 中控 - 老师批准学生举手
    default void onDLLPICRecvGroupApproveRaiseHand(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupApproveRaiseHand(this, msgId, userId, message);
    }

    // 中控 - 老师拒绝学生举手
    default void onDLLPICRecvGroupRefuseRaiseHand(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupRefuseRaiseHand(this, msgId, userId, message);
    }

    // 中控 - 切换推流
    default void onDLLPICRecvGroupSwitchStream(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSwitchStream(this, msgId, userId, message);
    }

    // 普通 - 发送给全体学生的自定义消息
    default void onDLLPICRecvGroupNotifyText(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupNotifyText(this, msgId, userId, message);
    }

    // 普通 - IM重连通知
    default void onDLLPICRecvGroupReconnection() {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupReconnection(this);
    }

    // 普通 - IM被踢通知
    default void onDLLPICRecvGroupKickout() {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupKickout(this);
    }

    // 弹框 - 弹框消息
    default void onDLLPICRecvGroupDialogMessage(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDialogMessage(this, msgId, userId, message);
    }

    // 弹框 - 断开连接
    default void onDLLPICRecvGroupDisconnect(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDisconnect(this, msgId, userId, message);
    }

    // 弹框 - 新问题
    default void onDLLPICRecvGroupSendQuestion(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendQuestion(this, msgId, userId, message);
    }

    // 弹框 - 开始签到
    default void onDLLPICRecvGroupSendSign(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendSign(this, msgId, userId, message);
    }

    // 弹框 - 停止签到
    default void onDLLPICRecvGroupStopSign(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupStopSign(this, msgId, userId, message);
    }

    // 弹框 - 消耗积分
    default void onDLLPICRecvGroupSubTrophy(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSubTrophy(this, msgId, userId, message);
    }

    // 弹框 - 赠送积分
    default void onDLLPICRecvGroupAddTrophy(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupAddTrophy(this, msgId, userId, message);
    }

    // 弹框 - 加入黑名单
    default void onDLLPICRecvGroupAddBlacklist(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupAddBlacklist(this, msgId, userId, message);
    }

    // 弹框 - 从黑名单拉出
    default void onDLLPICRecvGroupRemoveBlacklist(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupRemoveBlacklist(this, msgId, userId, message);
    }

    // 派试卷 - 开始答题
    default void onDLLPICRecvGroupPaperStart(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupPaperStart(this, msgId, userId, message);
    }

    // 派试卷 - 停止答题
    default void onDLLPICRecvGroupPaperStop(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupPaperStop(this, msgId, userId, message);
    }

    // 弹框 - 接收聊天消息
    default void onDLLPICRecvGroupChatText(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupChatText(this, msgId, userId, message);
    }

    // 弹框 - 删除聊天消息
    default void onDLLPICRecvGroupDeleteChatText(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDeleteChatText(this, msgId, userId, message);
    }

    // 弹框 - 删除通知消息
    default void onDLLPICRecvGroupDeleteNotifyText(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupDeleteNotifyText(this, msgId, userId, message);
    }

    // 弹框 - 接收签到信息
    default void onDLLPICRecvGroupSendSignInfo(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendSignInfo(this, msgId, userId, message);
    }

    // 弹框 - 抽奖 - 进入抽奖
    default void onDLLPICRecvGroupLuckDrawLogin(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawLogin(this, msgId, userId, message);
    }

    // 弹框 - 抽奖 - 开始准备抽奖
    default void onDLLPICRecvGroupLuckDrawReady(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawReady(this, msgId, userId, message);
    }

    // 弹框 - 抽奖 - 开始抽奖
    default void onDLLPICRecvGroupLuckDrawStart(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawStart(this, msgId, userId, message);
    }

    // 弹框 - 抽奖 - 抽奖结束，收到开奖消息
    default void onDLLPICRecvGroupLuckDrawResult(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawResult(this, msgId, userId, message);
    }

    // 弹框 - 抽奖 - 中奖
    default void onDLLPICRecvGroupLuckDrawBingo(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupLuckDrawBingo(this, msgId, userId, message);
    }

    // 弹框 - 收到礼物打赏
    default void onDLLPICRecvGroupSendGift(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendGift(this, msgId, userId, message);
    }

}
