/*
 * Writes a downloaded response body to a file on a background thread using FileUtil. It then
 * reports the file path and the end of the request on the main thread. Parameters arrive as an
 * Object array in the order DownloadHandler passes them.
 */
package com.obdera.liveplus.network.http.download;

import android.os.AsyncTask;

import com.obdera.liveplus.network.http.callback.IRequest;
import com.obdera.liveplus.network.http.callback.ISuccess;
import com.obdera.liveplus.network.util.FileUtil;

import java.io.File;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * SaveFileTask 写入文件任务
 */
final class SaveFileTask extends AsyncTask<Object, Void, File> {

    private final IRequest mIRequest;
    private final ISuccess mISuccess;

    SaveFileTask(IRequest iRequest, ISuccess iSuccess) {
        this.mIRequest = iRequest;
        this.mISuccess = iSuccess;
    }

    @Override
    protected File doInBackground(Object... params) {
        // These casts depend on the fixed parameter order. A different order or type throws
        // ClassCastException.
        String downloadDir = (String) params[0];
        String extension = (String) params[1];
        final ResponseBody body = (ResponseBody) params[2];
        final String name = (String) params[3];
        final InputStream is = body.byteStream();
        // A null or empty directory falls back to "down_loads".
        if (downloadDir == null || "".equals(downloadDir)) {
            downloadDir = "down_loads";
        }
        // A null extension becomes "" so that toUpperCase below cannot hit null.
        if (extension == null || "".equals(extension)) {
            extension = "";
        }
        // With no name, the extension is passed in upper and lower case, for example "PDF" and
        // "pdf" for "pdf". With a name, the three-argument overload is used.
        if (name == null) {
            return FileUtil.writeToDisk(is, downloadDir, extension.toUpperCase(), extension);
        } else {
            return FileUtil.writeToDisk(is, downloadDir, name);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);

        // Runs on the main thread. Success is reported before onRequestEnd, and not for a file
        // that could not be written (null).
        if (mISuccess != null && file != null) {
            mISuccess.onSuccess(file.getPath());
        }

        if (mIRequest != null) {
            mIRequest.onRequestEnd();
        }

    }

}
