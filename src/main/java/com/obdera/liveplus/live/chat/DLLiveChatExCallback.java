package com.obdera.liveplus.live.chat;

/**
 * 直播中聊天布局发出的外部接口回调
 **/

public interface DLLiveChatExCallback {

    /**
     * 打开客服
     */
    void openCallService();

    /**
     * 打开抽奖
     */
    void openPrize();

    /**
     * 打开秒杀
     */
    void openSecKill();

    /**
     * 隐藏软键盘
     */
    void hideSoftKeyBord();

    /**
     * 打开礼物框
     */
    void openGift();

}
