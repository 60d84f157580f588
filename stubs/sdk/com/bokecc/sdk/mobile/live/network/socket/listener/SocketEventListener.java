// Stand-in for the CC (bokecc) live SDK's push socket state listener.
package com.bokecc.sdk.mobile.live.network.socket.listener;

public interface SocketEventListener {
    void onReconnectFailed();

    void onSocketConnected();

    void onConnectError();

    void onSocketDisconnect();

    void onReconnectAttempt();

    void onConnectClosed();
}
