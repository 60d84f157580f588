// Stand-in for the CC (bokecc) live SDK's details of a won lottery.
package com.bokecc.sdk.mobile.live.pojo;

public class LotteryWinInfo {
}
