package com.pritaren.liveplus.core.listener;

/**
 * IM 双人组房间 - 接收消息监听器
 */
public interface OnLivePlusICRecvMessageListener {

    // 中控 - 开始直播
    void onDLLPICRecvGroupStartPush(String msgId, String userId, String message);

    // 中控 - 停止直播
    void onDLLPICRecvGroupStopPush(String msgId, String userId, String message);

    // 中控 - 全体禁言
    void onDLLPICRecvGroupSendMsgAll(String msgId, String userId, String message);

    // 中控 - 全体禁麦
    void onDLLPICRecvGroupVoiceAll(String msgId, String userId, String message);

    // 中控 - 推送商品
    void onDLLPICRecvGroupSecKillPushProduct(String msgId, String userId, String message);

    default void onDLLPICRecvGroupSecKillStart(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSecKillStart(this, msgId, userId, message);
    }

    default void onDLLPICRecvGroupSecKillStop(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSecKillStop(this, msgId, userId, message);
    }

    // 中控 - 开始上课
    void onDLLPICRecvGroupStartClass(String msgId, String userId, String message);

    // 中控 - 下课
    void onDLLPICRecvGroupStopClass(String msgId, String userId, String message);

    // 中控 - 暂停上课
    void onDLLPICRecvGroupPauseClass(String msgId, String userId, String message);

    // 中控 - 恢复上课
    void onDLLPICRecvGroupResumeClass(String msgId, String userId, String message);

    // 中控 - 下台
    void onDLLPICRecvGroupDownTable(String msgId, String userId, String message);

    // 中控 - 上台
    void onDLLPICRecvGroupUpTable(String msgId, String userId, String message);

    // 中控 - 停止提问
    void onDLLPICRecvGroupStopQuestion(String msgId, String userId, String message);

    // 中控 - 授权打开白板
    void onDLLPICRecvGroupAuthPaintOn(String msgId, String userId, String message);

    // 中控 - 关闭打开白板
    void onDLLPICRecvGroupAuthPaintOff(String msgId, String userId, String message);

    // 中控 - 打开互动
    void onDLLPICRecvGroupInterActionOn(String msgId, String userId, String message);

    // 中控 - 关闭互动
    void onDLLPICRecvGroupInterActionOff(String msgId, String userId, String message);

    // 中控 - 互动取消
    void onDLLPICRecvGroupInterActionCancel(String msgId, String userId, String message);

    // 中控 - 互动连麦
    void onDLLPICRecvGroupInterActionConnect(String msgId, String userId, String message);

    // 中控 - 互动挂断
    void onDLLPICRecvGroupInterActionHangUp(String msgId, String userId, String message);

    // 中控 - 学生摄像头开关状态
    void onDLLPICRecvGroupCameraStateChange(String msgId, String userId, String message);

    // 中控 - 学生开启举手
    void onDLLPICRecvGroupRaiseHand(String msgId, String userId, String message);

    // 中控 - 老师批准学生举手
    void onDLLPICRecvGroupApproveRaiseHand(String msgId, String userId, String message);

    // 中控 - 老师拒绝学生举手
    void onDLLPICRecvGroupRefuseRaiseHand(String msgId, String userId, String message);

    // 中控 - 切换推流
    void onDLLPICRecvGroupSwitchStream(String msgId, String userId, String message);

    // 普通 - 发送给全体学生的自定义消息
    void onDLLPICRecvGroupNotifyText(String msgId, String userId, String message);

    // 普通 - IM重连通知
    void onDLLPICRecvGroupReconnection();

    // 普通 - IM被踢通知
    void onDLLPICRecvGroupKickout();

    // 弹框 - 弹框消息
    void onDLLPICRecvGroupDialogMessage(String msgId, String userId, String message);

    // 弹框 - 断开连接
    void onDLLPICRecvGroupDisconnect(String msgId, String userId, String message);

    // 弹框 - 新问题
    void onDLLPICRecvGroupSendQuestion(String msgId, String userId, String message);

    // 弹框 - 开始签到
    void onDLLPICRecvGroupSendSign(String msgId, String userId, String message);

    // 弹框 - 停止签到
    void onDLLPICRecvGroupStopSign(String msgId, String userId, String message);

    // 弹框 - 消耗积分
    void onDLLPICRecvGroupSubTrophy(String msgId, String userId, String message);

    // 弹框 - 赠送积分
    void onDLLPICRecvGroupAddTrophy(String msgId, String userId, String message);

    // 弹框 - 加入黑名单
    void onDLLPICRecvGroupAddBlacklist(String msgId, String userId, String message);

    // 弹框 - 从黑名单拉出
    void onDLLPICRecvGroupRemoveBlacklist(String msgId, String userId, String message);

    // 派试卷 - 开始答题
    void onDLLPICRecvGroupPaperStart(String msgId, String userId, String message);

    // 派试卷 - 停止答题
    void onDLLPICRecvGroupPaperStop(String msgId, String userId, String message);

    // 弹框 - 接收聊天消息
    void onDLLPICRecvGroupChatText(String msgId, String userId, String message);

    // 弹框 - 删除聊天消息
    void onDLLPICRecvGroupDeleteChatText(String msgId, String userId, String message);

    // 弹框 - 删除通知消息
    void onDLLPICRecvGroupDeleteNotifyText(String msgId, String userId, String message);

    // 弹框 - 接收签到信息
    default void onDLLPICRecvGroupSendSignInfo(String msgId, String userId, String message) {
        OnLivePlusICRecvMessageListenerDefaults.onDLLPICRecvGroupSendSignInfo(this, msgId, userId, message);
    }

    // 弹框 - 抽奖 - 进入抽奖
    void onDLLPICRecvGroupLuckDrawLogin(String msgId, String userId, String message);

    // 弹框 - 抽奖 - 开始准备抽奖
    void onDLLPICRecvGroupLuckDrawReady(String msgId, String userId, String message);

    // 弹框 - 抽奖 - 开始抽奖
    void onDLLPICRecvGroupLuckDrawStart(String msgId, String userId, String message);

    // 弹框 - 抽奖 - 抽奖结束，收到开奖消息
    void onDLLPICRecvGroupLuckDrawResult(String msgId, String userId, String message);

    // 弹框 - 抽奖 - 中奖
    void onDLLPICRecvGroupLuckDrawBingo(String msgId, String userId, String message);

    // 弹框 - 收到礼物打赏
    void onDLLPICRecvGroupSendGift(String msgId, String userId, String message);

}
