/*
 * Deprecated callback reporting a line change as an index and a total.
 */
package com.bokecc.sdk.mobile.live.replay;

@Deprecated
public interface ReplayLineSwitchListener {
	void onChangeLine(int index, int total);
}
