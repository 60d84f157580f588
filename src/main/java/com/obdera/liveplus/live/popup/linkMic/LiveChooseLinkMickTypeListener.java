/*
 * Callback for the link-mic type picked from the avatar popup.
 */
package com.obdera.liveplus.live.popup.linkMic;

//连麦头像弹窗回调
public interface LiveChooseLinkMickTypeListener {
    void onApply(String rtcType);
}
