/*
 * Writes a downloaded response body to a file on a background thread via FileSaver. Then, on the
 * main thread, it reports the saved path to SuccessListener and ends the request.
 */
package com.obdera.net.core.download;

import android.os.AsyncTask;

import com.obdera.net.core.listener.RequestListener;
import com.obdera.net.core.listener.SuccessListener;
import com.obdera.net.encoding.FileSaver;

import java.io.File;
import java.io.InputStream;

import okhttp3.ResponseBody;

final class DownloadTask extends AsyncTask<Object, Void, File> {

    private final RequestListener requestListener;
    private final SuccessListener successListener;

    DownloadTask(RequestListener requestListener,
                 SuccessListener successListener) {
        this.requestListener = requestListener;
        this.successListener = successListener;
    }

    @Override
    protected File doInBackground(Object... params) {
        String downloadDir = (String) params[0];
        String extension = (String) params[1];
        final ResponseBody body = (ResponseBody) params[2];
        final String fileName = (String) params[3];
        final InputStream is = body.byteStream();
        if (downloadDir == null || "".equals(downloadDir)) {
            downloadDir = "down_loads";
        }
        if (extension == null || "".equals(extension)) {
            extension = "";
        }
        if (fileName == null) {
            return FileSaver.save(is, downloadDir, extension.toUpperCase(), extension);
        } else {
            return FileSaver.save(is, downloadDir, fileName);
        }
    }

    @Override
    protected void onPostExecute(final File file) {
        super.onPostExecute(file);
        if (successListener != null) {
            successListener.onSuccess(file.getPath());
        }
        if (requestListener != null) {
            requestListener.onRequestEnd();
        }
    }
}
