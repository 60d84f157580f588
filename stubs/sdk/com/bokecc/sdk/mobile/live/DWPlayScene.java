// Stand-in for the CC (bokecc) live SDK's play scene: a live room or a replay.
package com.bokecc.sdk.mobile.live;

public enum DWPlayScene {
    LIVE,
    REPLAY
}
