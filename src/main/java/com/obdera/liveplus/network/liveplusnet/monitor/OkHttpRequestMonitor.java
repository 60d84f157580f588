/*
 * Logs how long two phases of an OkHttp call take: the DNS lookup and the TLS handshake. OkHttp
 * fires dnsStart before dnsEnd and secureConnectStart before secureConnectEnd. Each start event
 * stores the current wall-clock time in a field, and the matching end event logs the difference in
 * milliseconds. Because the start times are plain instance fields, each end event pairs with the
 * most recent start this listener saw. Every other override only calls the EventListener method it
 * overrides, and those base methods do nothing, so no other phase produces output.
 */
package com.obdera.liveplus.network.liveplusnet.monitor;

import com.obdera.liveplus.network.liveplusnet.interceptor.LivePlusInterceptor;
import com.pritaren.liveplus.log.LPLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 *     @中文名称 : okhttp客户端网络监听
 *     @注意事项 : 目前只添加了dns和ssl时间监听
 * </pre>
 */
public class OkHttpRequestMonitor extends EventListener {

    /**
     * Takes LivePlusInterceptor's simple name, so DNS and SSL timings show up under the same tag
     * ("LivePlusInterceptor") as the request logs.
     */
    public static final String TAG = LivePlusInterceptor.class.getSimpleName();
    /**
     * Written by dnsStart and read by dnsEnd; it stays 0 until the first dnsStart.
     */
    private long dnsStartTime;
    /**
     * Written by secureConnectStart and read by secureConnectEnd; plain-HTTP connections never set
     * it.
     */
    private long sslStartTime;

    /**
     * This override, and every other one without timing code in this class, only delegates to
     * EventListener, whose default methods are empty.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        long dnsEndTime = System.currentTimeMillis();

        // Example: dnsStart at 1,000 ms and dnsEnd at 1,045 ms log "dns time:45ms". A call that
        // reuses a pooled connection does no lookup, so no line is logged for it.
        long dnsTime = dnsEndTime - dnsStartTime;
        LPLog.D(TAG, "dns time:" + dnsTime + "ms");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        long sslEndTime = System.currentTimeMillis();

        // Example: a handshake started at 2,000 ms and ended at 2,180 ms logs "ssl time:180ms".
        // Only connections that perform a TLS handshake reach this method.
        long sslTime = sslEndTime - sslStartTime;
        LPLog.D(TAG, "ssl time:" + sslTime + "ms");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        sslStartTime = System.currentTimeMillis();
    }

}
