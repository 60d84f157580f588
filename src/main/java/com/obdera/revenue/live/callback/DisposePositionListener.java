/*
 * Callback carrying one int position; BaseReplayPlayer implements it.
 */
package com.obdera.revenue.live.callback;

public interface DisposePositionListener {
    void onDisposePositionUpdate(int pos);
}
