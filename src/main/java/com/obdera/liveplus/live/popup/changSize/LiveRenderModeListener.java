/*
 * Callback that receives the render mode the user picked.
 */
package com.obdera.liveplus.live.popup.changSize;

/**
 * 描述：渲染屏幕切换回调
 */
public interface LiveRenderModeListener {
    void onLiveRenderModel(int type);
}
