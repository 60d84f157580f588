package com.obdera.dlbizplayer.video;

import com.obdera.player.baseplayer.BasePlayerListener;

/**
 * 精准营销接口
 */
public interface BizPrecisionMarketingInterface {
    /**
     * Codes 1–5 are both Message.what values and onMarketing codes. RECORD_START and RECORD_END go
     * in arg1, and UPDATE_PLAY_POSITION goes in what.
     */
    int FAST_FORWARD_PLAY = 2;//快进播放大于1倍速
    int DRAG_PROGRESS_BAR = 3;//拖动进度条 完成事件回调完成两次 0--1 1--2
    int SAME_KNOWLEDGE_POINT = 4;//同一知识点多次出现计数器大于等于3
    int ACTIVE_SUSPENSION = 5;//活动弹窗
    int HIND_TEACHER = 1;//隐藏老师
    int RECORD_START = 10001;//开始隐藏老师记录
    int RECORD_END = 10002;//结束隐藏老师记录
    int UPDATE_PLAY_POSITION = 10003;//更新播放器播放位置
    /**
     * Compared with counts of message ticks, not with measured time.
     */
    int FIVE_MINUTES = 300;//五分钟
    int ONE_DOUBLE_SPEED = 1;//1倍速

    /**
     * 精准营销回调
     *
     * @param code
     */
    void onMarketing(int code);

    /**
     * 是否拦截自动下一个视频
     * @return
     */
    boolean isInterceptAutoNext();

    /**
     * 视频播放结束
     * @param bizVideoPlayerView
     * @param basePlayerListener
     */
    void onCompletion(BizVideoPlayerView bizVideoPlayerView, BasePlayerListener basePlayerListener);


}
