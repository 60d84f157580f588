/*
 * Sends one image file to a file server as a multipart/form-data POST and passes the reply text to
 * resultCallback. The server URL is taken from, and removed from, the fileServerUrl entry of
 * params. The remaining entries go first as text parts, then the file under field name hello with
 * filename a.jpg and type image/jpeg, then the closing boundary. progressCallback gets a
 * percentage after each 1 KB chunk. A 200 response yields successCallback with the body, and other
 * codes or exceptions yield failCallback; the method blocks until the reply is read, so
 * ImageUploadTask runs it on its own thread.
 */
package com.obdera.revenue.newfaq.upload;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.IOUtils;
import com.obdera.revenue.newfaq.tools.FaqRequestCallback;
import com.obdera.revenue.newfaq.tools.FaqUploadProgressCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ImageUploader {
    public static void uploadImage(String filePath, Map<String, String> params, FaqUploadProgressCallback<Long> progressCallback, FaqRequestCallback<String> resultCallback) {
        // The boundary separates the parts of the body and must match the one named in the
        // Content-Type header below.
        String BOUNDARY = "---------------------------239738083042818571953359096";
        DataOutputStream out = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL realUrl = new URL(params.get("fileServerUrl"));
            // The map passed in loses this entry, so the URL is not sent as a form field.
            params.remove("fileServerUrl");
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(6 * 1000);
            conn.setReadTimeout(25 * 1000);
            conn.setRequestMethod("POST"); // 设置传送的method=POST
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary="
                    + BOUNDARY);

            StringBuilder sb = new StringBuilder();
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
            // Opens the file part after the text parts. The body reads: field parts, this header,
            // a blank line, the raw file bytes, CRLF, then the closing boundary ending in "--".
            out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"hello\"; "
                    + "filename=\"a.jpg\"" + "\r\n" +
                    "Content-Type: image/jpeg" + "\r\n\r\n");
            File f = new File(filePath);
            inputStream = new FileInputStream(f);
            byte[] buffer = new byte[1024];
            int bytes = 0;
            long uploadCount = 0;
            long all = inputStream.available();
            while ((bytes = inputStream.read(buffer)) != -1) {
                uploadCount += bytes;
                out.write(buffer, 0, bytes);
                // Casting to float before dividing keeps integer division from truncating the
                // percentage to 0. A 3000-byte file gives 34, then 68, then 100.
                long preProgress = (long) (((float) uploadCount / all) * 100);
                progressCallback.callback(preProgress, 0);
            }
            out.writeBytes("\r\n");
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            inputStream.close();
            long startSeconds = System.currentTimeMillis() / 1000;
            Logger.i("checkBill", "ResposneCode=" + conn.getResponseCode());
            Logger.i("checkBill", "响应时间1：" + (System.currentTimeMillis() / 1000 - startSeconds) + "秒");
            InputStream responseStream = null;
            // Only exactly 200 counts as success; any other code, including other 2xx codes, reads
            // the error stream and reports failure.
            boolean ok = conn.getResponseCode() == 200;
            if (ok) {
                responseStream = conn.getInputStream();
                Logger.i("checkBill", "响应时间2：" + (System.currentTimeMillis() / 1000 - startSeconds) + "秒");
            } else {//如果发生异常就走这边了
                Logger.i("checkBill", "响应时间3(异常)" + (System.currentTimeMillis() / 1000 - startSeconds) + "秒");
                responseStream = conn.getErrorStream();
            }
            InputStreamReader ir = new InputStreamReader(responseStream, "UTF-8");
            BufferedReader reader = new BufferedReader(ir);
            StringBuffer result = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            String string = result.toString();
            responseStream.close();
            ir.close();
            reader.close();
            conn.disconnect();
            Logger.i("checkBill", string);
            // The callback runs after the connection is disconnected, on the thread that called
            // uploadImage.
            if (ok) {
                resultCallback.successCallback(string);
            } else {
                resultCallback.failCallback();
            }
        } catch (Exception e) {
            Logger.e("upload", "上传图片异常" + e.getMessage());
            resultCallback.failCallback();
            e.printStackTrace();
        } finally {
            IOUtils.close(inputStream);
            IOUtils.close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
