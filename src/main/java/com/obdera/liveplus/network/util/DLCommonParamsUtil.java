/*
 * Applies the common request decorations that LivePlusInterceptor adds to GET and POST requests: a
 * fixed User-Agent header. The URL and any form fields are carried over without added parameters.
 * Both public methods return a new Request, and the caller must use the returned one.
 */
package com.obdera.liveplus.network.util;

import android.net.Uri;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * description : 构造公共参数
 */
public class DLCommonParamsUtil {

    //是否是https协议
    public static boolean isHttps = true;

    /**
     * @description :  添加GET请求的公共参数
     */
    public static Request getRequestUrl(Request request) {
        final String currUrl = request.url().toString();
        String newUrl = currUrl;
        if (currUrl != null) {
            // buildUpon() adds no query parameters here, so the rebuilt URL keeps the parsed path
            // and query.
            newUrl = Uri.parse(currUrl).buildUpon().toString();
            // addHeader appends rather than replaces, so a request that already carries a
            // User-Agent gets a second value.
            request = request.newBuilder()
                    .addHeader("User-Agent", getUserAgent())
                    .url(newUrl)
                    .build();
        }

        return request;
    }

    /**
     * Always returns "LivePlus_Android".
     */
    private static String getUserAgent() {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("LivePlus_Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * @description :  添加POST请求的公共参数
     */
    public static Request postAddCommonParams(Request request) {
        Request newRequest = null;
        // A null body, or a JSON, multipart or other non-form body, fails this check. The else
        // branch then keeps that body as it is and only adds the header.
        if (request.body() instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();

            for (int i = 0; i < formBody.size(); i++) {
                // addEncoded keeps each name and value in the already-encoded form read from the
                // original, so nothing is encoded twice. The rebuilt body has the same fields in
                // the same order.
                bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }

            formBody = bodyBuilder.build();

            newRequest = request.newBuilder()
                    .addHeader("User-Agent", getUserAgent())
                    .post(formBody)
                    .build();
        } else {
            newRequest = request.newBuilder()
                    .addHeader("User-Agent", getUserAgent())
                    .build();
        }
        return newRequest;
    }

}
