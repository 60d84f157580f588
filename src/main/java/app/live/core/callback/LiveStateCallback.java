/*
 * Callbacks from the live room as stream status changes: play status, stop, stream end with its
 * cause, and a streaming ban.
 */
package app.live.core.callback;

import com.bokecc.sdk.mobile.live.DWLive;

/**
 * 直播间的直播状态回调
 */
public interface LiveStateCallback {

    void onLiveStatus(DWLive.PlayStatus playStatus);

    void onStop();

    /**
     * @param isClickStopBtn 老师是否点击了结束直播
     */
    void onStreamEnd(boolean isClickStopBtn);

    /**
     * 直播间被禁播
     */
    void onBanStream(String message);
}
