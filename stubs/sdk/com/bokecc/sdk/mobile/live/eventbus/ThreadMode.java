// Stand-in for the CC (bokecc) live SDK's event bus thread modes.
package com.bokecc.sdk.mobile.live.eventbus;

public enum ThreadMode {
    POSTING,
    MAIN
}
