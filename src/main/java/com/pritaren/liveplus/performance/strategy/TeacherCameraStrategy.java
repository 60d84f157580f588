/*
 * A block counts only when the check bean exists and reports the teacher camera as available.
 */
package com.pritaren.liveplus.performance.strategy;

import android.util.Log;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * 类描述： 老师摄像头采集状态判断
 */
public class TeacherCameraStrategy implements IPerformanceStrategy {
	private static final String TAG = "TeacherCameraStrategy";
	@Override
	public boolean isEffectiveBlock(PlayerPERFCheckBean perfCheckBean) {
		// Logs each decision at error level, so every check shows in logcat.
		Log.e(TAG,"--boolean:"+(perfCheckBean != null && perfCheckBean.isTeacherCameraAvailable()));
		return perfCheckBean != null && perfCheckBean.isTeacherCameraAvailable();
	}
	
	@Override
	public void clear() {
	
	}
}
