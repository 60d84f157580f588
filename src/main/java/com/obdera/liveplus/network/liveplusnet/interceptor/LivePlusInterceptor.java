/*
 * Adds a User-Agent header to GET and POST requests through DLCommonParamsUtil, sends them, logs
 * text responses, and retries once with a fresh Authorization token when the server reports an
 * expired token. intercept drives the sequence: setCommonParams, chain.proceed, normalRequest to
 * read and log the body, then tokenCheck to inspect that body. Reading a ResponseBody consumes it.
 * For that reason normalRequest and tokenCheck both rebuild the response from the bytes they read,
 * using createNewResponse, so the next step and the caller still get a readable body. getInstance
 * returns one shared instance, held in a nested holder class.
 */
package com.obdera.liveplus.network.liveplusnet.interceptor;

import com.obdera.liveplus.network.token.TokenUtil;
import com.obdera.liveplus.network.util.DLCommonParamsUtil;
import com.pritaren.liveplus.log.LPLog;

import okio.Buffer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @description :  拦截器
 */
public class LivePlusInterceptor implements Interceptor {

    /**
     * OkHttpRequestMonitor uses this class's simple name as its tag too, so both write under the
     * same log tag.
     */
    private final String TAG = LivePlusInterceptor.class.getSimpleName();

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call, and class initialization runs once.
     */
    private static final class LivePlusInterceptorHolder {
        private static final LivePlusInterceptor LIVE_PLUS_INTERCEPTOR = new LivePlusInterceptor();
    }

    /**
     * 创建新的response
     *
     * @param response
     * @param mediaType
     * @param byteData
     * @return
     */
    private Response createNewResponse(Response response, MediaType mediaType, byte[] byteData) {
        Response newResponse;
        // When no bytes were read (a null array or length 0), the body is replaced by an empty one
        // of the same media type. The consumed original is never reused.
        if (response == null || byteData == null || byteData.length == 0) {
            newResponse = response.newBuilder()
                    .headers(response.headers())
                    .body(ResponseBody.create(mediaType, ""))
                    .build();
        } else {
            // Keeps the status, headers and everything else of the original response, and swaps in
            // only a fresh body built from the bytes already read.
            newResponse = response.newBuilder()
                    .headers(response.headers())
                    .body(ResponseBody.create(mediaType, byteData))
                    .build();
        }
        return newResponse;
    }

    public static LivePlusInterceptor getInstance() {
        return LivePlusInterceptorHolder.LIVE_PLUS_INTERCEPTOR;
    }

    /**
     * 判断MediaType是否是文本
     *
     * @param mediaType
     * @return
     */
    private boolean isTextMediaType(MediaType mediaType) {
        // Counts as text when the main type contains "text" (e.g. text/html) or the full type
        // string contains "json" (e.g. application/json;charset=UTF-8). A null type is never text,
        // so binary bodies and bodies without a type pass through unread.
        return mediaType != null && (mediaType.type().contains("text") || mediaType.toString().contains("json"));
    }

    /**
     * 通用处理
     *
     * @param request
     * @param response
     * @param requestStartTime
     * @return
     * @throws IOException
     */
    private Response normalRequest(Request request, Response response, long requestStartTime)
            throws IOException {
        // A null response gives null here, and intercept then hands that null to tokenCheck, which
        // also returns null.
        if (response == null || request == null) {
            return null;
        }
        Response newResponse = response;
        // Taken before body.bytes(), so the logged duration does not include reading the body in
        // this method.
        long responseEndTime = System.currentTimeMillis();
        MediaType mediaType = null;
        ResponseBody body = response.body();
        if (body != null) {
            mediaType = body.contentType();
        }
        if (body != null && isTextMediaType(mediaType)) {
            // contentLength() is -1 when the length is unknown, and -1 also passes the
            // 1,048,576-byte limit. Bodies declaring a larger length are neither logged nor
            // rebuilt.
            if (body != null && body.contentLength() < 1024 * 1024) {
                byte[] responseBody = body.bytes();
                String responseBodyStr = "";
                if (responseBody.length > 0) {
                    // Decoded with the platform default charset, not with the charset from the
                    // media type.
                    responseBodyStr = new String(responseBody);
                }
                printLog(request, response, responseBodyStr, responseEndTime - requestStartTime);
                // Required, because bytes() has drained the original body; tokenCheck and the
                // caller read this copy instead.
                newResponse = createNewResponse(response, mediaType, responseBody);
            }
        }
        return newResponse;
    }

