// Stand-in for the CC (bokecc) SDK's DRM source reader: opens the protected stream's address over
// HTTP from a byte offset.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Only a 200 or 206 answer keeps the connection; another status, an I/O error or a null or empty
 * URL returns false, and read throws while no input stream is set.
 */
class DRMInputStreamReader {
    private HttpURLConnection connection;
    private InputStream input;
    private long contentLength = -1;
    private long lastModified;

    boolean initialize(String url, long start) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                connection.disconnect();
                return false;
            }
            input = connection.getInputStream();
            contentLength = connection.getContentLength();
            lastModified = connection.getLastModified();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    long getLastModified() {
        return lastModified;
    }

    long getContentLength() {
        return contentLength;
    }

    String getContentType() {
        return connection == null ? null : connection.getContentType();
    }

    int read(byte[] buffer) throws IOException {
        if (input == null) {
            throw new IOException("input read error");
        }
        return input.read(buffer);
    }

    void close() {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException ignored) {
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
