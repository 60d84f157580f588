package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * 类描述： 缓冲判定策略
 */

public interface IPerformanceStrategy {
	/**
	 * 判定该次缓冲是否有效
	 *
	 * @param checkBean
	 * @return 返回true为有效，false-无效
	 */
	boolean isEffectiveBlock(PlayerPERFCheckBean checkBean);
	
	/**
	 * 清除记录
	 */
	void clear();
}
