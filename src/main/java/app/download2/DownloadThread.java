/*
 * Downloads one fixed-size block of a file with an HTTP Range request and writes it at the block's
 * own offset in a shared file, so several threads can fill one file and resume from saved
 * progress. run calls download only while downloaded is below the block length; download works out
 * the byte range, splits the URL, builds a request and subscribes to its download. writeBody seeks
 * to the start offset and copies the body, reporting each chunk to the DownloadTask and stopping
 * when the task reports a pause. The caller reads the outcome through getFinished and getFailed.
 */
package app.download2;

import android.text.TextUtils;

import app.log.Logger2;
import lib.common.download.util.UrlBuilder;

import com.obdera.dlconfig.util.utils.PhoneUtil;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.DecryptRequestBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;

/**
 * 分段下载线程
 */
public class DownloadThread extends Thread {
    // （下载地址）
    private String url;
    // （每一个线程负责下载的块大小）
    private long length;
    // 线程id
    private int threadId = -1;
    // 文件存放文件
    private File file;
    // 该线程已经下载的数据长度
    private long downloaded;
    // 下载器
    private DownloadTask downloader;
    /**
     * Set in download from threadId, length and downloaded, and used by writeBody as the seek
     * position.
     */
    private long startOffset;    // /当前线程下载开始位置
    /**
     * Inclusive last byte, clamped to the task's total size for the last block.
     */
    private long endOffset;    // /当前线程下载结束位置

    /**
     * Set in onSubscribe, then disposed in download's finally and in writeBody when a pause is
     * seen.
     */
    private Disposable disposable;

    // 判断线程是否下载完毕
    private boolean finished = false;
    /**
     * Set on an empty base URL, on any exception, on an observer error or on a write failure; this
     * class never resets it to false.
     */
    private boolean failed = false;

    /**
     * 构造函数
     */
    public DownloadThread(DownloadTask downloader, String filePath, String downloadFolder,
                          String fileName, long blockSize, long downloaded, int threadId) {
        // Takes no offsets; download derives them later. downloaded is the number of bytes this
        // block already holds, which lets the block resume.
        this.downloader = downloader;
        this.url = filePath;
        this.length = blockSize;
        this.threadId = threadId;
        this.downloaded = downloaded;
        file = new File(downloadFolder, fileName);
    }

    @Override
    public void run() {
        // A block that is already complete does nothing here, so finished stays false.
        if (downloaded < length) {// 未下载完成
            download();
        }
    }

