// Stand-in for the CC (bokecc) live SDK's base of the replay play settings (audio, video).
package com.bokecc.sdk.mobile.live.replay.config;

public class PlayConfig {
}
