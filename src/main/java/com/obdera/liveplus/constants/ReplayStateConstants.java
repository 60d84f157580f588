/*
 * Integer codes for replay player states: idle, preparing, playing and paused run from 0 to 3, and
 * error is -1.
 */
package com.obdera.liveplus.constants;

public class ReplayStateConstants {
    /**
     * 初始化
     */
    public static final int STATE_IDLE = 0;
    /**
     * 缓冲
     */
    public static final int STATE_PREPARING= 1;
    /**
     * 播放
     */
    public static final int STATE_PLAYING = 2;
    /**
     * 暂停
     */
    public static final int STATE_PAUSED = 3;
    /**
     * 错误
     */
    public static final int STATE_ERROR = -1;
}
