package com.obdera.dlplayer.pipmanager;

/**
 * Callbacks PIPManager uses to drive the player. getWidth and getHeight must both be positive for
 * the PIP aspect ratio to be applied.
 */
public interface IPlayerToPipHandleListener {

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 开始播放
     */
    void play();

    /**
     * 播放下一个
     */
    void playNext();

    /**
     * 播放上一个
     */
    void playPre();

    /**
     * 是否正在播放
     *
     * @return true 正在播放
     */
    boolean isPlaying();

    /**
     * 隐藏控制器
     */
    void hideControl();

    /**
     * 显示控制器
     */
    void showControl();

    /**
     * 获取视频宽度
     */
    int getWidth();

    /**
     * 获取视频高度
     */
    int getHeight();

    /**
     * 设置loading不旋转
     *
     * @param isPIP 是否是PIP模式
     */
    void setLoadingStyle(final boolean isPIP);
}
