/*
 * A single no-argument callback for running a click action.
 */
package com.obdera.liveplus.live.listener.click;

public interface LivePlusClickListener {
    void onExecute();
}