    /**
     * @description : 打印本次网络请求日志
     */
    private void printLog(Request request, Response response, String responseBodyStr, long time) {
        try {
            String requestParams = "";
            // For POST the serialized body is logged. Other methods log the URL, which already
            // holds any query parameters, so the Request and params lines show the same text.
            if ("POST".equals(request.method())) {
                requestParams = requestBodyToString(request.body());
            } else {
                requestParams = request.url().toString();
            }
            LPLog.D(TAG,
                    " \n---------------------------------" +
                            "\n| Request :" + request.url() +
                            "\n| params  :" + requestParams +
                            "\n| Response:" + responseBodyStr +
                            "\n| duration:" + time + "ms" +
                            "\n---------------------------------");
        } catch (Exception e) {
            // Any failure while building the log line, such as a body that cannot be written out,
            // is swallowed, so logging never fails the request.
            e.printStackTrace();
        }

    }

    /**
     * @param requestBody request  body对象
     * @return 请求参数String
     * @throws IOException
     */
    private String requestBodyToString(RequestBody requestBody) throws IOException {
        // Serializes the body into an in-memory okio Buffer and reads the whole buffer back as
        // UTF-8 text.
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * 设置通用参数
     *
     * @param request
     * @return
     */
    private Request setCommonParams(Request request) {
        if (request == null) {
            return request;
        }
        Request newRequest = request;
        // The method name is upper-cased before matching; requests other than GET and POST come
        // back unchanged.
        String requestType = newRequest.method().toUpperCase();

        switch (requestType) {
            case "GET":
                newRequest = DLCommonParamsUtil.getRequestUrl(request);
                break;
            case "POST":
                newRequest = DLCommonParamsUtil.postAddCommonParams(request);
                break;
            default:
                break;
        }
        return newRequest;
    }

    /**
     * Reads the body rebuilt by normalRequest a second time to ask TokenUtil whether the server
     * reported an expired token. On true, the new token has already been stored, and the request
     * is rebuilt, given the common params again and sent. The retry's response is returned without
     * logging, size checks or another token check. On false, the body is rebuilt once more for the
     * caller. Non-text bodies and bodies declaring more than 1 MB skip the check and pass through
     * as they are.
     */
    private Response tokenCheck(Chain chain, Request currRequest, Response currResponse) throws IOException {
        if (currResponse == null || currRequest == null) {
            return null;
        }
        Response newResponse = currResponse;
        MediaType mediaType = null;
        ResponseBody body = currResponse.body();
        if (body != null) {
            mediaType = body.contentType();
        }
        if (body != null && isTextMediaType(mediaType) && body.contentLength() < 1024 * 1024) {
            byte[] responseBody = body.bytes();
            String responseBodyStr = "";
            if (responseBody.length > 0) {
                responseBodyStr = new String(responseBody);
            }

            //判断返回的数据中token是否过期，过期则带新token重新请求
            if (TokenUtil.checkTokenResponse(responseBodyStr)) {
                // Starts from chain.request() rather than currRequest because setCommonParams
                // below appends User-Agent again with addHeader. Starting from currRequest would
                // send that header twice. header() replaces any earlier Authorization value.
                Request re_request = chain.request().newBuilder()
                        .header("Authorization", TokenUtil.getLiveToken())
                        .build();
                re_request = setCommonParams(re_request);
                // If the retry throws, the error is passed on to the caller.
                try {
                    newResponse = chain.proceed(re_request);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            } else {
                newResponse = createNewResponse(currResponse, mediaType, responseBody);
            }
        }
        return newResponse;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request == null) {
            // With no request there is nothing to decorate, so the call goes on without common
            // params, logging or the token check.
            return chain.proceed(chain.request());
        }

        // Taken before the common params are added, so the logged duration also covers that step
        // and the network round trip.
        long requestStartTime = System.currentTimeMillis();
        request = setCommonParams(request);

        Response response = chain.proceed(request);
        // Must run before tokenCheck, because it replaces the consumed body with a readable copy
        // that tokenCheck then reads.
        response = normalRequest(request, response, requestStartTime);

        //token处理
        response = tokenCheck(chain, request, response);

        return response;
    }

    /**
     * Private, so the instance from getInstance is the only one.
     */
    private LivePlusInterceptor() {

    }

}
