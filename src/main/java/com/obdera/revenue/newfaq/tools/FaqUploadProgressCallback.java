/*
 * Receives upload data together with an integer progress value.
 */
package com.obdera.revenue.newfaq.tools;

public interface FaqUploadProgressCallback<T> {
    void callback(T data, int progress);
}
