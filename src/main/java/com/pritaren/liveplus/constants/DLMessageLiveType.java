/*
 * Maps the string tags carried in live-room server messages to enum constants, one constant per
 * tag. getMessageType turns an incoming tag into its constant by scanning values() and comparing
 * with String.equals. Any tag not listed, including null, falls back to DL_MESSAGE_LIVE_TYPE_NONE.
 * getType gives the tag back for the reverse direction. Dotted tags such as "luckDraw.start" are
 * matched as whole strings and are not split into parts.
 */
package com.pritaren.liveplus.constants;

/**
 * Description: 服务端消息类型常量类
 */

public enum DLMessageLiveType {

    //聊天消息
    DL_MESSAGE_LIVE_TYPE_CHAT_TEXT("chatText"),

    //删除聊天消息
    DL_MESSAGE_LIVE_TYPE_DELETE_CHAT_TEXT("deleteChatText"),

    //通知消息
    DL_MESSAGE_LIVE_TYPE_NOTIFY_TEXT("notifyText"),

    //删除通知消息
    DL_MESSAGE_LIVE_TYPE_DELETE_NOTIFY_TEXT("deleteNotifyText"),

    //开始上课
    DL_MESSAGE_LIVE_TYPE_START_CLASS("startClass"),

    //结束上课
    DL_MESSAGE_LIVE_TYPE_STOP_CLASS("stopClass"),

    //暂停上课
    DL_MESSAGE_LIVE_TYPE_PAUSE_CLASS("pauseClass"),

    //恢复上课
    DL_MESSAGE_LIVE_TYPE_RESUME_CLASS("resumeClass"),

    //学生举手
    DL_MESSAGE_LIVE_TYPE_RAISE_HAND("raiseHand"),

    //同意举手
    DL_MESSAGE_LIVE_TYPE_APPROVE_RAISE_HAND("approveRaiseHand"),

    //拒绝举手
    DL_MESSAGE_LIVE_TYPE_REFUSE_RAISE_HAND("refuseRaiseHand"),

    //上台
    DL_MESSAGE_LIVE_TYPE_UP_TABLE("upTable"),

    //取消上台
    DL_MESSAGE_LIVE_TYPE_DOWN_TABLE("downTable"),

    //全员禁言
    DL_MESSAGE_LIVE_TYPE_MUTE_ALL_ON("muteAllOn"),

    //取消全员禁言
    DL_MESSAGE_LIVE_TYPE_MUTE_ALL_OFF("muteAllOff"),

    //允许所有学生聊天
    DL_MESSAGE_LIVE_TYPE_VOICE_ALL("voiceAll"),

    //发送签到信息
    DL_MESSAGE_LIVE_TYPE_SEND_SIGN_INFO("sendSignInfo"),

    //学生签到
    DL_MESSAGE_LIVE_TYPE_SIGN_IN("signIn"),

    //添加奖杯
    DL_MESSAGE_LIVE_TYPE_ADD_TROPHY("addTrophy"),

    //移除奖杯
    DL_MESSAGE_LIVE_TYPE_SUB_TROPHY("subTrophy"),

    //开启画笔
    DL_MESSAGE_LIVE_TYPE_AUTH_PAINT_ON("authPaintOn"),

    //关闭画笔
    DL_MESSAGE_LIVE_TYPE_AUTH_PAINT_OFF("authPaintOff"),

    //增加黑名单
    DL_MESSAGE_LIVE_TYPE_ADD_BLACKLIST("addBlacklist"),

    //解除黑名单
    DL_MESSAGE_LIVE_TYPE_REMOVE_BLACKLIST("removeBlacklist"),

    //登录
    DL_MESSAGE_LIVE_TYPE_LOGIN("login"),

    //断线
    DL_MESSAGE_LIVE_TYPE_DISCONNECT("disconnect"),

    //踢人
    DL_MESSAGE_LIVE_TYPE_KICKOUT("kickout"),

    //开始推流
    DL_MESSAGE_LIVE_TYPE_START_PUSH("startPush"),

    //停止推流
    DL_MESSAGE_LIVE_TYPE_STOP_PUSH("stopPush"),

    //发送公告
    DL_MESSAGE_LIVE_TYPE_SEND_MSG_ALL("sendMsgAll"),

    //切换视频流
    DL_MESSAGE_LIVE_TYPE_SWITCH_STREAM("switchStream"),

