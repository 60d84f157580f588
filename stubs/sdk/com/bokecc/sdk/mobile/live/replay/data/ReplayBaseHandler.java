// Stand-in for the CC (bokecc) live SDK's base of its replay data handlers.
package com.bokecc.sdk.mobile.live.replay.data;

public abstract class ReplayBaseHandler {
}
