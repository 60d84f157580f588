/*
 * Treats a call as a fast click when it comes within 800 ms of the previous call; the time is
 * recorded either way.
 */
package com.obdera.revenue.app.util;

public class ClickUtil {
	// 最后一次单击的时间
	public static long lastClickTime;

	// 上次点击与这次点击时间间隔
	private static final int ELAPSED_TIMES = 800;

	/**
	 * 判断是否为快速点击(连续点击)
	 * 
	 * @return 是否快速点击
	 */
	public static boolean isFastClick() {
		long currentTime = System.currentTimeMillis(); // 获取系统时间

		if (currentTime - lastClickTime < ELAPSED_TIMES) { // 连续点击发生
			lastClickTime = currentTime;
			return true;
		}

		lastClickTime = currentTime;
		return false;
	}
}
