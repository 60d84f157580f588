/*
 * OkHttp interceptor that checks the capture switch on every call and passes the request through
 * untouched when capture is off. When capture is on, it builds the request text before the call
 * goes out and copies the response body without consuming it. It then adds one CaptureRecord per
 * exchange to CaptureManager.
 */
package com.obdera.accmobile.httpcapture.manager;

import com.obdera.accmobile.httpcapture.model.CaptureRecord;
import com.obdera.accmobile.httpcapture.util.CaptureSettings;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 抓包模式打开时，把经过的每个请求及其响应记入 CaptureManager。
 * 请求内容：表单与 GET 参数转成 JSON 对象，其它请求体按 UTF-8 文本记录。
 */
public class CaptureInterceptor implements Interceptor {

    /**
     * 响应体最多记录的字节数
     */
    private static final long MAX_RESPONSE_BYTES = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Checked per request, so turning capture on or off applies from the next call.
        if (!CaptureSettings.isCaptureEnabled()) {
            return chain.proceed(request);
        }
        String requestText = readRequest(request);
        Response response = chain.proceed(request);
        // peekBody copies up to 1,048,576 bytes without consuming the body, so the caller still
        // reads the full response.
        String responseText = response.peekBody(MAX_RESPONSE_BYTES).string();
        // The timestamp is taken after the response has arrived.
        CaptureManager.getInstance().add(new CaptureRecord(request.method(), request.url().toString(),
                requestText, response.code(), responseText, System.currentTimeMillis()));
        return response;
    }

    private static String readRequest(Request request) throws IOException {
        RequestBody body = request.body();
        // A request with no body, such as a GET, records its query parameters, keeping only the
        // first value of a repeated name. A URL with no query gives {}.
        if (body == null) {
            HttpUrl url = request.url();
            JSONObject params = new JSONObject();
            for (String name : url.queryParameterNames()) {
                putQuietly(params, name, url.queryParameter(name));
            }
            return params.toString();
        }
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            JSONObject params = new JSONObject();
            for (int i = 0; i < form.size(); i++) {
                // Repeated form names overwrite each other, so the last value wins.
                putQuietly(params, form.name(i), form.value(i));
            }
            return params.toString();
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Any other body is copied into a separate Buffer and decoded as UTF-8, whatever its
        // content type.
        return buffer.readUtf8();
    }

    private static void putQuietly(JSONObject object, String name, String value) {
        try {
            // A failing put is logged and that pair is left out, so the request itself still goes
            // through.
            object.put(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
