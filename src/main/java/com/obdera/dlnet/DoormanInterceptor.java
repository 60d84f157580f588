/*
 * Intercepts OkHttp calls to encrypt and time-stamp RequestBodyImpl bodies and to recover from
 * error replies. Before the first send it adds the stored or fetched public key and an
 * RSA-encrypted AES key, may stamp a server time, and adds common parameters to GET and POST
 * requests. ChainCall buffers text replies so their codes can be read. errorCode -13 refreshes the
 * server time and -6 the public key, each followed by a resend; 401 with code 101 requests a new
 * token; other statuses of 300 or more go to a backup host. Key and time are shared singleton
 * fields, also kept in preferences.
 */
package com.obdera.dlnet;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlnet.doorman.AESUtil;
import com.obdera.dlnet.doorman.GetPublicKeyApi;
import com.obdera.dlnet.doorman.GetServiceTimeApi;
import com.obdera.dlnet.doorman.RSAUtil2;
import com.obdera.dlnet.doorman.RequestBodyImpl;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class DoormanInterceptor implements Interceptor {
    private static final String TAG = "g";

    /**
     * Shared by every request through the singleton. It is set from preferences, from a fetch, or
     * as a side effect of shouldUpdatePublicKey, and encryptBody reads it.
     */
    private volatile String publicKey;
    /**
     * Same sharing as publicKey. It is written by fetchServiceTime or shouldUpdateServiceTime and
     * read by applyServiceTime.
     */
    private volatile String serviceTime;
    /**
     * Upper bound on backup-host resends in retryWithBackupHost, fixed once in the constructor.
     */
    private int maxRetryTimes;

    /**
     * True only while a fetch is running its network call. intercept checks these flags and then
     * calls the synchronized fetch method, which makes the request wait for the running fetch and
     * reuse its result.
     */
    private volatile boolean fetchingPublicKey = false;
    private volatile boolean fetchingServiceTime = false;

    /**
     * The holder class delays construction, and so the "RETRY_TIMES" lookup, until the first call;
     * class initialisation guarantees a single instance.
     */
    public static DoormanInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final DoormanInterceptor INSTANCE = new DoormanInterceptor();
    }

    /**
     * 根据请求参数判断是否需要更新公钥
     */
    private boolean shouldUpdatePublicKey(Request request) {
        // Returns true only when the stored key is non-empty and differs from the body's
        // "publicKey" field, and then copies the stored key into publicKey. Example: stored "K2"
        // with body "K1" gives true and publicKey becomes "K2". fetchPublicKey reads true as a
        // newer key already fetched and skips the network.
        if (null == request) return false;
        try {
            RequestBody requestParamsBody = request.body();
            if ((requestParamsBody instanceof RequestBodyImpl)
                    && (((RequestBodyImpl) requestParamsBody).getContent() != null)) {
                String placeholder = new String(((RequestBodyImpl) requestParamsBody).getContent());
                if (!StringUtil.isEmpty(placeholder)) {
                    // A body that is not a JSON object throws here, which the catch turns into
                    // false.
                    JSONObject jPlaceholder = new JSONObject(placeholder);
                    String pKey = jPlaceholder.optString("publicKey");

                    String localPublicKey = AppFramePreference
                            .getInstance()
                            .getString("public_key_sp", "");
                    if (!(StringUtil.isEmpty(localPublicKey))) {
                        if (!localPublicKey.equals(pKey)) {
                            publicKey = localPublicKey;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 根据请求参数判断是否需要更新lt
     */
    private boolean shouldUpdateServiceTime(Request request) {
        // Same check as shouldUpdatePublicKey, applied to the "lt" field and the "SERVICE_TIME"
        // preference; a true result also sets serviceTime.
        if (null == request) return false;
        try {
            RequestBody requestParamsBody = request.body();
            if ((requestParamsBody instanceof RequestBodyImpl)
                    && (((RequestBodyImpl) requestParamsBody).getContent() != null)) {
                String placeholder = new String(((RequestBodyImpl) requestParamsBody).getContent());
                if (!StringUtil.isEmpty(placeholder)) {
                    JSONObject jPlaceholder = new JSONObject(placeholder);
                    String paramsLt = jPlaceholder.optString("lt");

                    String localServiceTime = AppFramePreference
                            .getInstance()
                            .getString("SERVICE_TIME", "");
                    if (!StringUtil.isEmpty(localServiceTime)) {
                        if (!localServiceTime.equals(paramsLt)) {
                            serviceTime = localServiceTime;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    private boolean needsEncryption(Request request) {
        // True for a RequestBodyImpl whose JSON has a "params" entry, an empty or missing
        // "publicKey" and a non-empty password. {"params":"x"} with password "p" qualifies; a body
        // that already carries publicKey does not.
        if (null == request) return false;
        try {
            RequestBody requestBody = request.body();
            if ((requestBody instanceof RequestBodyImpl)
                    && (((RequestBodyImpl) requestBody).getContent() != null)) {
                String placeholder = new String(((RequestBodyImpl) requestBody).getContent());
                if (!StringUtil.isEmpty(placeholder)) {
                    JSONObject jsonObject = new JSONObject(placeholder);
                    String publicKey = jsonObject.optString("publicKey");
                    String password = ((RequestBodyImpl) requestBody).getPassword();
                    if (StringUtil.isEmpty(publicKey) &&
                            jsonObject.has("params") &&
                            !StringUtil.isEmpty(password)) {
                        return true;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches any RequestBodyImpl, whether or not encryptBody has already filled it in.
     */
    private boolean isEncryptedBody(Request request) {
        if (null == request) return false;
        return (request.body() instanceof RequestBodyImpl);
    }


    private Request encryptBody(Request request) {
        try {
            // Changes nothing while publicKey is empty. Otherwise it writes the key and, when
            // there is a password, that password RSA-encrypted with the key as "aesKey". The body
            // is rebuilt with the same content type and password so later steps can read both
            // again. An exception leaves the original request.
            if (!TextUtils.isEmpty(publicKey)) {
                RequestBody requestBody = request.body();
                if ((requestBody instanceof RequestBodyImpl)
                        && (((RequestBodyImpl) requestBody).getContent() != null)) {
                    String placeholder = new String(((RequestBodyImpl) requestBody).getContent());
                    if (!StringUtil.isEmpty(placeholder)) {
                        JSONObject jsonObject = new JSONObject(placeholder);
                        jsonObject.put("publicKey", publicKey);
                        String password = ((RequestBodyImpl) requestBody).getPassword();
                        if (!StringUtil.isEmpty(password)) {
                            jsonObject.put("aesKey", RSAUtil2.encryptString(password, RSAUtil2.getPublicKey(publicKey)));
                        }
                        String params = jsonObject.toString();

                        request = request.newBuilder()
                                .method(request.method(), RequestBodyImpl.create(requestBody.contentType(), params, password))
                                .build();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    private Request applyServiceTime(Request request) {
        try {
            // Changes nothing while serviceTime is empty. It always sets "lt", and rewrites the
            // AES-encrypted "params" only when both params and a password exist. A decrypt or JSON
            // failure is caught, and the request is returned without any change because request is
            // reassigned only at the end.
            if (!TextUtils.isEmpty(serviceTime)) {
                RequestBody requestBody = request.body();
                if ((requestBody instanceof RequestBodyImpl)
                        && (((RequestBodyImpl) requestBody).getContent() != null)) {
                    String placeholder = new String(((RequestBodyImpl) requestBody).getContent());
                    if (!StringUtil.isEmpty(placeholder)) {
                        JSONObject jsonObject = new JSONObject(placeholder);
                        jsonObject.put("lt", serviceTime);
                        // 填时间
                        String password = ((RequestBodyImpl) requestBody).getPassword();
                        if (jsonObject.has("params")) {
                            String encryptParam = jsonObject.optString("params");
                            if (!StringUtil.isEmpty(encryptParam) && !StringUtil.isEmpty(password)) {
                                String params = AESUtil.decrypt(encryptParam, password);
                                JSONObject jParam = new JSONObject(params);
                                jParam.put("time", serviceTime);
                                jParam.put("ltime", serviceTime);
                                // outKey is the MD5 of a fixed prefix joined to the time, so it
                                // changes whenever serviceTime changes.
                                jParam.put("outKey", MD5.getMD5("SALT_PLACEHOLDER" + serviceTime));
                                jsonObject.put("params", AESUtil.encrypt(jParam.toString(), password));
                            }
                        }
                        String paramsContent = jsonObject.toString();

                        request = request.newBuilder()
                                .method(request.method(), RequestBodyImpl.create(requestBody.contentType(), paramsContent, password))
                                .build();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * 根据请求类型分别进行参数拼接
     */
    private Request addCommonParams(Request request) {
        // Only GET and POST are touched; other methods such as PUT go out without common
        // parameters or headers.
        if (request == null) return request;

        switch (request.method().toUpperCase()) {
            case "GET":
                request = CommonParamsHelper.addCommonParamsToUrl(request);
                break;
            case "POST":
                request = CommonParamsHelper.addCommonParamsToForm(request);
                break;
        }
        return request;
    }


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (request == null) return chain.proceed(chain.request());
        //获取request参数，包含公钥的时候去更新公钥，不包含公钥的时候将本地公钥加入到参数中
        if (needsEncryption(request)) {
            this.publicKey = AppFramePreference
                    .getInstance()
                    .getString("public_key_sp", "");
            if (StringUtil.isEmpty(this.publicKey)) {
                fetchPublicKey(request);
            }
            request = encryptBody(request);
        }
        // Time is stamped before the first send only while another thread's fetch is running. The
        // synchronized fetchServiceTime makes this request wait for that fetch and reuse its
        // value.
        if (this.fetchingServiceTime && isEncryptedBody(request) && fetchServiceTime(request)) {
            request = applyServiceTime(request);
        }

        // Same wait-and-reuse for the public key. addCommonParams runs on the outgoing request,
        // and ChainCall keeps that request, so the resends below carry its query, form fields and
        // headers.
        ChainCall chainCall = executeCall(chain, addCommonParams(
                this.fetchingPublicKey && isEncryptedBody(request) && fetchPublicKey(request)
                        ? encryptBody(request) : request));

        request = chainCall.getRequest();
        Response response = chainCall.getResponse();
        String responseBody = chainCall.getResponseBody();

        // A -13 reply is handled first: the time is refreshed and the request resent, and only if
        // that reply is -6 is the key refreshed and the request sent a third time. The else branch
        // swaps key and time. Either path sends at most three times before any host retry.
        if (isEncryptedBody(request) && needsServiceTimeRefresh(request, response, responseBody)) {
            if (fetchServiceTime(request)) {
                request = applyServiceTime(request);
                chainCall = executeCall(chain, request);
                response = chainCall.getResponse();
                responseBody = chainCall.getResponseBody();
                // encryptBody starts from the current body, so the "lt" and params stamped just
                // before are kept while publicKey and aesKey are replaced.
                if (needsPublicKeyRefresh(request, response, responseBody) && fetchPublicKey(request)) {
                    request = encryptBody(request);
                    chainCall = executeCall(chain, request);
                    response = chainCall.getResponse();
                    responseBody = chainCall.getResponseBody();
                }
            }
        } else {
            if (isEncryptedBody(request) && needsPublicKeyRefresh(request, response, responseBody)) {
                if (fetchPublicKey(request)) {
                    request = encryptBody(request);
                    chainCall = executeCall(chain, request);
                    response = chainCall.getResponse();
                    responseBody = chainCall.getResponseBody();
                    if (needsServiceTimeRefresh(request, response, responseBody) && fetchServiceTime(request)) {
                        request = applyServiceTime(request);
                        chainCall = executeCall(chain, request);
                        response = chainCall.getResponse();
                        responseBody = chainCall.getResponseBody();
                    }
                }
            }
        }
        //登录过期
        if (handleLoginExpired(response, responseBody)) {
            return response;
        }

        //失败重连重试次数
        return retryWithBackupHost(chain, request, response);
    }


    private DoormanInterceptor() {
        // Falls back to 3 when "RETRY_TIMES" is missing or not an Integer; a configured 1 allows
        // at most one backup-host resend.
        Object object = ConfigManager.getConfiguration("RETRY_TIMES");
        JsonParser parser = new JsonParser();
        if (null == object || !(object instanceof Integer)) {
            this.maxRetryTimes = 3;
        } else {
            this.maxRetryTimes = (int) object;
        }
    }

    /**
     * 接口返回-13 需要重新调用服务器时间
     */
    private boolean needsServiceTimeRefresh(Request request,
                                            Response response,
                                            String body) {
        // Needs a non-empty buffered body, a URL containing "/op/" and errorCode -13. A non-JSON
        // body gives false through the catch, and a missing errorCode reads as 0.
        if (request == null || response == null) return false;
        if (TextUtils.isEmpty(body)) return false;
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl != null) {
                String url = httpUrl.toString();
                if (TextUtils.isEmpty(url)) {
                    return false;
                } else {
                    if (url.contains("/op/")) {
                        JSONObject jsonObject = new JSONObject(body);
                        int errorCode = jsonObject.optInt("errorCode");
                        if (-13 == errorCode) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 接口返回-6 需要获取公钥,后续请求需要将公钥带上
     */
    private boolean needsPublicKeyRefresh(Request request,
                                          Response response,
                                          String body) {
        if (response == null) return false;
        if (TextUtils.isEmpty(body)) return false;
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl != null) {
                String url = httpUrl.toString();
                if (TextUtils.isEmpty(url)) {
                    return false;
                } else {
                    // Any URL containing "op" anywhere matches, which is a wider test than the
                    // "/op/" check for -13. errorCode must be -6.
                    if (url.contains("op")) {
                        JSONObject jsonObject = new JSONObject(body);
                        int errorCode = jsonObject.optInt("errorCode");
                        if (-6 == errorCode) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 接口返回为401且code为101时,token已过期
     */
    private boolean handleLoginExpired(Response response, String responseBody) {
        // The body is parsed only for a 401. Code 101 asks UserTokenApi for a token and returns
        // true; any other code, or unparseable JSON, returns false.
        if (response != null && 401 == response.code() && !TextUtils.isEmpty(responseBody)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseBody);
                int code = jsonObject.optInt("code");
                if (101 == code) {
                    new UserTokenApi().requestToken();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    /**
     * A fresh ChainCall for each send keeps request, response, buffered body and timing from
     * leaking between attempts.
     */
    private ChainCall executeCall(@NonNull Chain chain, Request request) throws IOException {
        ChainCall chainCall = new ChainCall(chain, request);
        chainCall.execute();
        return chainCall;
    }

    /**
     * 获取公钥， 为节省时间，公钥保存起来不再重复获取
     */
    private synchronized boolean fetchPublicKey(Request request) {
        // synchronized serialises fetches on the singleton. A thread that waited here finds
        // through shouldUpdatePublicKey that the stored key now differs from its body, and uses
        // that key without fetching again.
        if (shouldUpdatePublicKey(request)) return true;

        this.fetchingPublicKey = true;
        // Succeeds only for JSON with success true and a non-empty "result". That result becomes
        // publicKey and is saved under "public_key_sp", so {"success":true,"result":"K"} stores
        // "K". On every exit path the fetching flag is cleared.
        String publicKeyReq = new GetPublicKeyApi().getPublicKeySync();
        if (!TextUtils.isEmpty(publicKeyReq)) {
            JSONObject jo;
            try {
                jo = new JSONObject(publicKeyReq);
                boolean success = jo.optBoolean("success");
                if (success) {
                    this.publicKey = jo.optString("result");
                    if (!TextUtils.isEmpty(this.publicKey)) {
                        AppFramePreference.getInstance().saveString("public_key_sp", this.publicKey);

                        this.fetchingPublicKey = false;

                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.fetchingPublicKey = false;
        return false;
    }

    private synchronized boolean fetchServiceTime(Request request) {
        // Same pattern as fetchPublicKey, for server time saved under "SERVICE_TIME".
        if (shouldUpdateServiceTime(request)) return true;

        this.fetchingServiceTime = true;
        String sysTimeRsp = new GetServiceTimeApi().getServiceTimeSync();
        if (!TextUtils.isEmpty(sysTimeRsp)) {
            JSONObject jo;
            try {
                jo = new JSONObject(sysTimeRsp);
                boolean success = jo.optBoolean("success");
                if (success) {
                    this.serviceTime = jo.optString("result");
                    if (!TextUtils.isEmpty(this.serviceTime)) {
                        AppFramePreference.getInstance().saveString("SERVICE_TIME", serviceTime);

                        this.fetchingServiceTime = false;
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.fetchingServiceTime = false;
        return false;
    }


    @Nullable
    private Response retryWithBackupHost(@NonNull Chain chain,
                                         Request request, Response response) throws IOException {
        int retryCount = 0;
        // Retries on any status of 300 or above except 401, up to maxRetryTimes. With 3, that is
        // the first send plus up to three backup sends.
        while ((response != null && response.code() > 299 && response.code() != 401)
                && retryCount < maxRetryTimes) {
            // Only the first occurrence of the host in the full URL string is replaced, and the
            // original host is sent in the "host" header. On later passes the host is already the
            // backup one, so the next choice is made from that value.
            String oldHost = request.url().host();
            String newHost = selectBackupHost(oldHost);
            // 不需要备用域名
            if (TextUtils.isEmpty(newHost)) return response;
            String method = request.url().toString()
                    .replaceFirst(oldHost, newHost);
            Request newRequest = request.newBuilder()
                    .url(method)
                    .header("host", oldHost)
                    .build();
            // The earlier response is closed before the next proceed so its connection is
            // released; retryCount counts backup sends only.
            response.close();
            response = chain.proceed(newRequest);
            retryCount++;
        }

        return response;
    }

    private String selectBackupHost(String url) {
        // Chooses between two fixed backup addresses by substring. A host containing any of the
        // five listed words gets the first, and every other non-empty host gets the second. An
        // empty host gives "", which ends the retry loop.
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("siteone")
                || url.contains("sitetwo")
                || url.contains("sitethree")
                || url.contains("gateway")
                || url.contains("sitefour")) {
            return "203.0.113.2";
        }

        return "203.0.113.1";
    }


    /**
     * True when the type contains "text" or the whole media type string contains "json", as in
     * application/json; charset=utf-8.
     */
    private boolean isTextContent(MediaType mediaType) {
        return (mediaType != null)
                && (mediaType.type().contains("text")
                || (mediaType.toString().contains("json")));
    }


    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8. Its only use is the POST
     * debug log, where a null body throws inside that caller's try.
     */
    private String bodyToString(final RequestBody request) throws IOException {
        final RequestBody copy = request;
        final Buffer buffer = new Buffer();
        copy.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * 网络请求过程
     */
    private class ChainCall {

        private Interceptor.Chain chain;
        private Request request;
        private Response response;
        private String responseBodyString;
        private String requestLog;
        /**
         * Duration of proceed alone, set in execute before readResponseBody so the debug log can
         * show it.
         */
        private long elapsedTime;

        ChainCall(Interceptor.Chain chain, Request request) {
            this.chain = chain;
            this.request = request;
        }

        /* 真正进行网络请求 */
        private void proceed() throws IOException {
            // A null chain or request leaves response null, which every later check treats as no
            // reply.
            if (chain != null && request != null) {
                response = chain.proceed(request);
            }
        }

        Request getRequest() {
            return request;
        }


        Response getResponse() {
            return response;
        }

        String getResponseBody() {
            return responseBodyString;
        }

        /* 读取服务器返回的数据 */
        private void readResponseBody() throws IOException {
            if (response == null || request == null) return;
            MediaType mediaType = null;
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                mediaType = responseBody.contentType();
            }
            // Only text or JSON bodies under 1 MiB are buffered, and an unknown length (-1) passes
            // too. Other bodies stay unread, so responseBodyString stays null and the error-code
            // checks return false.
            if (responseBody != null
                    && isTextContent(mediaType)
                    && responseBody.contentLength() < (1024 * 1024)) {
                // bytes() consumes the stream, so the response is rebuilt below with a new body
                // holding the same bytes for the caller to read.
                byte[] contentBytes = responseBody.bytes();
                if (contentBytes.length > 0) {
                    responseBodyString = new String(contentBytes);
                } else {
                    responseBodyString = "";
                }
                try {
                    // Logging runs only in debugMode or when file logging is on. Its exceptions
                    // are caught so they never change the response.
                    if (OpsHostConfig.debugMode || Logger2.isFileEnabled()) {
                        if ("POST".equals(request.method())) {
                            requestLog = bodyToString(request.body());
                        } else {
                            requestLog = request.url().toString();
                        }
                        Logger2.debug(TAG,
                                " \n" + "---------------------------------" + "\n" +
                                        "| Request：" + requestLog + "\n" +
                                        "| Response:" + responseBodyString + "\n" +
                                        "| time:" + elapsedTime + "\n" +
                                        "---------------------------------");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(responseBodyString)) {
                    response = response
                            .newBuilder()
                            .headers(response.headers())
                            .body(ResponseBody.create(mediaType, contentBytes))
                            .build();
                } else {
                    response = response
                            .newBuilder()
                            .headers(response.headers())
                            .body(ResponseBody.create(mediaType, ""))
                            .build();
                }
            }
            try {
                release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void release() throws IOException {

        }

        /**
         * The order is needed because the response must exist before its body can be read, and the
         * timing must be set before the log inside readResponseBody uses it.
         */
        ChainCall execute() throws IOException {
            long startTime = System.currentTimeMillis();
            proceed();
            elapsedTime = System.currentTimeMillis() - startTime;
            readResponseBody();
            return this;
        }
    }
}
