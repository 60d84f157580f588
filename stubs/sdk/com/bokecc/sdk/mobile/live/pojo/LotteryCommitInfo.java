// Stand-in for the CC (bokecc) live SDK's lottery winner's details sent back to the room.
package com.bokecc.sdk.mobile.live.pojo;

public class LotteryCommitInfo {
}
