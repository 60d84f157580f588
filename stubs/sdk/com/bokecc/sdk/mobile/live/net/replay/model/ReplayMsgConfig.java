// Stand-in for the CC (bokecc) live SDK's replay message servers (base addresses, tried in order).
package com.bokecc.sdk.mobile.live.net.replay.model;

import java.util.List;

public class ReplayMsgConfig {
    private final List<String> baseUrls;

    public ReplayMsgConfig(List<String> baseUrls) {
        this.baseUrls = baseUrls;
    }

    public List<String> getBaseUrls() {
        return baseUrls;
    }
}
