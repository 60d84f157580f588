/*
 * Downloads one file over HTTP by splitting it into byte blocks fetched by parallel DownloadThread
 * workers, and resumes from per-thread progress saved through DownloadTempDao. startDownload
 * builds the task key and asks for the file size with an asynchronous HEAD request; the response
 * handler, or a blocking GET fallback when no Content-Length arrives, calls startFileDownload.
 * That runs prepareDownload, which sizes blocks and reloads saved progress, then startThreads,
 * which preallocates the file, starts workers and blocks in monitorProgress until completion,
 * pause or stall. Workers report back through addDownloaded and updateBlockProgress, and
 * subclasses get results through the abstract callbacks.
 */
package app.download2;

import android.text.TextUtils;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.PhoneUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.DecryptRequestBuilder;
import com.obdera.framework.utils.MapUtils;
import com.obdera.net.util.UrlEncoder;

import lib.common.download.util.UrlBuilder;

import app.R;
import app.log.Logger2;
import app.download.DownloadCache;
import app.download.DownloadFile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DownloadTask {

    protected DownloadFile downloadInfo;
    /**
     * Key for the saved progress rows, built in startDownload from the download index args, for
     * example "a_b" or "a_b_c"; it stays empty when the index is null.
     */
    private String taskKey = "";
    protected String downloadUrl;//下载文件地址
    protected String saveDir;

    /**
     * 线程数
     */
    protected int threadNum;
    /**
     * prepareDownload only rebuilds this when saveDir is non-empty; otherwise the value already
     * assigned is used.
     */
    protected File file;//文件
    protected String fileName;
    /**
     * Bytes per block: the total divided by the thread count and rounded up, computed in
     * prepareDownload.
     */
    protected long blockSize;
    protected int percent;
    /**
     * Summed from the saved block progress when resuming, then raised by addDownloaded; completion
     * is detected by comparing it with totalSize.
     */
    protected long downloadedSize = 0;//已经下载的大小
    protected long totalSize = 0;//文件总大小
    /**
     * Raw Content-Length header from the HEAD response; fallbackToGetQuery only issues the GET
     * while this is empty.
     */
    private String contentLength = "";
    /**
     * One slot per block; a slot is null when its block was already complete at start, and
     * monitorProgress replaces failed workers in place.
     */
    private DownloadThread[] threads;//下载线程
    /**
     * Keys are 1-based thread IDs and values are bytes written within that thread's block; workers
     * update it while the monitor reads it for restarts.
     */
    protected Map<Integer, Long> blockProgress = new ConcurrentHashMap<>();//每条线程已经保存的文件大小
    /**
     * Checked on each monitor tick; once true the loop ends and, if bytes remain, onStopped(1009)
     * follows.
     */
    protected boolean paused = false;//暂停下载的标志位
    private Disposable disposable;

    /**
     * Set from the Accept-Ranges header; when false, saved progress is discarded and a single
     * thread is used.
     */
    protected boolean acceptRanges = false;//是否接受分段下载
    /**
     * Cleared at the start of each monitor tick and set again only while some worker is
     * unfinished.
     */
    protected boolean continueDownload = true;// 循环下载标志
    protected int sleepInterval = 1000;//下载进度监控 检测时间间隔
    /**
     * Moved forward by addDownloaded and startThreads; the monitor stops with code 1004 once it
     * lags the clock by more than 60 seconds.
     */
    protected long lastUpdateTime = 0;//最后更新时间


    /**
     * 创建头信息.
     *
     * @return 返回需要设置的headers字段.
     */
    private WeakHashMap<String, Object> buildHeaders() {
        // Shared by the HEAD request and the GET fallback; identity encoding keeps the reported
        // Content-Length equal to the bytes that end up in the file.
        WeakHashMap<String, Object> headers = new WeakHashMap<>();
        headers.put("Accept", "*/*");
        headers.put("Accept-Language", "zh-CN"); // zh-CN 代表中文
        headers.put("Accept-Encoding", "identity");//identity代表不压缩，只传输源文件

        headers.put("Referer", downloadUrl);//来源网页
        headers.put("Charset", "UTF-8");
        headers.put("User-Agent", PhoneUtil.getUserAgent());
        headers.put("Connection", "Keep-Alive");
        return headers;
    }

    //下载准备工作
    private void prepareDownload() {
        Logger2.info("DownloadService", String.format(ConfigManager.getApplicationContext()
                .getString(R.string.download_file_name), fileName));

        //创建文件夹
        if (StringUtil.isNotNull(saveDir)) {
            FileUtil.createFolder(saveDir);
            file = new File(saveDir, fileName);
        }

        // Because startThreads presizes the file to totalSize, a leftover file of exactly that
        // length is taken as a partial download to resume; any other length means the saved
        // progress no longer fits, so file and records are both dropped.
        if (file.exists()) {
            if (file.length() != totalSize) {
                Logger2.warn("DownloadService", String.format(ConfigManager.getApplicationContext()
                                .getString(R.string.download_file_size_change)
                        , file.length()), file.length());
                file.delete();//删除原来的文件
                DownloadTempDao.getInstance().deleteByPath(taskKey);
            }
        } else {
            // With no file on disk, any saved records are stale.
            DownloadTempDao.getInstance().deleteByPath(taskKey);
        }

        // Cleared so progress from an earlier run of this task object does not mix with the
        // records about to be loaded.
        blockProgress.clear();

        //读取数据库的下载记录
        Map<Integer, Long> threadsMap = DownloadTempDao.getInstance().queryProgress(taskKey);
        // Saved progress is reused only when the server accepts ranges, since each resumed thread
        // is given its saved byte count as its starting point.
        if (!MapUtils.isEmpty(threadsMap)) {
            if (!acceptRanges) {
                DownloadTempDao.getInstance().deleteByPath(taskKey);//不支持分段下载则删除此次下载记录
            } else {
                for (Map.Entry<Integer, Long> integerLongEntry : threadsMap.entrySet()) {
                    blockProgress.put(integerLongEntry.getKey(), integerLongEntry.getValue());
                }
            }
        }

        // Resuming reuses the saved thread count, so blockSize and every block boundary come out
        // the same as in the run that wrote the records.
        if (blockProgress.size() > 0) {
            threadNum = blockProgress.size();
        } else {
            computeThreadNum();
        }

        Logger2.debug("DownloadService", "encryptDownloadUrl: " + taskKey + " threadNum: " + threadNum);

        threads = new DownloadThread[threadNum];//创建一个大小为线程数的下载线程数组
        //重置下载大小
        downloadedSize = 0;

        // A fresh start gets one zero entry per thread, keyed 1 to threadNum, so startThreads and
        // the monitor find a value for every slot.
        if (blockProgress.isEmpty()) {
            for (int i = 0; i < threads.length; i++) {
                blockProgress.put(i + 1, 0L);
            }
            downloadedSize = 0;//重新下载，初始化下载数据量为0
        }

        //重新计算下载的数据量
        if (blockProgress.size() == threads.length) {
            // For example, saved values 1,000, 2,500 and 0 for three threads give a downloadedSize
            // of 3,500 to resume from.
            for (int i = 0; i < threads.length; i++) {
                downloadedSize += blockProgress.get(i + 1);//计算总下载大小
            }
        }

        //分段下载数据量大小
        blockSize = totalSize % threads.length != 0 ?
                totalSize / threads.length + 1 : totalSize / threads.length;

        //修改进度
        percent = (int) ((float) downloadedSize / getTotalSize() * 100);

        // The block size above rounds up so the blocks cover every byte: 10,000,001 bytes over 4
        // threads gives 2,500,001, while 8,000,000 over 4 gives exactly 2,000,000; the percent
        // above turns 3,000 of 12,000 bytes into 25.
        Logger2.info("DownloadService", String.format(ConfigManager.getApplicationContext()
                .getString(R.string.download_file_and_block_size), totalSize, blockSize));

        onPrepared();
    }

    //根据文件大小计算线程数
    private void computeThreadNum() {
        if (!acceptRanges) {
            //不支持分段下载的话只能把数据全部下载完
            threadNum = 1;
        } else {
            // One thread per full 2,097,152 bytes, kept between 1 and 4: 5,242,880 bytes gives 2
            // threads, 1,048,576 gives 0 raised to 1, and 100 MB gives 50 capped at 4.
            threadNum = Math.max(1, Math.min((int) (totalSize / (2048 * 1024)), 4));
        }
    }

    //开始多线程下载
    private void startThreads() throws IOException {
        //建立一个文件，预分配和下载文件大小一致的磁盘空间
        // Preallocation lets each thread write its block at its own offset. A failure here ends
        // the download: startFileDownload reports it as 1002.
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            if (totalSize > 0) {
                raf.setLength(totalSize);//占用totalSize大小的空间
            }
        } finally {
            raf.close();
        }

        for (int i = 0; i < threads.length; i++) {//开启线程下载
            // A block is started only if its saved byte count is below blockSize and the file is
            // not yet complete; otherwise its slot stays null and the monitor skips it.
            if (blockProgress.get(i + 1) < blockSize && downloadedSize < totalSize) {//此线程未完成下载
                threads[i] = new DownloadThread(this, downloadUrl, saveDir,
                        fileName, blockSize, blockProgress.get(i + 1), i + 1);
                threads[i].setPriority(7);
                threads[i].start();
            } else {
                threads[i] = null;
            }
        }

        // Resets the stall clock so the 60-second check in monitorProgress measures from now
        // rather than from an earlier run.
        lastUpdateTime = System.currentTimeMillis();
        // Persists the initial per-thread counts, including the zero entries of a fresh start,
        // before the calling thread blocks in monitorProgress until the download ends.
        DownloadTempDao.getInstance().saveProgress(taskKey, blockProgress);
        monitorProgress();//监控进度
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 监控进度
     */
    protected void monitorProgress() {
        // 循环判断所有线程是否完成下载
        while (continueDownload) {
            try {
                // Polls once per sleepInterval milliseconds; an interrupt only cuts one wait short
                // and does not end the loop.
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Logger2.debug("DownloadService", "startDownload while isContinueDownload");

            //默认下载完成，如果有线程没有完成下载，则置continueDownload为true，然后继续循环监听下载进度
            continueDownload = false;

            if (!paused) {
                //下载没有暂停
                for (int i = 0; i < threads.length; i++) {
                    // Only live, unfinished workers keep the loop going; a worker that reports
                    // failure is replaced while the task is not paused.
                    if (threads[i] != null && !threads[i].getFinished()) {
                        // 如果发现线程未完成下载，判断是有有失败情况为重新下载
                        continueDownload = true;
                        //重新下载标志
                        if (!paused && threads[i].getFailed()) {
                            // The replacement is constructed with the byte count last stored for
                            // that thread ID, so it picks up from the recorded progress of its
                            // block.
                            threads[i] = new DownloadThread(this, downloadUrl, saveDir,
                                    fileName, blockSize, blockProgress.get(i + 1), i + 1);
                            threads[i].setPriority(7);
                            threads[i].start();
                        }
                    }
                }
            }

            //修改进度
            percent = (int) ((float) downloadedSize / totalSize * 100);

            Logger2.info("DownloadService", String.format(ConfigManager.getApplicationContext()
                    .getString(R.string.download_download_size_and_percent), downloadedSize, percent));

            // onProgress exceptions are caught so a failing subclass callback does not stop
            // monitoring.
            try {
                onProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Completion takes priority over the pause and stall exits: it marks the task paused
            // and leaves the loop, and the saved records are deleted below.
            if (downloadedSize >= totalSize) {
                continueDownload = false;
                setPaused(true);
                break;
            }

            // A pause set through setPaused ends monitoring; onStopped(1009) is reported only when
            // bytes remain.
            if (paused) {
                if (downloadedSize < totalSize) {
                    Logger2.info("DownloadService", ConfigManager
                            .getApplicationContext().getString(R.string.download_pause_other_cause));
                    //其他原因导致的暂停
                    onStopped(1009);
                }
                break;
            }

            //监听上次更新的时间，如果一段时间下载进度没变化，则取消下载
            if (System.currentTimeMillis() - lastUpdateTime > 60000L) {
                //超过1分钟还没下完
                if (downloadedSize < totalSize) {
                    // lastUpdateTime only moves when addDownloaded gets new bytes or threads
                    // start, so more than 60,000 ms without data pauses the task and stops it with
                    // code 1004.
                    Logger2.info("DownloadService", ConfigManager
                            .getApplicationContext().getString(R.string.download_update_time));
                    setPaused(true);
                    onStopped(1004);
                }
                break;
            }
        }

        // Records survive any exit with bytes missing, including all workers finishing short of
        // totalSize, so a later start can resume from them.
        if (downloadedSize >= totalSize) {
            //下载完毕, 删除数据库里的下载记录
            DownloadTempDao.getInstance().deleteByPath(taskKey);
        }
    }

    //开始下载
    public void startDownload() throws Exception {
        Logger2.debug("DownloadService", "download downloadUrl:" + downloadUrl);

        // Encoded once here; the encoded URL is what the HEAD request, the GET fallback and the
        // workers all use.
        downloadUrl = UrlEncoder.encode(downloadUrl);

        Logger2.debug("DownloadService", "download downloadUrl encode:" + downloadUrl);
        try {
            // Joins the download index args with underscores, for example "a_b", or "a_b_c" when a
            // third arg is present; a missing index gives an empty key, and a failure while
            // building logs and keeps the previous key.
            StringBuilder builder = new StringBuilder();
            if (downloadInfo.getDownloadIndex() != null) {
                builder.append(StringUtil.stringNotNil(downloadInfo.getDownloadIndex().getArg1()));
                builder.append("_");
                builder.append(StringUtil.stringNotNil(downloadInfo.getDownloadIndex().getArg2()));
                if (!TextUtils.isEmpty(downloadInfo.getDownloadIndex().getArg3())) {
                    builder.append("_");
                    builder.append(StringUtil.stringNotNil(downloadInfo.getDownloadIndex().getArg3()));
                }
            }
            taskKey = builder.toString();

        } catch (Exception e) {
            Logger2.error("DownloadService", e.toString());
            e.printStackTrace();
        }


        // Returns once the HEAD request is queued or the URL is rejected; the download then runs
        // on an RxJava io thread. Only the blocking GET fallback calls onFailure2: a socket
        // timeout maps to 1004, anything else goes to onRetryQuery, whose result is not used.
        queryFileSize(downloadUrl, new DownloadListener2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure2(Throwable t) {
                t.printStackTrace();
                Logger2.debug("DownloadService", "connect onFailed:");
                if (t != null && t instanceof SocketTimeoutException) {
                    onError2(1004);
                } else {
                    onRetryQuery(downloadUrl, false);
                }
            }
        });
    }

    /**
     * Only sets the flag; the monitor acts on it at its next tick.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 下载准备工作完成时被调用.
     */
    public abstract void onPrepared();

    /**
     * 下载过程中进度回调.
     */
    public abstract void onProgress() throws Exception;

    /**
     * 当发生错误的时候时候调用.
     *
     * @param code 发生的错误码.
     */
    public abstract void onError2(int code);

    /**
     * Receives 1009 when paused with bytes remaining and 1004 when no bytes arrived for over 60
     * seconds.
     */
    public abstract void onStopped(int reason);

    /**
     * 查询资源文件大小失败时回调
     *
     * @param downloadUrl 失败的downloadUrl
     * @param isReFetch   是否应该重新获取downloadUrl
     */
    public abstract boolean onRetryQuery(String downloadUrl, boolean isReFetch);

    /**
     * 更新当前下载大小
     *
     * @param size 更新的增量.
     */
    protected synchronized void addDownloaded(int size) {
        // Only positive sizes count, so a zero or negative report neither changes the total nor
        // resets the stall clock; synchronized so concurrent calls do not lose updates.
        if (size > 0) {
            downloadedSize += size;
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * 更新线程下载进度
     *
     * @param threadID 线程id.
     * @param size     下载进度.
     */
    protected synchronized void updateBlockProgress(int threadID, long size) {
        // Stores the absolute byte count for the block, not a delta, and writes it to the database
        // at once so an interrupted run can resume from it.
        blockProgress.put(threadID, size);
        DownloadTempDao.getInstance().saveThread(taskKey, threadID, size);
    }

    /**
     * 查询资源文件大小回调
     */
    public interface DownloadListener2 {


        /**
         * 查询资源文件大小成功
         */
        void onSuccess();

        /**
         * 查询资源文件大小失败
         *
         * @param t 异常对象
         */
        void onFailure2(Throwable t);

    }

    //查询文件大小
    public boolean queryFileSize(String url, DownloadListener2 listener) {
        // Goes through the HEAD path, which itself falls back to a GET when needed.
        return queryFileSizeByHead(url, listener);
    }

    //开始文件下载
    private void startFileDownload(DownloadListener2 listener) {
        Logger2.info("DownloadService", "下载内容大小=" + totalSize);
        // A size of zero or less, such as -1 from an unreadable GET header or 0 from an unparsable
        // HEAD value, ends the task with 1001 before any file is touched.
        if (totalSize <= 0) {
            onError2(1001);
            return;
        } else {
            prepareDownload();
        }
        
        // Success is signalled after preparation but before threads start, because startThreads
        // blocks until the download ends.
        if(listener != null){
            listener.onSuccess();
        }

        try {
            startThreads();
        } catch (Exception e) {
            e.printStackTrace();
            onError2(1002);
        }
    }

    /**
     * Only a 200 response carries on; any other status reports 1010 and an empty header set
     * reports 1011, with no GET fallback in either case.
     */
    private void handleHeadResponse(Response<Void> response, DownloadListener2 listener) {
        if (response == null || 200 != response.code()) {
            onError2(1010);
        } else {
            Headers headers = response.headers();
            if (headers == null || headers.size() == 0) {
                onError2(1011);
            } else {
                for (int i = 0; i < headers.size(); i++) {
                    Logger2.debug("DownloadService", "name:" + headers.name(i) + " value:" + headers.value(i));
                }

                //获取是否接受分段下载
                acceptRanges = false;
                String acceptRangesValue = "";
                try {
                    acceptRangesValue = headers.get("Accept-Ranges");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Case-insensitive substring match, so "bytes" or "Bytes" enables ranges while
                // "none" or a missing header disables them.
                acceptRanges = StringUtil.stringNotNil(acceptRangesValue).toLowerCase()
                        .contains("bytes".toLowerCase());

                Logger2.debug("DownloadService", "isAcceptRange:" + acceptRanges);

                // Reset first so a failed parse leaves 0, which startFileDownload rejects with
                // 1001, rather than a size from an earlier query.
                totalSize = 0;//重置
                //获取文件总大小
                try {
                    contentLength = headers.get("Content-Length");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger2.debug("DownloadService", "contentLengthValue:" + contentLength);
                if (!TextUtils.isEmpty(contentLength)) {
                    try {
                        totalSize = Long.parseLong(contentLength);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The subscription is disposed before the download starts on this thread;
                // disposable was set in onSubscribe, which runs before any onNext.
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }

                // Only a missing header triggers the GET fallback; a present but unparsable value
                // goes straight on with size 0.
                if (TextUtils.isEmpty(contentLength)) {
                    fallbackToGetQuery(new IOException("Header has not Content-Length"), listener);
                } else {
                    startFileDownload(listener);
                }
            }
        }
    }

    /**
     * 通过Head请求query请求
     */
    private boolean queryFileSizeByHead(final String downloadUrl, final DownloadListener2 listener) {
        //解析baseUrl与pathUrl和queryMap对请求结果进行加解密
        final DownloadCache cache = UrlBuilder.buildCache(downloadUrl);
        // A URL that UrlBuilder cannot split, or one with an empty key, fails at once with 1000
        // and returns false; otherwise the request runs asynchronously and true is returned before
        // any answer arrives.
        if (cache != null && !TextUtils.isEmpty(cache.getKey())) {
            Logger2.debug("DownloadService", "queryFileSizeByHead: ");

            Logger2.debug("DownloadService", "baseUrl: " + cache.getKey());
            Logger2.debug("DownloadService", "pathUrl: " + cache.getTag());
            Logger2.debug("DownloadService", "queryMap: " + cache.getCache());

            Observable.create(new ObservableOnSubscribe<Response<Void>>() {

                @Override
                public void subscribe(final ObservableEmitter<Response<Void>> emitter) throws Exception {
                    // The request is assembled from the three parts of the DownloadCache and sent
                    // with the same headers as the GET fallback.
                    DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
                    builder.setUrl(cache.getKey());
                    builder.setBaseUrl(cache.getTag());
                    builder.addParams(cache.getCache());

                    Call<Void> response = builder.buildRequest().head(buildHeaders());
                    response.enqueue(new Callback<Void>() {

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            // Callbacks arriving after disposal are dropped so nothing reaches a
                            // finished subscription.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onError(t);
                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onNext(response);
                            emitter.onComplete();
                        }
                    });
                }
            })
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so handleHeadResponse and onError can dispose the subscription
                            // once the outcome is handled.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Response<Void> response) {
                            handleHeadResponse(response, listener);
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }

                            // Any HEAD transport failure falls back to the blocking GET, which
                            // runs on this io thread.
                            fallbackToGetQuery(t, listener);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


            return true;
        } else {
            Logger2.error("DownloadService", ConfigManager
                    .getApplicationContext().getString(R.string.download_url_error));
            onError2(1000);
        }

        return false;
    }

    //重试通过GET请求
    private void fallbackToGetQuery(Throwable t, DownloadListener2 listener) {
        // The GET runs only while no Content-Length has been recorded; otherwise this method does
        // nothing and reports nothing.
        if (TextUtils.isEmpty(contentLength)) {
            queryFileSizeByConnection(downloadUrl, listener);
        }

    }

    /**
     * 通过GET请求查询资源文件大小
     *
     * @param downloadUrl Url.
     * @param listener    查询资源大小回调的监听器
     */
    private boolean queryFileSizeByConnection(String downloadUrl, DownloadListener2 listener) {
        try {
            Logger2.debug("DownloadService", "queryFileSizeByHttpConnection: ");
            HttpURLConnection con = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Ten-second connect and read limits; a timeout surfaces as an IOException handed to
            // the listener, which startDownload maps to 1004.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setRequestMethod("GET");

            Map<String, Object> headers = buildHeaders();
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                con.setRequestProperty(entry.getKey(), entry.getValue().toString());
            }

            con.connect();
            // getContentLength gives -1 when the length is unknown or too large for an int, so the
            // header is parsed as a long for files over 2 GiB; if that fails too, the size stays
            // -1 and startFileDownload reports 1001.
            totalSize = con.getContentLength();
            if (totalSize < 0) {
                try {
                    totalSize = Long.parseLong(con.getHeaderField("Content-Length"));
                } catch (Exception e) {
                    totalSize = -1;
                }
            }

            try {
                // Only the headers are used; the body stream is closed unread and the connection
                // dropped before the download begins.
                InputStream is = con.getInputStream();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            con.disconnect();

            // Runs the whole download on the calling thread before returning.
            startFileDownload(listener);
            return true;

        } catch (MalformedURLException e) {
            // Each failure type reaches the listener in the same way, and the method still returns
            // true.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure2(e);
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure2(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure2(e);
            }
        }

        return true;
    }
}
