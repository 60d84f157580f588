/*
 * Methods a live room screen provides so feature code can show or hide the SecKill and prize
 * buttons and read the room id.
 */
package com.obdera.liveplus.func.controller;

public interface ILiveFuncController {

    /**
     * 隐藏秒杀的按钮
     */
    void hiddenSecKillBtn();

    /**
     * 显示秒杀的按钮
     */
    void showSecKillBtn();

    /**
     * 获取roomId
     * @return roomId
     */
    String getRoomId();

    /**
     * 显示抽奖按钮
     */
    void showPrizeBtn();

    /**
     * 隐藏抽奖按钮
     */
    void hiddenPrizeBtn();
 }
