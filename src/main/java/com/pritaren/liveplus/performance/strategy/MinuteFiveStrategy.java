/*
 * Decides whether a block is worth reporting: it counts when the current block lasts at least 3000
 * ms, or when the block times of the last three calls fall less than five minutes apart. The last
 * three times are kept in a three-slot ring buffer indexed by a running call count, and clear
 * resets both.
 */
package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * 类描述： 单位时间内的断流记录--
 * 缓冲时长达到3秒，或连续三次缓冲发生在五分钟之内
 *
 */
public class MinuteFiveStrategy implements IPerformanceStrategy {
	private static final long MAX_TIME = 5 * 60 * 1000;     //最大间隔时长
	private static final int BLOCK_ARR_LEN = 3;             //数组长度
	private long[] mBlockRecordArr = new long[BLOCK_ARR_LEN];
	long[] blockTimeArr = new long[BLOCK_ARR_LEN];
	/**
	 * 缓冲次数
	 */
	private int mBlockTimes = 0;
	
	@Override
	public void clear() {
		blockTimeArr = new long[BLOCK_ARR_LEN];
		mBlockRecordArr = new long[BLOCK_ARR_LEN];
		mBlockTimes = 0;
	}
	
	@Override
	public boolean isEffectiveBlock(PlayerPERFCheckBean perfCheckBean) {
		//判断缓冲时长是否超过3秒||连续三次缓冲发生在5分钟内
		if (perfCheckBean != null) {
			try {
				// Resets the count before incrementing it at Integer.MAX_VALUE, which would
				// overflow to a negative index.
				if (mBlockTimes >= Integer.MAX_VALUE) { //超过最大记录次数直接重头开始
					mBlockTimes = 0;
				}
				//连续缓冲次数记录
				long blockDuration = perfCheckBean.getBlockDuration();
				long blockDurationSEND = perfCheckBean.getBlockTime();
				// The count modulo 3 gives the slot. Example: times 10000, 70000 and 200000 give a
				// count of 3, and the compare reads slot 2 (200000) and slot 0 (10000); 190000 is
				// below 300000, so the call returns true. The first two calls can pass only on
				// duration.
				mBlockRecordArr[mBlockTimes++ % BLOCK_ARR_LEN] = blockDurationSEND;
				if (blockDuration >= 3 * 1000 || mBlockTimes >= BLOCK_ARR_LEN
					&& Math.abs(mBlockRecordArr[(mBlockTimes - 1) % BLOCK_ARR_LEN] - mBlockRecordArr[(mBlockTimes - BLOCK_ARR_LEN) % BLOCK_ARR_LEN]) < MAX_TIME) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
