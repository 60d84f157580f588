package com.obdera.dlplayer.listener;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;

/**
 * 播放器基本操作抽象类
 */
public interface IPlayerController {


    /**
     * 播放
     */
    void play();

    /**
     * 继续播放
     */
    void clickPlay();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * seek to 指定的时间点播放
     */
    void seekTo(int seek_position);


    /**
     * 设置为静音 true为静音 false为正常值
     */
    boolean setMute(boolean mute);


    /**
     * 获取系统当前音量
     */
    int getStreamVolume(int fig);

    /**
     * 获取系统最大音量
     *
     * @return
     */
    int getStreamMaxVolume(int fig);

    /**
     * 设置音量
     *
     * @param streamType
     * @param index
     * @param flag
     */
    void setStreamVolume(int streamType, int index, int flag);

    /**
     * @return 当前音视频播放进度
     */
    int getPosition();

    /**
     * 获取音视频时长
     */
    int getDuration();

    /**
     * @return 是否正在播放 true 播放中  false 暂停
     */
    boolean isPlaying();

    /**
     * @return 播放状态
     */
    int getPlayStatus();

    /**
     * @return 是否是第一个
     */
    boolean isFirstPlayerItem();

    /**
     * @return 是否是最后一集
     */
    boolean isLastPlayerItem();

    /**
     * @return 当前播放item
     */
    PlayerItem getPlayerItem();

    /**
     * 获取播放器上控件显示状态
     *
     * @return PlayerViewItem
     */
    PlayerViewItem getPlayerViewItem();

    /**
     * 设置播放器上控件显示状态
     */
    void setPlayerViewItem(PlayerViewItem item);


    /**
     * 释放播放器资源
     */
    void release();

    /**
     * 设置倍速
     */
    void setSpeed(float speed);

    /**
     * 获取倍速
     *
     * @return
     */
    float getSpeed();

    /**
     * 播放下一集
     */
    void playNextMediaFile();

    /**
     * 播放上一集
     */
    void playPreMediaFile();

    /**
     * 获取定时停止剩余时间
     *
     * @return
     */
    long getRemaining();

    /**
     * 获取定时停止模式
     *
     * @return
     */
    int getTimerType();

    /**
     * 停止定时停止
     */
    void stopTimer();

    /**
     * 重启定时停止
     */
    void restartTimer();

    /**
     * 设置定时停止
     *
     * @param type
     * @param time
     */
    int setTimerValue(int type, long time);

    /**
     * 视频播放器特有controller 抽象接口
     */
    public interface IVideoController {
        /**
         * 调整到窗口全屏
         */
        void enterWindowFullscreen();

        /**
         * 退出窗口全屏
         */
        void quitWindowFullscreen();


        /**
         * 设置屏幕方向
         *
         * @param videoRotation 当前屏幕方向
         */
        void setVideoRotation(int videoRotation);


        /**
         * 设置宽高比
         *
         * @param aspectRatio
         */
        void setAspectRatio(int aspectRatio);

    }
}
