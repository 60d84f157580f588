/*
 * One-way updates from the room to its layout: each method takes one value and returns nothing, so
 * the layout only mirrors state.
 */
package app.live.module.manager;

import com.bokecc.sdk.mobile.live.DWLive;

/**
 * 直播间布局接收的房间回调：播放状态、弹幕开关、线路数与所选线路、房间标题与人数、视频/文档切换
 */
public interface RoomCallback {

    void setLineCount(int lineCount);

    void onBarrageStatus(boolean showBarrage);

    void onPlayStatus(DWLive.PlayStatus status);

    void showRoomTitle(String title);

    void showRoomUserNum(int userNum);

    void onLineSelected(int lineIndex);

    void onSwitchVideoDoc(boolean isVideo);
}
