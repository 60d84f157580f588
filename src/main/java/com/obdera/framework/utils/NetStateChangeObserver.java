/*
 * Callback pair for network changes: connected with its info, or disconnected.
 */
package com.obdera.framework.utils;

import com.obdera.framework.net.NetworkInfo2;

public interface NetStateChangeObserver {
    void onNetConnected(NetworkInfo2 networkInfo);

    void onNetDisconnected();
}
