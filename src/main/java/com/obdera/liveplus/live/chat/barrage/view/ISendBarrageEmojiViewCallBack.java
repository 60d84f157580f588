/*
 * Callbacks SendBarrageEmojiView invokes when its emoji grid or keyboard opens or closes and when
 * the barrage toggle is tapped.
 */
package com.obdera.liveplus.live.chat.barrage.view;

public interface ISendBarrageEmojiViewCallBack {
    void startHandlerHideMenuMessage();

    void stopHandlerHideMenuMessage();

    void showBarrage();

    void hideBarrage();
}