    //发布答题器
    DL_MESSAGE_LIVE_TYPE_SEND_QUESTION("sendQuestion"),

    //自动结束答题器
    DL_MESSAGE_LIVE_TYPE_FINISH_QUESTION("finishQuestion"),

    //手动结束答题器
    DL_MESSAGE_LIVE_TYPE_STOP_QUESTION("stopQuestion"),

    //发布签到
    DL_MESSAGE_LIVE_TYPE_SEND_SIGN("sendSign"),

    //停止签到
    DL_MESSAGE_LIVE_TYPE_STOP_SIGN("stopSign"),

    //结束签到
    DL_MESSAGE_LIVE_TYPE_FINISH_SIGN("finishSign"),

    //抽奖准备
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_READY("luckDraw.ready"),

    //抽奖开始
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_START("luckDraw.start"),

    //抽奖结果
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_RESULT("luckDraw.result"),

    //中奖
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_BINGO("luckDraw.bingo"),

    //抽奖登录
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_LOGIN("luckDraw.login"),

    //商品秒杀开始
    DL_MESSAGE_LIVE_TYPE_SEC_KILL_START("seckill.start"),

    //商品秒杀结束
    DL_MESSAGE_LIVE_TYPE_SEC_KILL_STOP("seckill.stop"),

    //商品推送
    DL_MESSAGE_LIVE_TYPE_SEC_KILL_PUSH_PRODUCT("seckill.pushProduct"),

    //发送礼物
    DL_MESSAGE_LIVE_TYPE_SEND_GIFT("sendGift"),

    //试卷开始
    DL_MESSAGE_LIVE_TYPE_PAPER_START("paper.start"),

    //试卷结束
    DL_MESSAGE_LIVE_TYPE_PAPER_STOP("paper.stop"),

    //开启连麦
    DL_MESSAGE_LIVE_TYPE_INTERACTION_ON("interaction.on"),

    //关闭连麦
    DL_MESSAGE_LIVE_TYPE_INTERACTION_OFF("interaction.off"),

    //申请连麦
    DL_MESSAGE_LIVE_TYPE_INTERACTION_APPLY("interaction.apply"),

    // 取消连麦
    DL_MESSAGE_LIVE_TYPE_INTER_INTERACTION_CANCEL("interaction.cancel"),

    // 连麦
    DL_MESSAGE_LIVE_TYPE_INTERACTION_CONNECT("interaction.connect"),

    // 挂断连麦
    DL_MESSAGE_LIVE_TYPE_INTERACTION_HANGUP("interaction.hangup"),

    // 学生之间连麦。
    DL_MESSAGE_LIVE_TYPE_STU_INTERACTION_STU_CONNECT("interaction.stuconnect"),

    //摄像头状态改变
    DL_MESSAGE_LIVE_TYPE_CAMERA_STATE_CHANGED("CameraStateChanged"),

    //双师会话消息
    DL_MESSAGE_LIVE_TYPE_DIALOG_MESSAGE("dialogMessage"),

    //无消息
    DL_MESSAGE_LIVE_TYPE_NONE("noneType"),
    /**
     * The lone semicolon closes the constant list so that the field, constructor and methods can
     * follow it.
     */
    ;

    /**
     * The tag exactly as it appears in a message; it is set only by the constructor, and every
     * constant passes a non-null literal.
     */
    private String type;

    private DLMessageLiveType(String type){
        this.type = type;
    }

    /**
     * Matching is exact and case-sensitive, so "seckill.stop" returns
     * DL_MESSAGE_LIVE_TYPE_SEC_KILL_STOP but "Seckill.stop" returns DL_MESSAGE_LIVE_TYPE_NONE.
     * Because getType is never null, a null argument makes every equals call false instead of
     * throwing.
     */
    public static DLMessageLiveType getMessageType(String type){
        // values() returns a new array on each call, so every lookup is a linear scan over all
        // constants.
        DLMessageLiveType[] messageTypes = DLMessageLiveType.values();
        for (DLMessageLiveType messageType : messageTypes) {
            if(messageType.getType().equals(type)){
                return messageType;
            }
        }
        // The literal tag "noneType" also maps to this constant, so a caller cannot tell an
        // explicit "noneType" from an unknown tag.
        return DL_MESSAGE_LIVE_TYPE_NONE;
    }

    public String getType() {
        return type;
    }
}
