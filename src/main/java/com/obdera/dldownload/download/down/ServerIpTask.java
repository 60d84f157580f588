/*
 * Runs a DownloadTask that first asks a server for download IPs and then downloads through them.
 * When the base class calls onRetryQuery, requestServerIp sends a signed query. Its response goes
 * to parseIpResponse, which fills ipQueue. connectToIp then takes one IP at a time, rewrites the
 * URL for it and queries the file size, moving on to the next IP on failure. All results reach the
 * handler as a map that also carries downloadIndex: what 5 for progress, what 8 for completion,
 * and what -1 with "errorType" for errors. Tasks are equal by download index, and pausing disposes
 * any IP request still in flight.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.download.DownloadCache;
import app.download.DownloadFile;
import app.download.DownloadIndex;
import app.download2.DownloadTask;
import lib.common.download.util.UrlBuilder;
import app.log.Logger2;

import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.dlnet.DecryptRequestBuilder;
import com.obdera.dlnet.DecryptingDoorManRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONObject;

/**
 * 描述: 先获取服务器IP再进行下载的任务
 */

@RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
public class ServerIpTask extends DownloadTask {

    /**
     * Sent as schoolID and siteID only when hasSiteInfo is true and downloadInfo is not null.
     */
    private String schoolId = "";
    private String siteId = "";
    private WeakHandler handler;
    private Map<String, Object> progressData = null;
    private DownloadIndex downloadIndex;
    /**
     * Pool of candidate IPs, tried in order. It is cleared on each accepted response and after a
     * successful size query.
     */
    private LinkedBlockingDeque<String> ipQueue = new LinkedBlockingDeque<>();
    private boolean hasSiteInfo = false;
    /**
     * Set in onSubscribe so that setPaused can cancel the IP request.
     */
    private Disposable ipRequestDisposable;
    /**
     * Set by onRetryQuery. It chooses how parseIpResponse reads the reply: the "#"-separated "ip"
     * field, or the single "serverIp" field.
     */
    private boolean multiIp;


    public ServerIpTask(Context appContext, WeakHandler handler, String downloadUrl,
                        String saveDir, int threadNum, String fileName, DownloadIndex downloadIndex, DownloadFile downloadItem,
                        boolean hasSiteInfo, String schoolId, String siteId) {
        this.downloadIndex = downloadIndex;
        this.handler = handler;
        this.downloadInfo = downloadItem;
        this.downloadUrl = downloadUrl;
        this.saveDir = saveDir;
        this.hasSiteInfo = hasSiteInfo;
        this.schoolId = schoolId;
        this.siteId = siteId;
        this.fileName = fileName;
        this.threadNum = threadNum;
    }


    @Override
    public void setPaused(boolean paused) {
        // After dispose, the Observer gets no further events, so a paused task does not go on to
        // parse an IP reply and connect.
        super.setPaused(paused);
        if (paused && ipRequestDisposable != null && !ipRequestDisposable.isDisposed()) {
            ipRequestDisposable.dispose();
        }
    }

    @Override
    public void onStopped(int errcode) {
        // A task the service already paused and dropped reports nothing: its file may be queued again.
        if (DownloadManagerHelper.findTask(downloadIndex) == this) sendError(errcode);
    }

    private void sendError(int code) {
        if (handler != null) {
            // Errors go out as what -1, with the code under "errorType".
            progressData = new WeakHashMap<>();
            progressData.put("errorType", code);
            sendMessage(progressData, -1);
        }
    }


    /**
     * Sends the first progress report only if no progress message is already pending.
     */
    @Override
    public void onPrepared() {
        // 5: 进度消息
        if (!handler.hasMessages(5)) {
            progressData = new HashMap<>();
            progressData.put("downloadSize", downloadedSize);
            progressData.put("size", getTotalSize());
            progressData.put("percent", percent);
            sendMessage(progressData, 5);
        }
    }

    /**
     * Sends the same payload as onPrepared, but without the pending-message check, which
     * onProgress makes before calling this.
     */
    private void prepareDownload() {
        progressData = new HashMap<>();
        progressData.put("downloadSize", downloadedSize);
        progressData.put("size", getTotalSize());
        progressData.put("percent", percent);
        sendMessage(progressData, 5);
    }


    /**
     * Two tasks are equal when they are of exactly this class and have equal download indexes.
     * This is how DownloadManager matches and removes tasks. This task's downloadIndex is expected
     * to be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || ServerIpTask.class != obj.getClass()) {
            return false;
        }

        ServerIpTask task = (ServerIpTask) obj;
        return downloadIndex.equals(task.downloadIndex);
    }

    public DownloadIndex getDownloadIndex() {
        return downloadIndex;
    }

    /**
     * Also called from inside this class: 1000 when the request URL yields no base URL, and 1003
     * for failed requests, empty or unparsable IP replies, and an exhausted IP pool.
     */
    @Override
    public void onError2(int code) {
        sendError(code);
    }


