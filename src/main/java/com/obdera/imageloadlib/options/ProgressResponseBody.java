/*
 * Wraps an OkHttp response body to report download progress in whole percent to the
 * ProgressListener registered for the URL in ProgressRegistry.listenerMap. source() wraps the
 * upstream source once in a counting ForwardingSource and buffers it. Each read adds to a running
 * total, converts it to a percentage of the upstream content length, and notifies the listener
 * when the percentage changes. The listener reference is dropped once the total reaches the
 * content length.
 */
package com.obdera.imageloadlib.options;

import java.io.IOException;

import com.obdera.imageloadlib.listener.ProgressListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import app.imageload.ImageLog;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody upstream;
    private BufferedSource bufferedSource;
    private ProgressListener progressListener;

    public ProgressResponseBody(String url, ResponseBody upstream) {
        this.upstream = upstream;
        // Looked up once per body. When no listener is registered for the URL, it is null and
        // progress is only logged.
        progressListener = ProgressRegistry.listenerMap.get(url);
    }

    @Override
    public long contentLength() {
        return upstream.contentLength();
    }

    @Override
    public MediaType contentType() {
        return upstream.contentType();
    }

    @Override
    public BufferedSource source() {
        // Cached so that repeated source() calls share one wrapped stream and one running total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(upstream.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        long totalRead = 0;
        int lastProgress;

        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long contentLength = upstream.contentLength();
            // An unknown length (-1) gives no percentage, so only the end of stream is reported.
            if (contentLength < 0 && bytesRead != -1) {
                return bytesRead;
            }
            if (bytesRead == -1) {
                // At end of stream the total jumps to the content length. With an unknown length,
                // this gives -1 / -1 and so reports 100.
                totalRead = contentLength;
            } else {
                totalRead += bytesRead;
            }
            // Example: 2048 of 8192 bytes gives 100 * 2048 / 8192 = 25.
            int progress = (int) (100f * totalRead / contentLength);
            ImageLog.debug("ProgressResponseBody", "download progress is " + progress);
            // lastProgress starts at 0, so a first read that still rounds to 0 percent is not
            // reported.
            if (progressListener != null && progress != lastProgress) {
                progressListener.onProgress(progress);
            }
            if (progressListener != null && totalRead == contentLength) {
                // 移除
                progressListener = null;
            }
            lastProgress = progress;
            return bytesRead;
        }
    }
}
