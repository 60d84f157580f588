/*
 * Callback pair reporting loaded time nodes, or a failure with no detail.
 */
package com.obdera.classroom.cdelplayer.paper;

import java.util.List;

/**
 * 时间点加载结果监听
 */
public interface TimeListListener {

	void onTimeListSuccess(List<TimeNode> timeNodes);

	void onTimeListFail();
}
