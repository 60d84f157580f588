/*
 * Receives link-mic cancel and hang-up notifications from the room-state view's buttons.
 */
package com.obdera.liveplus.live.room;

public interface DLLocalLinkMicStateChangeCallback {
    /** 麦克风上麦取消 */
    void onCancelLinkMic();

    /** 麦克风上麦挂断 */
    void onHangUpLinkMic();
}
