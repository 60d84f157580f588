/*
 * A block counts only when the check bean is present and playback is past the first play and not
 * switching definition; clear does nothing.
 */
package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * 类描述： 播放器状态 true -- 允许
 */
public class PlayerStatusStrategy implements IPerformanceStrategy {
	@Override
	public boolean isEffectiveBlock(PlayerPERFCheckBean perfCheckBean) {
		//播放器 第一次预加载或者 切流连接时 不进行缓冲统计
		return perfCheckBean != null && !perfCheckBean.isFirstPlay() && !perfCheckBean.isDefinitionSwitching();
	}
	
	@Override
	public void clear() {
		
	}
}
