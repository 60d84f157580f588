/*
 * Adds the shared parameters stored in ConfigManager under "COMMON_PARAMS", plus authorization and
 * User-Agent headers, to an OkHttp request. addCommonParamsToUrl appends each entry to the query
 * string. addCommonParamsToForm rebuilds a FormBody with the existing fields first and the shared
 * ones after, and gives any other body only the two headers. Both methods return the request
 * unchanged when the configuration value is missing or is not a Map.
 */
package com.obdera.dlnet;

import android.net.Uri;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.DLHttpUtil;

import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

public class CommonParamsHelper {

    public static boolean enabled = true;

    /**
     * Read once when the class loads and never reassigned, so every rebuilt request carries the
     * same header values.
     */
    private static String userAgent = DLHttpUtil.getUserAgent(ConfigManager.getApplicationContext());

    private static String authorization = DLHttpUtil.getAuthorization();


    /**
     * 拼接公参到url
     */
    public static Request addCommonParamsToUrl(Request request) {
        String oldUrl = request.url().toString();
        Object object = ConfigManager.getConfiguration("COMMON_PARAMS");
        if (object != null && object instanceof Map) {
            Map<String, String> paramsMap = (Map<String, String>) object;
            if (oldUrl != null) {
                // appendQueryParameter adds rather than replaces, so a key already in the URL
                // appears twice: ?a=1 with {a=2} gives ?a=1&a=2.
                Uri.Builder builder = Uri.parse(oldUrl).buildUpon();

                Set<Map.Entry<String, String>> entries = paramsMap.entrySet();

                for (Map.Entry<String, String> item : entries) {
                    builder.appendQueryParameter(item.getKey(), item.getValue());
                }
                String newUrl = builder.toString();
                Request newRequest = request.newBuilder()
                        .addHeader("authorization", authorization)
                        .addHeader("User-Agent", userAgent)
                        .url(newUrl)
                        .build();
                request = newRequest;
            }
        }

        return request;
    }


    /**
     * 拼接公参到表单
     */
    public static Request addCommonParamsToForm(Request request) {
        Object object = ConfigManager.getConfiguration("COMMON_PARAMS");
        if (object != null && object instanceof Map) {
            //表单请求
            if (request.body() instanceof FormBody) {
                // FormBody cannot be changed, so a new builder is filled. addEncoded copies the
                // existing pairs as already encoded, which keeps them from being encoded a second
                // time.
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                //把原来的参数添加到新的构造器（避免丢掉原来的(网关参数）
                for (int i = 0; i < formBody.size(); i++) {
                    bodyBuilder.addEncoded(formBody.encodedName(i),
                            formBody.encodedValue(i));
                }
                Map<?, ?> paramsMap = (Map<?, ?>) object;
                //然后继续注入公共参数
                if (paramsMap.size() > 0) {
                    Set<? extends Map.Entry<?, ?>> entries = paramsMap.entrySet();
                    for (Map.Entry<?, ?> item : entries) {
                        bodyBuilder.add(item.getKey().toString(), item.getValue().toString());//添加动态参数
                    }
                    FormBody newFormBody = bodyBuilder.build();
                    Request newRequest = request.newBuilder()
                            .addHeader("authorization", authorization)
                            .addHeader("User-Agent", userAgent)
                            .method(request.method(), newFormBody).build();
                    request = newRequest;
                }
            } else {
                //其它请求方式
                request = request.newBuilder()
                        .addHeader("authorization", authorization)
                        .addHeader("User-Agent", userAgent)
                        .build();

            }
        }

        return request;
    }


}
