// Stand-in for the CC (bokecc) live SDK's answer to a sign-in (punch).
package com.bokecc.sdk.mobile.live.pojo;

public class PunchCommitRespone {
}
