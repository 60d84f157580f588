// Stand-in for the CC (bokecc) live SDK's replay socket state listener.
package com.bokecc.sdk.mobile.live.net.socket.listener;

public interface SocketEventListener {
    void onConnecting();

    void onConnect();

    void onConnectFailed();

    void onDisconnect();

    void onReconnecting();

    void onReconnected();
}
