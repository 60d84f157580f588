/*
 * Describes one replay quality level as a number plus display text, with a static lookup over a
 * list of them.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.List;

/**
 * 回放清晰度信息
 */
public class ReplayQualityinfo {
	/** 对应清晰度编号 **/
	private int quality;
	/** 对应清晰度的描述 **/
	private String desc;

	public ReplayQualityinfo() {
	}

	public ReplayQualityinfo(int quality) {
		this.quality = quality;
	}

	/**
	 * 获取指定清晰度编号的清晰度信息
	 */
	public static ReplayQualityinfo getReplayQualityInfo(
			List<ReplayQualityinfo> replayQualityinfos, int q) {
		// The loop scans the whole list without stopping, so with duplicates the last match wins:
		// qualities 1, 2, 2 with q=2 return the third entry. No match returns null, and a null
		// list throws NullPointerException.
		ReplayQualityinfo replayQualityinfo = null;
		for (ReplayQualityinfo qualityinfo : replayQualityinfos) {
			if (qualityinfo.getQuality() == q)
				replayQualityinfo = qualityinfo;
		}
		return replayQualityinfo;
	}

	/**
	 * 获取清晰度描述
	 * 
	 * @return 清晰度描述
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * 获取清晰度编号
	 * 
	 * @return 清晰度编号
	 */
	public int getQuality() {
		return quality;
	}

	/**
	 * 设置清晰度描述
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 设置清晰度编号
	 */
	public void setQuality(int quality) {
		this.quality = quality;
	}

	@Override
	public String toString() {
		return "ReplayQualityinfo{" +
				"quality=" + quality +
				", desc=" + desc +
				"}";
	}
}
