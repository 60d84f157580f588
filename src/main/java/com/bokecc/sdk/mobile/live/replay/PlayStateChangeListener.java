package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.player.DWBasePlayer;

/**
 * 播放状态监听器
 */
public interface PlayStateChangeListener {
	
	/**
	 * 播放状态更改
	 * @param state 状态
	 */
	void onPlayStateChange(DWBasePlayer.State state);
}
