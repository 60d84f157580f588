/*
 * A pure callback interface with no default methods, so every implementer must handle all seven
 * events; onPlayStatusChanged also ties implementers to DWLive's PlayStatus type.
 */
package lib.live.core.room;

import com.bokecc.sdk.mobile.live.DWLive;

/**
 * 直播间布局接收的房间事件：房间标题与人数、弹幕开关、被踢出、视频/文档切换、线路数、播放状态
 */
public interface LiveEventListener {

    void showRoomTitle(String name);

    void showRoomUserNum(int numberOfPeople);

    void onBarrageStatus(boolean status);

    void onKickOut();

    void onSwitchVideoDoc(boolean videoFocus);

    void setLineCount(int count);

    void onPlayStatusChanged(DWLive.PlayStatus status);
}
