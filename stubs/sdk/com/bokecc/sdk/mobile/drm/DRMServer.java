// Stand-in for the CC (bokecc) SDK's local DRM proxy: an HTTP server on 127.0.0.1 (Apache HttpCore)
// that answers the player's "/?url=..." requests with the tree's DRMRequestHandler.
package com.bokecc.sdk.mobile.drm;

import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.ServerBootstrap;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

public class DRMServer {
    private final DRMRequestHandler handler = new DRMRequestHandler();
    private HttpServer server;

    public void start() throws IOException {
        if (server != null) {
            return;
        }
        server = ServerBootstrap.bootstrap()
                .setLocalAddress(InetAddress.getByName("127.0.0.1"))
                .setListenerPort(0)
                .registerHandler("*", handler)
                .create();
        server.start();
    }

    public int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    /** Ready for a new stream: a stream closed before may be served again. */
    public void reset() {
        handler.resetCloseFlag();
    }

    public void disconnectCurrentStream() {
        handler.disconnect();
    }

    public void stop() {
        if (server != null) {
            handler.disconnect();
            server.shutdown(1, TimeUnit.SECONDS);
            server = null;
        }
    }
}
