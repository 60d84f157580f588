package com.obdera.revenue.hlsplayer.entity;

import com.obdera.revenue.coursenew.entity.Video;

// 打点播放 bean
public class PointPlay {
    /**
     * Public fields with no checks; nothing keeps timeStart below timeEnd.
     */
    public Video video; // 需要播放的视频
    public int timeStart; // 相应视频的需要播放的起始点
    public int timeEnd; // 相应视频需要播放的结束点
}
