/*
 * Callback for the link-mic type the popup reports.
 */
package com.obdera.liveplus.live.popup.linkMic;

/**
 * 连麦PopupWindow回调
 */
public interface LiveLinkMickListener {
    void onApplyLinkMick(String rtcType);
}
