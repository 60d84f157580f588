// Stand-in for the CC (bokecc) live SDK's sign-in (punch) started by a teacher.
package com.bokecc.sdk.mobile.live.pojo;

public class PunchAction {
}
