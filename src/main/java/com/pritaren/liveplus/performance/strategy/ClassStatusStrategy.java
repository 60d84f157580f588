/*
 * A block counts only when the check bean is present and its class status is exactly "start";
 * clear has no state to reset.
 */
package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * 类描述： 直播状态判断 true -- 允许统计
 */
public class ClassStatusStrategy implements IPerformanceStrategy {
	@Override
	public boolean isEffectiveBlock(PlayerPERFCheckBean perfCheckBean) {
		//直播状态start说明正在上课，才能进行缓冲统计
		return perfCheckBean != null && "start".equals(perfCheckBean.getClassStatus());
	}
	
	@Override
	public void clear() {
		
	}
}
