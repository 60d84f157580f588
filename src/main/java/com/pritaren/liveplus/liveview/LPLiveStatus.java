/*
 * Maps the player's raw integer event codes to named live-status constants, so listeners receive
 * an enum instead of a bare number. Any code that no constant carries falls back to a sentinel.
 */
package com.pritaren.liveplus.liveview;

/**
 * 直播中的状态码
 */
public enum LPLiveStatus {
    /**
     * 已经开始接收首帧画面
     */
    LIVEPLUS_LIVE_PLAY_RCV_FIRST_I_FRAME(2003),

    /**
     * 开始播放
     */
    LIVEPLUS_LIVE_PLAY_BEGIN(2004),

    /**
     * 视频播放loading，如果能够恢复，之后会有BEGIN事件
     */
    LIVEPLUS_LIVE_PLAY_LOADING(2007),

    /**
     * 网络断连,且经多次重连亦不能恢复,停止播放
     */
    LIVEPLUS_LIVE_PLAY_ERR_NET_DISCONNECT(-2301),

    /**
     * 视频分辨率改变
     */
    LIVEPLUS_LIVE_PLAY_CHANGE_RESOLUTION(2009),

    /**
     * 播放文件结束
     */
    LIVEPLUS_LIVE_PLAY_END(2006),

    /**
     * 切换码率成功
     */
    LIVEPLUS_LIVE_PLAY_STREAM_SWITCH_SUCC(2015),

    /**
     * 切换码率失败
     */
    LIVEPLUS_LIVE_PLAY_ERR_STREAM_SWITCH_FAIL(-2307),

    /**
     * 警告：视频播放卡顿
     */
    LIVEPLUS_LIVE_PLAY_WARNING_VIDEO_PLAY_LAG(2105),

    /**
     * 警告：视频播放卡顿且严重
     */
    LIVEPLUS_LIVE_PLAY_WARNING_VIDEO_PLAY_LAG_SERIOUS(-9998),

    /**
     * Sentinel value returned for any code that no other constant carries.
     */
    LIVEPLUS_STATUS_NONE(-9999);

    private int status;

    LPLiveStatus(int status) {
        this.status = status;
    }

    /**
     * 获取状态码
     */
    public int getLiveStatus() {
        return status;
    }

    /**
     * 根据状态码获取枚举
     */
    public static LPLiveStatus getLiveStatus(int status) {
        // Scans all constants in order, and the first one whose code equals the argument wins. For
        // example, 2004 yields LIVEPLUS_LIVE_PLAY_BEGIN, while 1234 matches nothing and returns
        // LIVEPLUS_STATUS_NONE.
        for (LPLiveStatus liveStatus : LPLiveStatus.values()) {
            if (liveStatus.getLiveStatus() == status) {
                return liveStatus;
            }
        }
        return LIVEPLUS_STATUS_NONE;
    }
}
