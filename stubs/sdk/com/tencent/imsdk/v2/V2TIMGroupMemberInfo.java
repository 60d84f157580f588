// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2, not served): a group member.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID;

    public String getUserID() {
        return userID;
    }
}