    /**
     * Method name: requestServerIp
     * Description:根据下载文件类型不同获取不同数量的ip池
     */
    private void requestServerIp(boolean isMultiIp) {

        // pkey is the MD5 of "1", the formatted time and a fixed suffix, so each request is signed
        // with its own timestamp. The same "1" is sent as platformSource.
        Date currentTime = new Date();
        String time = DateUtil.getString(currentTime);
        String pkey = MD5.getMD5("1" + time + "PKEY_SECRET_PLACEHOLDER");
        Map<String, String> paramsMap = new WeakHashMap<>();
        paramsMap.put("time", time);
        paramsMap.put("pkey", pkey);
        paramsMap.put("platformSource", "1");
        // A new random long goes into each request.
        Random random = new Random();
        String myRandom = String.valueOf(random.nextLong());
        paramsMap.put("random", myRandom);

        if (downloadInfo != null && hasSiteInfo) {
            paramsMap.put("schoolID", schoolId);
            paramsMap.put("siteID", siteId);
            paramsMap.put("down", "1");
        }

        String requestUrl;
        // The multi-IP endpoint is used for zip downloads, and the single-server endpoint
        // otherwise.
        if (isMultiIp) {
            requestUrl = StringUtil.getRequestUrl("http://download-api.example/analysisApi/getDownIp.shtm", paramsMap);
        } else {
            requestUrl = StringUtil.getRequestUrl("http://download-api.example/analysisApi/getServerIP.shtm", paramsMap);
        }


        // The key of the built cache is used as the request URL, its tag as the base URL, and its
        // cache as the query parameters. An empty key ends the task with error 1000.
        DownloadCache cache = UrlBuilder.buildCache(requestUrl);
        if (cache != null && !TextUtils.isEmpty(cache.getKey())) {
            Logger2.debug("DownloadService","baseUrl: " + cache.getKey());
            Logger2.debug("DownloadService","pathUrl: " + cache.getTag());
            Logger2.debug("DownloadService","queryMap: " + cache.getCache());
            DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
            builder.setUrl(cache.getKey());
            builder.setBaseUrl(cache.getTag());
            builder.addParams(cache.getCache());
            // The reply body is handled in parseIpResponse. A transport failure reports 1003.
            builder.buildRequest()
                    .get()
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            ipRequestDisposable = d;
                        }

                        @Override
                        public void onNext(String value) {
                            parseIpResponse(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error("DownloadService", "异常" +e.toString());
                            onError2(1003);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Logger2.error("DownloadService", "下载URL出错：baseUrl is empty");
            onError2(1000);
        }
    }


    @Override
    public void onProgress() throws Exception {
        if (!paused) {
            // At most one progress message is pending at a time, and none is sent at 100 percent,
            // where the completion message takes over.
            if (!handler.hasMessages(5)) {
                if (percent < 100) {
                    prepareDownload();
                }
            }
        }

        // Unlike ProgressTask, this task does not pause itself here, so each later onProgress call
        // with the size reached sends another what 8.
        if (downloadedSize >= getTotalSize()) {
            progressData = new HashMap<>();
            progressData.put("downloadSize", downloadedSize);
            progressData.put("size", getTotalSize());
            // 8: 下载完成消息
            sendMessage(progressData, 8);
        }
    }

    @Override
    public boolean onRetryQuery(String url, boolean headSupportRange) {
        // Any URL containing ".zip" selects multi-IP mode. The IP lookup runs asynchronously, and
        // headSupportRange is returned unchanged without waiting for it.
        if (url.contains(".zip")) {
            multiIp = true;
        } else {
            multiIp = false;
        }
        if (url.contains(".zip")) {
            requestServerIp(true);
        } else {
            requestServerIp(false);
        }

        return headSupportRange;
    }

    private void sendMessage(Map<String, Object> obj, int what) {
        if (obj == null) {
            return;
        }
        // downloadIndex is added to every payload so that the receiver can tell which task sent
        // it.
        Message msg = handler.obtainMessage();
        msg.what = what;
        obj.put("downloadIndex", downloadIndex);
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    private boolean connectToIp(final String downloadUrl) {

        // poll removes the head IP and returns null once the pool is empty, which ends the chain
        // with error 1003.
        String serverIp = ipQueue.poll();

        if (TextUtils.isEmpty(serverIp)) {
            onError2(1003);
            return false;
        }
        // Overwrites the task URL with the IP-based one. A retry after failure passes this
        // rewritten URL on to the next IP.
        this.downloadUrl = StringUtil.getIPUrlByDomain(downloadUrl, serverIp);
        Logger2.info("DownloadService", "ip地址=" + this.downloadUrl);
        // 失败时换下一个IP重试，成功后清空IP池
        return queryFileSize(this.downloadUrl, new DownloadListener2() {
            @Override
            public void onFailure2(Throwable t) {
                // Tries the next IP in the pool. With [a, b]: a fails, b is tried; b fails, the
                // pool is empty, and onError2(1003) is called.
                connectToIp(ServerIpTask.this.downloadUrl);
            }

            @Override
            public void onSuccess() {
                // Drops the unused IPs once one of them works.
                ipQueue.clear();
            }
        });
    }

    private void parseIpResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code");
            // A reply whose code is not 1 leaves the pool untouched, and the emptiness check below
            // decides the outcome.
            if (code == 1) {
                ipQueue.clear();
                if (multiIp) {
                    // "a#b#c" gives three IPs. An empty "ip" field splits into one empty string,
                    // which connectToIp treats as no IP, so the result is 1003.
                    String[] ips = json.optString("ip").split("#");
                    Logger2.info("DownloadService", "获取IPs成功：" + Arrays.toString(ips));
                    if (ips != null && ips.length > 0) {
                        for (String i : ips)
                            ipQueue.put(i);
                    }
                } else {
                    String serverIp = json.optString("serverIp");
                    if (!TextUtils.isEmpty(serverIp)) {
                        // An empty serverIp adds nothing, so the pool stays empty and error 1003
                        // follows.
                        ipQueue.put(serverIp);
                    }
                    Logger2.info("DownloadService", "获取serverIp成功：" + serverIp);
                }
            }
            if (!ipQueue.isEmpty()) {
                connectToIp(downloadUrl);
            } else {
                onError2(1003);
            }
        } catch (Exception e) {
            Logger2.info("DownloadService", "获取IP失败");
            Logger2.error("DownloadService", e.toString());
            onError2(1003);
        }
    }


}