    private void download() {
        if (downloaded < length) {// 未下载完成
            // threadId counts from 1. Resume skips bytes already written: block size 1000,
            // threadId 2 and 300 bytes done give start 1300 and end 1999. The product is computed
            // as long because length is long.
            startOffset = downloaded + (threadId - 1) * length;
            endOffset = threadId * length - 1;
            try {
                try {
                    // Example: with a 2500-byte file, block size 1000 and thread 3, the end of
                    // 2999 becomes 2500.
                    if (endOffset > downloader.getTotalSize()) {// 结束点如果大于文件总大小，也就是说当前线程是最后一个线程负责下载。
                        endOffset = downloader.getTotalSize();
                    }
                    // The URL is split into base, path and query so the request builder can take
                    // them separately; the LinkedHashMap keeps the query entries in the order
                    // getQueryMap iterates them.
                    String baseUrl = UrlBuilder.getBaseUrl(url);
                    String pathUrl = UrlBuilder.getPathUrl(url, baseUrl);
                    Map<String, Object> queryMap = new LinkedHashMap<>();
                    queryMap.putAll(UrlBuilder.getQueryMap(url));
                    Logger2.debug("BaseFile", "baseUrl: " + baseUrl);
                    Logger2.debug("BaseFile", "pathUrl: " + pathUrl);
                    Logger2.debug("BaseFile", "queryMap: " + queryMap.toString());
                    // An empty base URL fails the block without sending any request; the finally
                    // below still runs.
                    if (TextUtils.isEmpty(baseUrl)) {
                        failed = true;
                        Logger2.error("DownloadService", "线程id" + threadId + "，baseUrl is empty");
                        return;
                    }
                    DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
                    builder.setUrl(baseUrl);
                    builder.setBaseUrl(pathUrl);
                    builder.addParams(queryMap);
                    // The Range header uses the offsets above, e.g. "bytes=1300-1999".
                    builder.buildRequest().download(buildHeaders(startOffset, endOffset)).subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(ResponseBody body) {
                            Logger2.info("DownloadService", "线程id" + threadId + "，下载内容大小=" + body.contentLength() + " 需要下载大小=" + (endOffset - startOffset));
                            // writeBody runs inside onNext, so the copy happens on whichever
                            // thread the observable delivers the body on.
                            writeBody(body);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only marks the block failed; finished stays false.
                            failed = true;
                            Logger2.error("DownloadService", "线程id" + threadId + "，异常" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
            } finally {
                // Disposes the subscription once download returns, whether it succeeded, failed or
                // returned early.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * 下载是否完成
     */
    public boolean getFinished() {
        // True only after writeBody read the body to its end without a pause.
        return finished;
    }

    //构建请求头
    private WeakHashMap<String, Object> buildHeaders(long startOffset, long endOffset) {
        WeakHashMap<String, Object> weakHeaderHashMap = new WeakHashMap<>();
        weakHeaderHashMap.put("Accept", "*/*");
        weakHeaderHashMap.put("Accept-Encoding", "identity");
        weakHeaderHashMap.put("Accept-Language", "zh-CN");
        weakHeaderHashMap.put("Referer", url);
        weakHeaderHashMap.put("Charset", "UTF-8");
        weakHeaderHashMap.put("Range", "bytes=" + startOffset + "-" + endOffset);
        weakHeaderHashMap.put("User-Agent", PhoneUtil.getUserAgent());
        weakHeaderHashMap.put("Connection", "Keep-Alive");
        return weakHeaderHashMap;
    }

    /**
     * Opens the file in rwd mode, so every write to its content is written to the device
     * synchronously before the next read.
     */
    private void writeBody(ResponseBody body) {
        // 支持断点和多线程下载
        RandomAccessFile threadFile = null;
        InputStream inStream = null;
        try {
            // Only the parent folder is created; RandomAccessFile creates the file itself.
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            }
            // 读取流
            inStream = body.byteStream();
            byte[] buffer = new byte[1024 * 100];// 100kb
            // 随机访问流
            threadFile = new RandomAccessFile(this.file, "rwd");
            threadFile.seek(this.startOffset);// 移动文件的记录指针到开始处
            int offset;// 每次读取大小
            boolean paused = false;
            while ((offset = inStream.read(buffer, 0, 1024 * 100)) != -1) {
                // The pause check comes after each read, so the chunk just read is dropped.
                // Because downloaded counts only written bytes, a resume fetches that chunk again.
                if (downloader.isPaused()) {
                    if (!disposable.isDisposed()) disposable.dispose();
                    paused = true;
                    break;
                } else {
                    threadFile.write(buffer, 0, offset);
                    // The block's running total goes to updateBlockProgress for resume, while
                    // addDownloaded adds only this chunk's size to the task's overall count.
                    downloaded += offset;// 记录该线程的下载的长度
                    downloader.updateBlockProgress(threadId, downloaded);// 更新该线程的下载进度
                    downloader.addDownloaded(offset);// 添加已完成进度
                }
            }
            Logger2.info("DownloadService", "线程id" + threadId + "，parseResponse已下载=" + downloaded);
            // Not marked finished when the loop stops because of a pause.
            finished = !paused;
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; both
            // catches mark the block failed.
            e.printStackTrace();//内存溢出
            failed = true;
            Logger2.error("DownloadService", "线程id" + threadId + "，parseResponse异常" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            Logger2.error("DownloadService", "线程id" + threadId + "，parseResponse异常" + e.toString());
        } finally {
            // 关闭流
            if (threadFile != null) {
                try {
                    threadFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A block can be neither finished nor failed, for example after a pause or when no body
     * arrived.
     */
    public boolean getFailed() {
        return failed;
    }
}
