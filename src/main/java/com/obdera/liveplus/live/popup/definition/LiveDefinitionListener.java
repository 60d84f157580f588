/*
 * Callback that receives the chosen definition index and its stream.
 */
package com.obdera.liveplus.live.popup.definition;

/**
 * 描述：视频清晰度监听
 */
public interface LiveDefinitionListener {

    void onDefinitionSwitch(int oldIndex, String stream);
}
