/*
 * Uploads one AMR audio file as a multipart HTTP POST and reports the server's reply. The target
 * URL comes from the fileServerUrl entry of params, and every other entry is sent as a text form
 * field. The file is then streamed in 1 KB chunks as a part named media, with a progress
 * percentage after each chunk. A 200 response passes the body to resultCallback.successCallback;
 * any other code or any exception ends in failCallback. The calling thread is blocked for the
 * whole upload.
 */
package com.obdera.revenue.newfaq.upload;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.IOUtils;
import com.obdera.revenue.newfaq.tools.FaqRequestCallback;
import com.obdera.revenue.newfaq.tools.FaqUploadProgressCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class AmrUploader {
    public static void uploadAmr(String filePath, Map<String, String> params, FaqUploadProgressCallback<Long> progressCallback, FaqRequestCallback<String> resultCallback) {
        String BOUNDARY = "---------------------------239738083042818571953359096";
        DataOutputStream out = null;
        HttpURLConnection conn = null;
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        try {
            URL realUrl = new URL(params.get("fileServerUrl"));
            // Removing the URL changes the caller's map so the URL is not sent as a form field. If
            // the map has no fileServerUrl, the URL constructor throws and the catch reports
            // failure.
            params.remove("fileServerUrl");
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // A connection attempt gives up after 6 seconds and a read waiting for the reply after
            // 25 seconds. Both throw, which ends in failCallback.
            conn.setConnectTimeout(6 * 1000);
            conn.setReadTimeout(25 * 1000);
            conn.setRequestMethod("POST"); // 设置传送的method=POST
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary="
                    + BOUNDARY);

            StringBuilder sb = new StringBuilder();
            // Each remaining entry becomes its own part: a boundary line, a Content-Disposition
            // naming the field, a blank line, then the value.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append("--");
                sb.append(BOUNDARY);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n");
                sb.append(entry.getValue());
                sb.append("\r\n");
            }
            out = new DataOutputStream(conn.getOutputStream());
            out.write(sb.toString().getBytes());
            out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"media\"; "
                    + "filename=\"a.amr\"" + "\r\n" +
                    "Content-Type: audio/amr" + "\r\n\r\n");
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int bytes = 0;
            long uploadCount = 0;
            // For a freshly opened file stream, available reports the readable bytes, which serve
            // as the progress total. An empty file never enters the loop, so no progress is
            // reported for it.
            long all = inputStream.available();
            while ((bytes = inputStream.read(buffer)) != -1) {
                uploadCount += bytes;
                out.write(buffer, 0, bytes);
                // Gives the percent of bytes written so far, truncated: a 2500-byte file gives 40,
                // then 81, then 100.
                long preProgress = (long) (((float) uploadCount / all) * 100);
                progressCallback.callback(preProgress, 0);
            }
            out.writeBytes("\r\n");
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            inputStream.close();
            // getResponseCode blocks until the server answers, so the logged gap measures, in
            // whole seconds, the wait for the reply after the body was flushed.
            long startSeconds = System.currentTimeMillis() / 1000;
            Logger.i("checkBill", "ResposneCode=" + conn.getResponseCode());
            Logger.i("checkBill", "响应时间1：" + (System.currentTimeMillis() / 1000 - startSeconds) + "秒");
            InputStream responseStream = null;
            boolean ok = conn.getResponseCode() == 200;
            if (ok) {
                responseStream = conn.getInputStream();
                Logger.i("checkBill", "响应时间2：" + (System.currentTimeMillis() / 1000 - startSeconds) + "秒");
            } else {//如果发生异常就走这边了
                Logger.i("checkBill", "响应时间3(异常)" + (System.currentTimeMillis() / 1000 - startSeconds) + "秒");
                // For non-200 codes the error stream is read so the body can be logged. If that
                // stream is null, building the reader throws and the catch reports failure.
                responseStream = conn.getErrorStream();
            }
            InputStreamReader ir = new InputStreamReader(responseStream, "UTF-8");
            reader = new BufferedReader(ir);
            StringBuffer result = new StringBuffer();
            String line = null;
            // readLine drops line breaks, so a multi-line reply is joined into one string.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            String string = result.toString();
            responseStream.close();
            ir.close();
            reader.close();
            conn.disconnect();
            Logger.i("armUpload", string);
            if (ok) {
                resultCallback.successCallback(string);
            } else {
                resultCallback.failCallback();
            }
        } catch (Exception e) {
            Logger.e("postAmr", e.getMessage());
            resultCallback.failCallback();
        } finally {
            // Runs on every path, closing the streams and the connection even when an exception
            // skipped the closes above.
            IOUtils.close(inputStream);
            IOUtils.close(out);
            IOUtils.close(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
