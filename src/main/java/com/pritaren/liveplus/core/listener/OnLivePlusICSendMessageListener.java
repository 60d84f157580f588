package com.pritaren.liveplus.core.listener;

/**
 * IM 双人组房间 - 发送消息监听器
 */
public interface OnLivePlusICSendMessageListener {

    // 弹框 - 完成签到
    void onDLLPICSendGroupFinishSign(OnLivePlusResultCallback<String> callback);

    // 弹框 - RTC - 申请
    void onDLLPICSendGroupRTCApply(String teacherId, String message, OnLivePlusResultCallback<String> callback);

    // 弹框 - RTC - 挂断
    void onDLLPICSendGroupRTCHangUp(String teacherId, String reason, OnLivePlusResultCallback<String> callback);

    // 弹框 - RTC - 成功进入房间
    void onDLLPICSendGroupRTCConnectSuccess(String teacherId, String reason, String streamId, String streamType, String sourceType);

    // 弹框 - RTC - 取消
    void onDLLPICSendGroupRTCCancel(String teacherId, OnLivePlusResultCallback<String> callback);

    // 弹框 - 反馈
    void onDLLPICSendGroupFeedback(String contact, String demand, OnLivePlusResultCallback<String> callback);

    // 弹框 - 聊天
    void onDLLPICSendGroupChatText(String text, OnLivePlusResultCallback<String> callback);

    // 弹框 - 删除聊天
    void onDLLPICSendGroupDeleteChatText(String id, OnLivePlusResultCallback<String> callback);

    // 弹框 - 完成回答问题
    void onDLLPICSendGroupFinishQuestion(String order, String question, int type, OnLivePlusResultCallback<String> callback);

    // 弹框 - 礼物打赏
    void onDLLPICSendGroupSendGift(String userId, String nickname, String url, String role, String giftName, OnLivePlusResultCallback<String> callback);

}
