package com.obdera.revenue.course.player.pointtest;

/**
 * Receives the ViewFlow it tracks, along with scroll offsets and view switch callbacks.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	
	public void setViewFlow(ViewFlow view);
	
	public void onScrolled(int h, int v, int oldh, int oldv);

}
