/*
 * Callback for one download's lifecycle: start, file size and progress, pause, error, and what
 * happens to a finished file.
 */
package com.obdera.dlupdate.service;

import java.io.File;

public interface DownloadCallback {

    void onStart();

    void onProgress(float percent, long size);

    void onFileSize(long size);

    boolean onFileReady(File file);

    boolean interceptComplete(File file);

    void onPaused(String message);

    void onError(String error);

}
