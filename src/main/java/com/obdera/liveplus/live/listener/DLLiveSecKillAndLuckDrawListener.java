package com.obdera.liveplus.live.listener;

/**
 * Both statuses arrive as string codes, not ints; see each method for the values.
 */
public interface DLLiveSecKillAndLuckDrawListener {

    /**
     * 切换秒杀状态
     *
     * @param status `0:课程结束，1:秒杀开始，2:结果公布'
     */
    void onSecKill(String status);

    /**
     * 切换抽奖状态
     *
     * @param status '0:课程结束，1:抽奖开始，2:结果公布'
     */
    void onLuckDraw(String status);
}
