// Stand-in for the CC (bokecc) live SDK's publishing details of a room (handed on at login).
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
