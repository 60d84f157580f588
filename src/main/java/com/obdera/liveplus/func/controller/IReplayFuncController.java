package com.obdera.liveplus.func.controller;

/**
 * 回放操作接口
 */
public interface IReplayFuncController {

    /**
     * menuHideDelay and menuShowImmediately act on the native menu, apart from playback.
     */
    boolean isLocalReplay();  //是否本地回放

    long getPlayerDuration(); //视频总时长

    long getPlayerCurrentPosition(); //当前播放位置

    void playerSeek(long seconds); //seekTo

    void playerPause(); //暂停

    void playerResume(); //播放

    void menuHideDelay(); //原生菜单延时隐藏

    float getPlayerCurrentSpeed(); //当前播放速度

    void menuShowImmediately(); //原生菜单立即显示
}
