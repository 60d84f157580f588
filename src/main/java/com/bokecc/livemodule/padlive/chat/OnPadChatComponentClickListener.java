package com.bokecc.livemodule.padlive.chat;

import android.os.Bundle;

/**
 * 聊天区域里点击了一条消息的内容（如图片），data 里带着它的 "url" 等
 */
public interface OnPadChatComponentClickListener {

    void onChatClick(Bundle data);
}
