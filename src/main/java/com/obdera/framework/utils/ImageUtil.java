/*
 * Fetches a url over HttpURLConnection and streams the response body into a file, reporting
 * success as a boolean.
 */
package com.obdera.framework.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具类
 */
public class ImageUtil {

    /**
     * 下载图片到 filePath；成功（HTTP 200 且写完）返回true，失败时不留下文件
     */
    public static boolean download(String url, String filePath) {
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 fails here. The finally block still runs and deletes
            // whatever file already sits at filePath.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; if it fails, opening the stream below throws
                // and the method returns false.
                parent.mkdirs();
            }
            in = connection.getInputStream();
            // Opening the stream truncates any existing file at this path.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // Set only after every byte has been written and flushed; an exception before this
            // point leaves ok false.
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            com.obdera.dlconfig.util.utils.IOUtils.close(in);
            com.obdera.dlconfig.util.utils.IOUtils.close(out);
            if (connection != null) {
                connection.disconnect();
            }
            // A failed or partial download is removed, so no truncated image remains.
            if (!ok && file.exists()) {
                file.delete();
            }
        }
        return ok;
    }
}
