/*
 * Receives the stream status as one play-status value, and a separate call when the stream ends.
 */
package app.live.core.room;

import com.bokecc.sdk.mobile.live.DWLive;

/**
 * 直播间流状态：直播中/未开始，以及推流结束
 */
public interface LiveStatusListener {

    void onLiveStatus(DWLive.PlayStatus status);

    /**
     * @param isNormal 是否正常结束（老师结束直播）
     */
    void onStreamEnd(boolean isNormal);
}
