/*
 * Downloads one URL into a file inside a folder, using a shared OkHttp client, and reports the
 * outcome through the main looper. start checks the URL and prepares the folder, then FetchThread
 * builds the request with the copied headers and enqueues it. The OkHttp callback streams the body
 * to savePath plus fileName, stores the elapsed time in totalTime and posts a success message, or
 * posts an error message through sendError. The handler built in the constructor turns those
 * messages into listener calls, reading the listeners only when each message is handled.
 */
package app.download.speed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.Logger2;
import app.resources.StringIds;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.IOUtils;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlconfig.util.utils.WeakHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载工具类
 */
public class SpeedDownloader {
    /**
     * Own copy of the caller's header entries, so later changes to the caller's map do not reach
     * the request; stays null when no map or an empty map is given.
     */
    private Map<String, String> headers;
    private String url;
    private String savePath;
    private String fileName;
    /**
     * Shared by every instance and created on first use by getClient.
     */
    private static OkHttpClient httpClient;
    /**
     * Checked before the request is built and again after the body is written; if it is true after
     * writing, the download is reported as an error.
     */
    private boolean cancelled = false;
    private WeakHandler handler;
    protected ProgressListener progressListener;
    protected ErrorListener errorListener;
    /**
     * Milliseconds from building the request to finishing the write. It is set on success and read
     * by the handler, and it starts at 1.
     */
    private int totalTime = 1;

    /**
     * Only stores its arguments and builds the handler; no I/O happens until start. savePath is
     * treated as the target folder and fileName as the file inside it.
     */
    public SpeedDownloader(String url, String savePath, String fileName, Map<String, String> headers) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        if (headers != null && !headers.isEmpty()) {
            this.headers = new HashMap<>();
            this.headers.putAll(headers);
        }
        initHandler();
    }

    /**
     * Double-checked lazy creation: the first caller builds a client with 10-second connect and
     * read timeouts, and later calls return that same client.
     */
    public static OkHttpClient getClient() {
        if (httpClient == null) {
            synchronized (OkHttpClient.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpClient;
    }

    private void initHandler() {
        // Bound to the main Looper, so the listener callbacks run on the main thread whatever
        // thread sent the message.
        handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 16386 leads to onSuccess and 262163 to onError; any other code returns
                // false, leaving the message unhandled by this callback.
                switch (msg.what) {
                    case 16386:// 下载成功
                        if (progressListener != null) {
                            // Passes 100 / (totalTime / 100), i.e. 10000 / totalTime, with totalTime
                            // the download's time in milliseconds: 100 for 100 and 50 for 200.
                            float multiple = totalTime / 100.0F;
                            // If totalTime is 0, multiple is 0, the division gives Infinity and
                            // the int cast yields Integer.MAX_VALUE.
                            progressListener.onSuccess((int) (100F / multiple));
                            Logger2.info("SpeedDownloader", "总用时：" + totalTime);
                        }
                        break;
                    case 262163:// 下载失败
                        // A null or non-String obj still reports an error, with an empty message.
                        String msgStr = "";
                        if (msg.obj instanceof String) {
                            msgStr = (String) (msg.obj);
                        }
                        if (errorListener != null) {
                            errorListener.onError(msgStr);
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public void start() {
        // Even this early failure is posted through the handler, so the listener hears of it
        // asynchronously on the main thread, not inside start.
        if (StringUtil.isEmpty(this.url)) {
            String msg = ConfigManager.getApplicationContext().getString(StringIds.download_url_empty);
            sendError(msg);
            return;
        }
        File file = new File(this.savePath);
        // A regular file at the folder path is removed first so that mkdirs can create the
        // directory in its place.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        // Checks again after mkdirs; if the path is still missing, the folder could not be
        // created.
        if (!file.exists()) {
            String msg = ConfigManager.getApplicationContext().getString(StringIds.download_folder_create_fail);
            sendError(msg);
            return;
        }
        // The thread only builds and enqueues the call; OkHttp's enqueue runs the callback later
        // on one of its own threads.
        new FetchThread().start();
    }

    class FetchThread extends Thread {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            final long startTime = System.currentTimeMillis();

            Request.Builder builder = new Request.Builder()
                    .url(url);
            // 拼接header
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            final Request request = builder.build();
            getClient()
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Covers connection failures and timeouts. A null exception message
                            // reaches the listener as an empty string, because the handler only
                            // accepts a String obj.
                            sendError(e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // 请求是否成功
                            if (response.isSuccessful()) {
                                InputStream is = null;
                                byte[] buf = new byte[1024];
                                FileOutputStream fos = null;
                                try {
                                    // Any earlier file at the target path is deleted, and the new
                                    // one is written from its first byte.
                                    String path = savePath + File.separator + fileName;
                                    File file = new File(path);
                                    if (file.exists()) {
                                        FileUtil.delete(path);
                                    }
                                    is = response.body().byteStream();
                                    // 下载的文件总大小
                                    long total = response.body().contentLength();
                                    fos = new FileOutputStream(file);
                                    int len;
                                    // Copies in 1 KB chunks until the end of the stream; nothing
                                    // is reported while copying.
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                    }
                                    fos.flush();
                                    // An empty file counts as a failure even after a successful
                                    // response, as does the cancelled flag being set.
                                    if (cancelled || handler == null || !file.exists() || file.length() <= 0) {
                                        String msg = ConfigManager.getApplicationContext().getString(StringIds.download_fail_size);
                                        sendError(msg);
                                    } else {
                                        // The elapsed time is stored before the message is sent,
                                        // so the handler reads this download's value.
                                        totalTime = (int) (System.currentTimeMillis() - startTime);
                                        handler.sendMessage(handler.obtainMessage(16386));
                                    }
                                } catch (Exception e) {
                                    // Any exception while writing becomes an error message;
                                    // finally closes both streams on either path.
                                    sendError(e.getMessage());
                                } finally {
                                    IOUtils.close(is);
                                    IOUtils.close(fos);
                                }
                            } else {
                                // For a non-2xx code, OkHttp's response text (protocol, code,
                                // message and URL) becomes the error message. The response is
                                // closed here because its body is never read.
                                String message = response.toString();
                                response.close();
                                sendError(message);
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing when the handler is null; otherwise posts code 262163 with the text as obj, and
     * it can be called from any thread.
     */
    private void sendError(String message) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 262163;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

}
