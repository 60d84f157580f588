/*
 * Host hooks for barrage visibility and the delayed menu-hide message.
 */
package com.bokecc.livemodule.padlive.chat.barrage.view;

public interface SendBarrageEmojiCallBack {

    void startHandlerHideMenuMessage();

    void stopHandlerHideMenuMessage();

    void hideBarrage();

    void showBarrage();
}
