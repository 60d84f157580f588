/*
 * Uploads the app's error log file from external storage in two stages and reports results to a
 * Handler as message 104 for success or 105 for failure. uploadErrorLog checks the static
 * uploading and uploadEnabled flags, then on a new thread posts the file as multipart form data; a
 * reply with code 1 carries a file URL in its result field, which parseResult extracts.
 * submitFileUrl then sends that URL, with signed device parameters from buildRequestParams,
 * through the Volley queue. The uploading flag is set before the thread starts and cleared on each
 * terminal path, blocking overlapping uploads.
 */
package app.errorlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.IOUtils;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.DateUtil;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.framework.utils.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorLogUploader {

    /**
     * Receives only the empty messages 104 and 105, delivered on the thread of the Handler's
     * looper.
     */
    private Handler handler;
    private Context context;
    /**
     * Static, so one upload in flight blocks uploadErrorLog on every instance until a terminal
     * path clears it.
     */
    public static boolean uploading;
    /**
     * Starts false and nothing in this class sets it, so uploadErrorLog returns at once until
     * outside code turns it on.
     */
    public static boolean uploadEnabled;
    private String deviceId;
    private String appKey;

    /**
     * Assigned by uploadErrorLog before the worker thread starts; that thread streams its contents
     * into the request.
     */
    private File errorLogFile;

    /**
     * Device ID and app key are read once here, and every later pkey in buildRequestParams is
     * computed from these cached values.
     */
    public ErrorLogUploader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.deviceId = PhoneUtil.getDeviceUniqueID(context);
        this.appKey = PhoneUtil.getAppKey(context);
        String appVersion = PhoneUtil.getVerName(context);
    }


    /**
     * 描述 ：从返回结果中解析出文件url.
     */
    private String parseResult(String responseString) {
        // Stays empty when the response is empty, is not valid JSON, or lacks a result key; for
        // example {"code":"1","result":"u"} yields "u".
        String fileUrl = "";
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject json = new JSONObject(responseString);
                // result 是文件的url
                if (json.has("result")) {
                    fileUrl = json.getString("result");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fileUrl;
    }

    /**
     * 上传文件地址.
     */
    public void submitFileUrl(String fileUrl) {
        // Without a network the guard is cleared but no handler message is sent, so the caller
        // hears neither 104 nor 105.
        if (NetUtil.detectAvailable(context)) {
            // 获取上传所需要的基础参数
            Map<String, String> param = buildRequestParams(fileUrl);

            // The endpoint is the analysisapi property followed directly by the UPLOAD_LOG
            // property, with no separator added between them.
            String url =
                    BaseConfig.getInstance().getConfig().getProperty("analysisapi")
                            + BaseConfig.getInstance().getConfig().getProperty("UPLOAD_LOG");
            // All signed parameters travel in this URL's query; the StringRequest adds no form
            // body of its own.
            String requestUrl = StringUtil.getRequestUrl(url, param);
            Logger.d("UploadLog", "上传文件地址的url = " + requestUrl);
            // 开始发送请求
            StringRequest submitFileRequest = new StringRequest(Request.Method.POST,
                    requestUrl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Cleared before parsing, so even a malformed reply releases the guard
                            // for the next uploadErrorLog call.
                            uploading = false;
                            try {
                                JSONObject json = new JSONObject(response);
                                String code = json.getString("code");
                                Logger.d("UploadLog", "上传文件地址返回的code = " + code);
                                // Only a trimmed code of 1 counts as success (104); any other
                                // number gives 105.
                                if (Integer.parseInt(code.trim()) != 1) {
                                    handler.sendEmptyMessage(105);
                                } else {
                                    handler.sendEmptyMessage(104);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(105);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP errors reported by Volley also end with 105.
                            uploading = false;
                            handler.sendEmptyMessage(105);
                        }
                    });
            BaseVolleyApplication.getInstance().addToRequestQueue(submitFileRequest);
        } else {
            uploading = false;
        }
    }

    /**
     * 构建获取http请求参数
     *
     * @return Map<String,String>
     */
    public Map<String, String> buildRequestParams(String fileUrl) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // This one time string feeds both pkey and the time field, so the two always agree.
        String time = sdf.format(new Date());
        Map<String, String> params = new HashMap<String, String>();
        // pkey signs deviceId, appKey, time and the salt concatenated in exactly this order.
        String md5_str = deviceId + appKey + time + "YOUR_SIGN_SALT";
        params.put("pkey", SignUtil.sign(md5_str));
        params.put("deviceid", deviceId);
        params.put("versionname", AppUtil.getPackageInfo(context).versionName);
        params.put("appkey", appKey);
        params.put("content", fileUrl);
        params.put("time", time);
        return params;
    }

    /**
     * 上传错误日志文件.
     */
    public void uploadErrorLog() {
        // Returns at once while an upload is in flight or while uploads are disabled.
        if (uploading || !uploadEnabled)
            return;
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        PackageInfo pi = AppUtil.getPackageInfo(context);
        String packageName = "";
        if (pi != null) {
            packageName = pi.packageName;
        }
        // For package com.x the path is <external storage>/com.x.errorLog.txt; without PackageInfo
        // the name falls back to ".errorLog.txt".
        sdPath += java.io.File.separator + packageName + ".errorLog.txt";
        errorLogFile = new File(sdPath);
        boolean fileExists = errorLogFile.exists();
        // Only an existing, non-empty file proceeds; the flag is set here, before the thread
        // starts, so a second call in the meantime returns early.
        if (fileExists && errorLogFile.length() != 0) {
            uploading = true;
        } else {
            return;
        }
        // 开始执行上传逻辑,获取用于上传文件的服务器地址
        new Thread() {
            // Network I/O runs on this separate thread, because Android forbids blocking network
            // calls on the main thread.
            @Override
            public void run() {
                // 获取密钥串,用于提交上传数据时验证
                String sourceDate = DateUtil.getCurrentDate();
                // The signature covers the raw date, while the URL carries a copy with spaces
                // turned into %20.
                String param = sourceDate + "YOUR_SIGN_SALT";
                // 空格被过滤掉,在这里直接替换掉
                sourceDate = sourceDate.replace(" ", "%20");
                String getFileSubmitUrl = "http://manage.mobile.example/analysisApi/upload/" + "getUploadFile.shtm?pkey=" + SignUtil.sign(param)
                        + "&time=" + sourceDate;
                // The same boundary appears in the Content-Type header, before every part and in
                // the closing "--BOUNDARY--" line, so all uses must match.
                final String BOUNDARY = "---------------------------239738083042818571953359096";
                final String END = "\r\n";
                final String CHARSET = "UTF-8";
                final String TWO_HYPHEN = "--";
                HttpURLConnection connection = null;
                DataOutputStream dos = null;
                FileInputStream fis = null;
                InputStream in = null;
                HttpClient client1 = new DefaultHttpClient();
                client1.getConnectionManager().closeIdleConnections(20, TimeUnit.SECONDS);
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder sb = new StringBuilder();
                try {
                    URL url = new URL(getFileSubmitUrl);
                    // 打开联接
                    connection = (HttpURLConnection) url.openConnection();
                    // 允许读取输入流
                    connection.setDoInput(true);
                    // 允许输出写出
                    connection.setDoOutput(true);
                    // 上传文件不需要缓存
                    connection.setUseCaches(false);
                    // 连接超时设置
                    connection.setConnectTimeout(6 * 1000);
                    // 数据读取超时设置
                    connection.setReadTimeout(25 * 1000);
                    // 请求方式为POST
                    connection.setRequestMethod("POST");
                    // 设置保持连接
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    // 设置请求的字符编码
                    connection.setRequestProperty("Charset", CHARSET);
                    // 设置请求的数据类型为 multipart/form-data
                    // 文件上传的表单
                    connection.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + BOUNDARY);
                    // 预填充各种会用到的分隔信息,中间是键值对
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    // securecode signs the secure key plus this time string, so a server can check
                    // it against the time field sent alongside it.
                    String time = DateUtil.getString(new Date());
                    paramsMap.put("origin", "YOUR_ORIGIN_ID");
                    paramsMap.put("time", time);
                    String md5_str = "YOUR_SECURE_KEY" + time;
                    paramsMap.put("securecode", SignUtil.sign(md5_str, 16));
                    paramsMap.put("random", String.valueOf(new Random().nextLong()));
                    // HashMap order is arbitrary; each field becomes a part such as "--BOUNDARY",
                    // then Content-Disposition with name="time", a blank line, the value, and
                    // CRLF.
                    Object[] entries = paramsMap.entrySet().toArray();
                    int paramCount = entries.length;
                    for (int i = 0; i < paramCount; i++) {
                        stringBuilder.append(TWO_HYPHEN);
                        stringBuilder.append(BOUNDARY);
                        stringBuilder.append(END);
                        @SuppressWarnings("unchecked")
                        Map.Entry<String, String> entry = (Map.Entry<String, String>) entries[i];
                        // 表单字段数据
                        stringBuilder.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"" + END + END);
                        stringBuilder.append(entry.getValue());
                        stringBuilder.append(END);
                    }
                    // Opening the output stream starts the request, so every header above must
                    // already be set.
                    dos = new DataOutputStream(connection.getOutputStream());
                    dos.write(stringBuilder.toString().getBytes());
                    sb = sb.append(TWO_HYPHEN);
                    sb.append(BOUNDARY);
                    sb.append(END);
                    // The file goes in a part named hello with filename a.txt and type text/plain;
                    // the two ENDs below end its headers with the required blank line.
                    sb.append("Content-Disposition: form-data; name=\"" + "hello" + "\"; filename=\""
                            + "a.txt\"" + END);
                    sb.append("Content-Type: text/plain");
                    sb.append(END);
                    sb.append(END);
                    dos.writeBytes(sb.toString());
                    fis = new FileInputStream(errorLogFile.getAbsolutePath());
                    int bytes = 0;
                    byte[] bufferOut = new byte[1024];
                    // Copies the log in 1024-byte chunks, writing only the bytes each read
                    // actually returned.
                    while ((bytes = fis.read(bufferOut)) != -1) {
                        dos.write(bufferOut, 0, bytes);
                    }
                    // The CRLF ends the file content, then the boundary followed by "--" closes
                    // the multipart body.
                    dos.writeBytes(END);
                    dos.writeBytes(TWO_HYPHEN + BOUNDARY + TWO_HYPHEN + END);
                    // 关闭
                    dos.flush();
                    fis.close();
                    // 返回输入流
                    in = connection.getInputStream();
                    // Only the first response line is read, so the JSON reply must fit on one
                    // line; an empty or non-JSON reply throws and lands in the catch.
                    String response = new BufferedReader(new InputStreamReader(in, "utf-8")).readLine();

                    String result = "";
                    JSONObject json = new JSONObject(response);
                    // optString gives an empty string when code is absent, which falls to the
                    // failure branch.
                    result = json.optString("code");
                    // 判断成功与否
                    if (result != null && "1".equals(result.trim())) {
                        // 获取提交用的服务器地址
                        String submitFileUrl = parseResult(response);
                        Logger.d("UploadLog", "fileurl = " + submitFileUrl);
                        if (StringUtil.isNotNull(submitFileUrl)) {
                            submitFileUrl(submitFileUrl);
                        } else {
                            handler.sendEmptyMessage(105);
                            uploading = false;
                        }
                    } else {
                        handler.sendEmptyMessage(105);
                        uploading = false;
                    }

                } catch (Exception e) {
                    // Any failure in connecting, writing, reading or parsing ends with 105 and
                    // clears the guard.
                    e.printStackTrace();
                    handler.sendEmptyMessage(105);
                    uploading = false;
                } finally {
                    // Streams are closed and the connection dropped on both success and failure
                    // paths.
                    IOUtils.close(fis);
                    IOUtils.close(dos);
                    IOUtils.close(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

        }.start();
    }
}
