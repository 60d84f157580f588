/*
 * Callbacks the barrage input bar uses for menu auto-hide and barrage visibility.
 */
package com.bokecc.livemodule.live.chat.barrage.view;

public interface SendBarrageEmojiCallBack {

    //开始隐藏菜单
    void startHandlerHideMenuMessage();

    //停止隐藏菜单
    void stopHandlerHideMenuMessage();
    //显示弹幕
    void showBarrage();
    //隐藏弹幕
    void hideBarrage();
}
