// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2, not served): a user as seen by IM.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
}
