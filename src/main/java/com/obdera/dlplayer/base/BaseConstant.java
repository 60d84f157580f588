/*
 * Constants shared across the player: display strings, small numbers and a separator, a click
 * interval, action keys for the audio controls, keys for jumping to a player service, course type
 * tags, sleep-timer values, custom error codes and battery levels. Because this is an interface,
 * every field is implicitly public static final.
 */
package com.obdera.dlplayer.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器常量
 */
public interface BaseConstant {

    /**
     * 上次学到
     */
    String LAST_TIME = "上次学到:";
    /**
     * 0
     */
    float FLOAT_ZERO = 0.0f;
    /**
     * 0
     */
    int ZERO_NUMBER = 0;
    /**
     * 00
     */
    String ZERO_DOUBLE_STR = "00";
    /**
     * 0
     */
    String ZERO_STR = "0";
    /**
     * 10
     */
    int TEN_NUMBER = 10;
    /**
     * 60
     */
    int SIXTY_STR_NUMBER = 60;
    /**
     * 分隔符 ：
     */
    String COLON = ":";
    /**
     * 点击间隔
     */
    int PLAYER_FREQUENT_CLICK_TIME = 500;
    /**
     * 下一个
     */
    String DLPLAYER_AUDIO_NEXT = "dlplayer_audio_next";
    /**
     * 上一个
     */
    String DLPLAYER_AUDIO_PRE = "dlplayer_audio_pre";
    /**
     * 后退
     */
    String DLPLAYER_AUDIO_PROGRESS_BACK = "dlplayer_audio_progress_back";
    /**
     * 前进
     */
    String DLPLAYER_AUDIO_FORWARD = "dlplayer_audio_forward";
    /**
     * 倍数
     */
    String DLPLAYER_CLICK_SPEED_TAB = "dlplayer_click_speed_tab";
    /**
     * 倍数减
     */
    String DLPLAYER_PROPERTY_PLAYER_SPEED_DOWN = "dlplayer_property_player_speed_down";
    /**
     * 倍数加
     */
    String DLPLAYER_PROPERTY_PLAYER_SPEED_UP = "dlplayer_property_player_speed_up";
    /**
     * 跳往的播放器的服务的key
     */
    String AUDIO_JUMP_SERVICE = "audio_jump_service";
    /**
     * 音频跳转路径
     */
    String AUDIO_JUMP_PATH = "audio_jump_path";
    /**
     * 公共课
     */
    String COMMON_COURSE = "common_course";
    /**
     * 教育课
     */
    String EDU_COURSE = "edu_course";

    /**
     * 播放关闭定时
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TIMER_TYPE {

    }

    /**
     * Count-based options (1, 2) and minute-based options (30, 60, 90) share one int space with 0
     * meaning off, so a single value picks either kind; since all values differ, 30 can only mean
     * the half-hour timer.
     */
    interface TIMER_TYPE_VAULE {
        /**
         * 播放关闭定时 -- 每次播放完毕关闭
         */
        int TIMER_PLAY_ONE = 1;

        /**
         * 播放关闭定时 --每两次播放完毕关闭
         */
        int TIMER_PLAY_TWO = 2;
        /**
         * 播放关闭定时 --关闭
         */
        int TIMER_CLOSE = 0;
        /**
         * 播放关闭定时 --30分钟
         */
        int TIMER_HALF_HOUR = 30;

        /**
         * 播放关闭定时 --60分钟
         */
        int TIMER_ONE_HOUR = 60;
        /**
         * 播放关闭定时 --90分钟
         */
        int TIMER_ONE_AND_HALF_HOURS = 90;
    }

    /**
     * 播放器异常code
     */
    interface CustomPlayerError {
        /**
         * 跳view的异常
         */
        int DL_CUSTOM_ERROR = 5001;
        /**
         * 伪播放结束异常
         */
        int FALSE_COMPLETION_CODE = 5051;
    }

    /**
     * 播放器电池模式
     */
    interface BatterMode {

        /**
         * Charging is 80, and the levels run from 82 to 87 for 10 through 100 percent; 81 is not
         * assigned.
         */
        int DL_BATTERY_CHARGING = 80;
        int DL_BATTERY_10 = 82;
        int DL_BATTERY_20 = 83;
        int DL_BATTERY_40 = 84;
        int DL_BATTERY_60 = 85;
        int DL_BATTERY_80 = 86;
        int DL_BATTERY_100 = 87;

    }
}
