/*
 * Singleton that turns a course play URL into a URL served through a local proxy thread. Both
 * entry points first normalise the URL in preCheckUrl on the io scheduler, expanding values
 * without a domain through getOnlineMobileUrl. The domain route also sends a HEAD request and
 * fails unless the status is 2xx or 3xx. startOnlineProxySocket then starts the shared ProxyThread
 * aimed at the URL's domain, waits up to ten seconds for Encode.isRun to report 1, and rewrites
 * the URL to the local proxy address. mSocketThread is state shared across calls; release stops
 * and clears it.
 */
package com.obdera.dlplayurllibrary.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlplayurllibrary.DLPlayUrl;
import com.obdera.encode.Encode;
import com.obdera.encode.ProxyThread;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class OnlineProxyEncodeHelp {
    private static final String TAG = "OnlineProxyEncodeHelp";
    /**
     * Created lazily by the first start and reused by later ones until release sets it back to
     * null.
     */
    private ProxyThread mSocketThread = null;

    private OnlineProxyEncodeHelp() {
    }

    /**
     * The holder class is only initialised on the first getInstance call, and the JVM's class
     * initialisation makes that single creation thread-safe.
     */
    private static final class OnlineProxyEncodeUtilHolder {
        private final static OnlineProxyEncodeHelp ONLINE_PROXY_ENCODE_UTIL = new OnlineProxyEncodeHelp();
    }

    public static OnlineProxyEncodeHelp getInstance() {
        return OnlineProxyEncodeUtilHolder.ONLINE_PROXY_ENCODE_UTIL;
    }


    private Function<String, Observable<String>> checkPlayUrlConnection() {

        return new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String pUrl) {
                DLPlayUrl.d(TAG, "checkPlayUrlConnection subscribe: Thread.currentThread().getName()--->" +
                        Thread.currentThread().getName());
                boolean checkResult = false;
                try {
                    DLPlayUrl.i(TAG, "checkPlayUrlConnection url:" + pUrl);
                    URL url = new URL(pUrl);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // The connect timeout is 7000 ms and the read timeout is 4000 ms, so an
                    // unreachable host fails within a bounded time.
                    con.setConnectTimeout(7000);
                    con.setReadTimeout(4000);
                    con.setDoInput(true);
                    // A HEAD request fetches only the status and headers, not the video body.
                    con.setRequestMethod("HEAD");
                    con.setRequestProperty("Content-Type", "text/html");
                    con.setRequestProperty("Accept-Charset", "utf-8");
                    con.setRequestProperty("contentType", "utf-8");
                    int responseCode;
                    try {
                        responseCode = con.getResponseCode();
                    } finally {
                        con.disconnect();
                    }
                    DLPlayUrl.i(TAG, "check ip state:" + responseCode);
                    // A redirect such as 302 passes and a 404 fails; redirects are judged by their
                    // own status code.
                    checkResult = responseCode >= 200 && responseCode < 400;
                } catch (Exception e) {
                    e.printStackTrace();
                    DLPlayUrl.e(TAG, "checkPlayUrlConnection -error-->" + e.toString());
                }
                DLPlayUrl.d(TAG, "subscribe: finally checkResult-->" + checkResult);
                if (checkResult) {
                    return Observable.just(pUrl);
                }
                // 域名连接失败
                return Observable.error(new PlayUrlException(5,
                        "在线代理 域名连接失败"));
            }
        };
    }

    /**
     * 获取移动接口的点播地址
     *
     * @param cwarePlayUst 原始点播地址
     * @param sid          附加的sid参数，可为空
     * @return 返回移动接口的点播地址
     */
    public static String getOnlineMobileUrl(String cwarePlayUst, String sid) {
        String playUrl = cwarePlayUst;
        // A null or empty input is returned as it is, without a sid.
        if (TextUtils.isEmpty(cwarePlayUst)) {
            return playUrl;
        }
        // The prefixes are tested in order and the first match wins; any input that matches none
        // gets the mobile host prepended with a slash.
        if (cwarePlayUst.startsWith("sec")) {
            playUrl = "http://mobile.video.example/s" + cwarePlayUst;
        } else if (cwarePlayUst.startsWith("http://res")) {
            playUrl = cwarePlayUst.replaceFirst("http://res", "http://mobile");
        } else if (cwarePlayUst.startsWith("http://v")) {
            playUrl = cwarePlayUst.replaceFirst("http://v.video.example:8080", "http://mobile.video.example");
        } else if (cwarePlayUst.startsWith("/")) {
            playUrl = "http://mobile.video.example" + cwarePlayUst;
        } else if (cwarePlayUst.startsWith("rtsp://real")) {
            playUrl = cwarePlayUst.replaceFirst("rtsp://real", "http://mobile");
        } else {
            playUrl = "http://mobile.video.example/" + cwarePlayUst;
        }
        // The sid is joined with & when a query already exists, otherwise with ?. For example, a
        // URL ending "?a=1" with sid "x" ends "?a=1&sid=x".
        if (StringUtil.isNotNull(sid)) {
            if (playUrl.contains("?")) {
                playUrl += "&sid=" + sid;
            } else {
                playUrl += "?sid=" + sid;
            }
        }
        DLPlayUrl.d(TAG, "getOnlineMobileUrl: playUrl " + playUrl);
        return playUrl;
    }


    /**
     * ip在线代理链接
     *
     * @param proxyIpAddress 在线代理的地址
     * @param cwarePlayUst   视频播放地址
     * @return String 连接播放参数带有ip的链接
     */
    private static String getProxyUrlByIp(String proxyIpAddress, String cwarePlayUst) {
        String httpIP = proxyIpAddress;
        String videoLink = cwarePlayUst;
        String ssecAddress = httpIP + "/ssec";
        String domain = "";
        try {
            URL url = new URL(videoLink);
            domain = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A URL that cannot be parsed or has an empty host yields an empty string instead of a
        // proxy URL.
        if (StringUtil.isEmpty(domain) || StringUtil.isEmpty(ssecAddress)) {
            return "";
        }
        return videoLink.replaceFirst(domain + "/sec", ssecAddress);
    }

    private Observable<String> preCheckUrl(final String playUrl) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // A non-empty URL is emitted unchanged if it has a domain, or expanded through
                // getOnlineMobileUrl if it has none. An empty URL ends in an error.
                if (!TextUtils.isEmpty(playUrl) || emitter.isDisposed()) {
                    if (TextUtils.isEmpty(StringUtil.getDomainByUrl(playUrl))) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(getOnlineMobileUrl(playUrl, null));
                            emitter.onComplete();
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(playUrl);
                            emitter.onComplete();
                        }
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("playUrl is empty"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @NonNull
    private Function<String, Observable<String>> startOnlineProxySocket() {
        return new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String playUrl) {
                DLPlayUrl.d(TAG, "startOnlineProxySocket apply: playUrl--->" + playUrl);
                try {
                    // Any exception raised while creating, configuring or starting the thread is
                    // caught below and becomes the chain's error.
                    if (mSocketThread == null) {
                        mSocketThread = new ProxyThread();
                    }
                    mSocketThread.setOnline(true);
                    mSocketThread.setOnlineAddress(StringUtil.getDomainByUrl(playUrl));
                    mSocketThread.start();
                    DLPlayUrl.d(TAG, "Encode.isRun() subscribe: Thread.currentThread().getName()--->" +
                            Thread.currentThread().getName());
                    long startTime = System.currentTimeMillis();
                    long endTime = startTime;
                    // 等待代理启动，超时10秒
                    while (Encode.isRun() != 1) {
                        endTime = System.currentTimeMillis();
                        if (endTime - startTime > 10 * 1000) {
                            return Observable.error(new Exception("socketThread start timeout"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
                String ssecUrl = getProxyUrlByIp("127.0.0.1:11213", playUrl);
                return Observable.just(getProxyUrlByIp("127.0.0.1:11213", ssecUrl));
            }
        };
    }

    /**
     * Stopping and clearing the field means the next start builds a fresh ProxyThread.
     */
    public void release() {
        if (mSocketThread != null) {
            mSocketThread.stop();
            mSocketThread = null;
        }
    }

    /**
     * 通过域名地址开始在线代理
     *
     * @return 代理后的播放地址
     */
    Observable<String> startDomainOnlineProxySocket(String playUrl) {
        // The domain route checks that the URL is reachable before the proxy starts; an
        // unreachable domain never reaches startOnlineProxySocket.
        return preCheckUrl(playUrl)
                .flatMap(checkPlayUrlConnection())
                .flatMap(startOnlineProxySocket());
    }

    /**
     * 通过Ip地址开始在线代理
     *
     * @return 代理后的播放地址
     */
    Observable<String> startIPOnlineProxySocket(String playUrl) {
        // Unlike the domain route, this skips the HEAD reachability check.
        return preCheckUrl(playUrl)
                .flatMap(startOnlineProxySocket());
    }
}
