package com.obdera.liveplus.live.listener;

/**
 * Barrage callbacks: add one item, or turn the whole barrage layer on or off.
 */
public interface DLLiveBarrageListener {

    /**
     * 添加弹幕
     *
     * @param message 弹幕信息
     * @param isSelf  是否是自己发送的
     */
    void addDanmaku(String message, boolean isSelf);

    /**
     * 关闭弹幕
     */
    void onBarrageOff();

    /**
     * 显示弹幕
     */
    void onBarrageOn();
}
