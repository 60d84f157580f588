// Stand-in for the CC (bokecc) live SDK's replay socket (it keeps the replay session's presence in
// the cloud), joined to the stand-in cloud in this process.
package com.bokecc.sdk.mobile.live.net.socket;

import com.bokecc.sdk.mobile.live.net.socket.listener.SocketEventListener;
import com.bokecc.sdk.mobile.live.network.StandInCloud;

public class SocketManager {
    private SocketEventListener listener;
    private boolean connected;

    public static SocketManager create() {
        return new SocketManager();
    }

    public void setSocketEventListener(SocketEventListener listener) {
        this.listener = listener;
    }

    public void connect(final String token) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnecting();
                }
                connected = token != null && !token.isEmpty();
                if (listener != null) {
                    if (connected) {
                        listener.onConnect();
                    } else {
                        listener.onConnectFailed();
                    }
                }
            }
        });
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            if (listener != null) {
                listener.onDisconnect();
            }
        }
    }
}
