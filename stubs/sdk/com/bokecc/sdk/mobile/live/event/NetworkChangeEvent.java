// Stand-in for the CC (bokecc) live SDK's "network came back" event on its event bus.
package com.bokecc.sdk.mobile.live.event;

public class NetworkChangeEvent {
}
