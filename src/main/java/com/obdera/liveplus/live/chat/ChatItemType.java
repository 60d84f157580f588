package com.obdera.liveplus.live.chat;

/**
 * 聊天列表中适配器item显示的类型
 **/
public class ChatItemType {

    /**
     * 0代表普通的聊天文本显示
     */
    public static final int TEXT_TYPE = 0;
    /**
     * 1代表通知消息
     */
    public static final int NOTIFY_TYPE = 1;
    /**
     * 2代表的是自己刚送了礼物
     */
    public static final int GIFT_MY_TYPE = 2;

}
