/*
 * Calls the chat area makes back into the live page that hosts it, one per action.
 */
package com.bokecc.livemodule.live.chat;

/**
 * 聊天区域对直播页面的回调：收起软键盘，打开客服、抽奖、秒杀
 */
public interface LiveChatCallback {

    void hideSoftKeyBord();

    void openCallService();

    void openPrize();

    void openSecKill();
}
