// Stand-in for the CC (bokecc) live SDK's timed document action of a replay (page change or page
// animation), at its time in seconds.
package com.bokecc.sdk.mobile.live.replay.pojo;

public interface ReplayDrawInterface {
    int getTime();
}
