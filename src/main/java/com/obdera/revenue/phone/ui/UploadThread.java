/*
 * Performs the image upload off the main thread: run passes the callback's file path and server
 * parameters to ImageUploader, along with the activity's progress and completion callbacks.
 */
package com.obdera.revenue.phone.ui;

import com.obdera.revenue.newfaq.upload.ImageUploader;

import java.util.Map;

class UploadThread extends Thread{
    final UploadParamsCallback callback;
    final Map<String, String> params;

    UploadThread(UploadParamsCallback callback, Map<String, String> params){
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        ImageUploader.uploadImage(callback.filePath,
                params, callback.activity.progressCallback, callback.activity.uploadCallback);
    }
}
