package com.obdera.imageloadlib.listener;

/**
 * Download progress of an image, 0 to 100.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
