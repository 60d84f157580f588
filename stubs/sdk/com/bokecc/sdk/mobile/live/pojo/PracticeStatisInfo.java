// Stand-in for the CC (bokecc) live SDK's practice statistics (answer counts per option).
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeStatisInfo {
}
