package com.pritaren.liveplus.core.listener;

/**
 * 超级互动直播间IM消息监听器default方法的默认实现
 */
public final class OnLivePlusICRecvMessageListenerDefaults {

    /**
     * 抽奖登录
     */
    public static void onDLLPICRecvGroupLuckDrawLogin(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 抽奖中奖
     */
    public static void onDLLPICRecvGroupLuckDrawBingo(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 抽奖结果
     */
    public static void onDLLPICRecvGroupLuckDrawResult(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 广播/弹窗公告和聊天中的通知
     */
    public static void onDLLPICRecvGroupNotifyText(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 删除广播公告
     */
    public static void onDLLPICRecvGroupDeleteNotifyText(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 删除聊天信息
     */
    public static void onDLLPICRecvGroupDeleteChatText(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 群聊天纯文本信息
     */
    public static void onDLLPICRecvGroupChatText(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 抽奖准备
     */
    public static void onDLLPICRecvGroupLuckDrawReady(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 加奖杯
     */
    public static void onDLLPICRecvGroupAddTrophy(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 取消画笔授权
     */
    public static void onDLLPICRecvGroupAuthPaintOff(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 开启画笔授权
     */
    public static void onDLLPICRecvGroupAuthPaintOn(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 摄像头状态
     */
    public static void onDLLPICRecvGroupCameraStateChange(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 开始上课
     */
    public static void onDLLPICRecvGroupStartClass(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 结束上课
     */
    public static void onDLLPICRecvGroupStopClass(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 暂停上课
     */
    public static void onDLLPICRecvGroupPauseClass(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 恢复上课
     */
    public static void onDLLPICRecvGroupResumeClass(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 开始推流
     */
    public static void onDLLPICRecvGroupStartPush(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 停止推流
     */
    public static void onDLLPICRecvGroupStopPush(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 同学下麦
     */
    public static void onDLLPICRecvGroupDownTable(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 全员语音
     */
    public static void onDLLPICRecvGroupVoiceAll(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 发送签到
     */
    public static void onDLLPICRecvGroupSendSign(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 签到信息
     */
    public static void onDLLPICRecvGroupSendSignInfo(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 结束签到
     */
    public static void onDLLPICRecvGroupStopSign(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 被踢出直播间
     */
    public static void onDLLPICRecvGroupKickout(OnLivePlusICRecvMessageListener listener) {
    }

    /**
     * 直播间断开连接
     */
    public static void onDLLPICRecvGroupDisconnect(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 直播间重连成功
     */
    public static void onDLLPICRecvGroupReconnection(OnLivePlusICRecvMessageListener listener) {
    }

    /**
     * 提问开始
     */
    public static void onDLLPICRecvGroupSendQuestion(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 提问结束
     */
    public static void onDLLPICRecvGroupStopQuestion(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 弹窗消息
     */
    public static void onDLLPICRecvGroupDialogMessage(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 开启互动
     */
    public static void onDLLPICRecvGroupInterActionOn(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 关闭互动
     */
    public static void onDLLPICRecvGroupInterActionOff(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 允许学生举手
     */
    public static void onDLLPICRecvGroupApproveRaiseHand(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 拒绝学生举手
     */
    public static void onDLLPICRecvGroupRefuseRaiseHand(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 同学上麦
     */
    public static void onDLLPICRecvGroupUpTable(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 举手
     */
    public static void onDLLPICRecvGroupRaiseHand(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 互动挂断
     */
    public static void onDLLPICRecvGroupInterActionHangUp(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 互动连接
     */
    public static void onDLLPICRecvGroupInterActionConnect(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 互动取消
     */
    public static void onDLLPICRecvGroupInterActionCancel(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 减奖杯
     */
    public static void onDLLPICRecvGroupSubTrophy(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 拉黑学生
     */
    public static void onDLLPICRecvGroupAddBlacklist(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 把黑名单数据拉回白名单
     */
    public static void onDLLPICRecvGroupRemoveBlacklist(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 切换流
     */
    public static void onDLLPICRecvGroupSwitchStream(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 开始抽奖
     */
    public static void onDLLPICRecvGroupLuckDrawStart(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 开启抢课开关
     */
    public static void onDLLPICRecvGroupSecKillStart(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 推送抢课商品列表
     */
    public static void onDLLPICRecvGroupSecKillPushProduct(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 关闭抢课开关
     */
    public static void onDLLPICRecvGroupSecKillStop(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 送礼物
     */
    public static void onDLLPICRecvGroupSendGift(OnLivePlusICRecvMessageListener listener, String message,
        String nick, String userId) {
    }

    /**
     * 试卷开始
     */
    public static void onDLLPICRecvGroupPaperStart(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 试卷结束
     */
    public static void onDLLPICRecvGroupPaperStop(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }

    /**
     * 全场消息
     */
    public static void onDLLPICRecvGroupSendMsgAll(OnLivePlusICRecvMessageListener listener,
        String message, String nick, String userId) {
    }
}
