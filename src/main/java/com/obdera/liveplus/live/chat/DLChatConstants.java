/*
 * Fixed limits for the live chat, of which the refresh handler reads the per-tick message batch
 * size for its display window.
 */
package com.obdera.liveplus.live.chat;

public class DLChatConstants {

    /**
     * 表情占用的字符数
     */
    public static final int EMOJI_CHAR_COUNT = 8;

    /**
     * 最大输入字数
     */
    public static final int MAX_INPUT_COUNT = 400;

    /**
     * 聊天列表中每次刷新最多显示的消息个数
     */
    public static final int CHAT_MESSAGE_END = 30;

    /**
     * 隐藏软键盘的动画时间
     */
    public static final long HIDE_KEYBOARD_ANIM_DURATION = 150;

}
