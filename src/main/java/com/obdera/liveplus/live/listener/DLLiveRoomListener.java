package com.obdera.liveplus.live.listener;

import com.pritaren.liveplus.core.entity.LivePlusLoginEntity;
import com.pritaren.liveplus.liveview.LPLiveStatus;

import java.util.List;

/**
 * Room-level callbacks for title, user count, video/document layout, barrage state, reconnect,
 * kick-out, play sources and detailed live status. None has a default body, so every implementer
 * must supply all of them.
 */
public interface DLLiveRoomListener {

    /**
     * 显示直播间标题
     *
     * @param roomTitle 直播间标题
     */
    void showRoomTitle(String roomTitle);

    /**
     * 显示房间人数
     *
     * @param userNum 用户数
     */
    void showRoomUserNum(int userNum);


    /**
     * 切换视频/文档
     *
     * @param isFull 是否全屏播放
     */
    void onSwitchVideoDoc(boolean isFull);

    /**
     * 弹幕状态
     *
     * @param status true：显示弹幕，false：关闭弹幕
     */
    void onBarrageStatus(boolean status);

    /**
     * 断线重连
     */
    void onReconnection();

    /**
     * 被踢下线
     */
    void onKickOut();

    /**
     * @param dataList 播放源数据
     */
    void playSourceCount(List<LivePlusLoginEntity.Data.Streams> dataList);

    /**
     * 详细直播状态
     *
     * @param status 直播间状态
     */
    void onLiveStatus(LPLiveStatus status);
}
