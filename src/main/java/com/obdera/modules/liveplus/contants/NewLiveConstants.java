/*
 * Shared literals for the player: display flags, window modes, timing values, playback speed
 * multipliers and player state codes.
 */
package com.obdera.modules.liveplus.contants;

public interface NewLiveConstants {
    String CLASS_LIVE_ONE = "1";
    String SHOW_TOOLBAR = "show_toolbar";
    String CANCEL_HIDE_HANDLER = "cancel_hide_handler";
    int ONE_HUNDRED = 100;
    int DOUBLE_TIME_200 = 200;
    int DOUBLE_TIME_200_WHAT = 1002;
    int PORTRAIT_FLAG = 1;
    int FULL_SCREEN_FLAG = 2;

    int MODE_TINY_WINDOW = 10;
    int MODE_FULL_WINDOW = 11;
    int TWO_HUNDRED_AND_FIFTY_FIVE = 255;

    /**
     * Speed multipliers from 0.8 to 2.0, with 1.0 as normal speed.
     */
    float NORMAL_ZERO_POINT_EIGHT = 0.8f;
    float NORMAL_ONE_POINT_TWO = 1.2f;
    float NORMAL_ONE_POINT_FOUR = 1.4f;
    float NORMAL_ONE_POINT_SIX = 1.6f;
    float NORMAL_ONE_POINT_EIGHT = 1.8f;
    float NORMAL_SPEED = 1.0f;
    float NORMAL_DOUBLE_SPEED = 2.0f;


    /**
     * Error is -1, outside the 0 to 3 range of the other states.
     */
    int  STATE_ERROR = -1;
    /*** 播放未开始*/
    int STATE_IDLE = 0;
    /**
     * 播放准备中
     */
    int STATE_PREPARING = 1;
    /**
     * 正在播放
     */
    int STATE_PLAYING  = 2;

    /**
     * 暂停
     */
    int STATE_PAUSED  = 3;

}
