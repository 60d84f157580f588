// Stand-in for the CC (bokecc) live SDK's push socket connection to the cloud.
package com.bokecc.sdk.mobile.live.network.socket.connection;

public abstract class SocketConnection {
    protected volatile boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
