// Stand-in for the CC (bokecc) live SDK's marquee (the moving viewer mark a room may set).
package com.bokecc.sdk.mobile.live.pojo;

public class Marquee {
}
