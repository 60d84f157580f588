/*
 * Events the player view reports for float-window and full-screen transitions and the small-screen
 * return button.
 */
package com.pritaren.liveplus.superplayer.ui.player;

public interface OnSuperPlayerViewCallback {
    void onClickFloatCloseBtn();  //点击悬浮窗关闭按钮

    void onClickSmallReturnBtn(); //点击小屏退出按钮

    void onStartFloatWindowPlay();  //开始悬浮窗播放

    void onStartFullScreenPlay();   //开始全屏播放器

    void onStopFullScreenPlay();    //退出全屏播放器
}
