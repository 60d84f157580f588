/*
 * A single argument-free callback; OrientationHelper calls it after each configuration change.
 */
package app.live.core.room;

/**
 * 直播间布局需要刷新（横竖屏、房间信息变化）
 */
public interface RoomStateListener {

    void onRoomLayoutRefresh();
}
