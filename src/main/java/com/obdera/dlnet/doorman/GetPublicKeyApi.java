/*
 * Fetches the server's public key and stores it in app preferences. Each call builds a new
 * ParamsBean from the current domain, app type, app version, a millisecond timestamp and
 * PUBLIC_KEY_PATH. That bean is serialized to JSON with GsonUtil and posted through RequestBuilder
 * to GET_TOKEN_API, over HTTPS when CommonParamsHelper.enabled is true and HTTP otherwise. The
 * listener-based request parses the response envelope, caches a non-empty result under
 * PUBLIC_KEY_SP and then notifies whichever listeners were supplied. The synchronous variant only
 * returns the raw response text.
 */
package com.obdera.dlnet.doorman;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.AppFramePreference;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.dlnet.CommonParamsHelper;
import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.SuccessListener;
import com.obdera.net.core.listener.ThrowableFailureListener;
import com.obdera.net.core.call.RequestBuilder;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class GetPublicKeyApi {
    public static final String HOST_HTTPS = "https://ops.service.example";
    public static final String HOST_HTTP = "http://ops.service.example";
    public static final String GET_TOKEN_API = "/op/";

    /**
     * 获取公钥的存储SP
     */
    public static final String PUBLIC_KEY_SP = "public_key_sp";

    /**
     * Read only when a request bean is built, so setKeyDomain and setKeyAppType must be called
     * before the request they should affect.
     */
    public String keyDomain="cdel";
    public String keyAppType="mobile";

    //公钥的资源地址
    public static final String PUBLIC_KEY_PATH = "+/key/public";

    /**
     * A new bean is built for every request, so the timestamp is the wall-clock time of that call
     * in milliseconds, written as a decimal string.
     */
    private ParamsBean getParamsBean() {
        Context context = ConfigManager.getApplicationContext();
        ParamsBean bean = new ParamsBean();
        //获取时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());
        Time time = new Time();
        time.setTime(timestamp);

        bean.setDomain(keyDomain);
        bean.setParams(time);
        bean.setAppType(keyAppType);
        bean.setPlatform("1");
        // appVersion stays unset when the context, the package info or the version name is missing
        // or empty.
        getVersion(context, bean);
        bean.setResourcePath(PUBLIC_KEY_PATH);
        return bean;
    }

    private void getVersion(Context context, ParamsBean bean) {
        if (bean != null && context != null && AppUtil.getPackageInfo(context) != null) {
            String versionName = AppUtil.getPackageInfo(context).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                bean.setAppVersion(versionName);
            }
        }
    }

    /**
     * 获取公钥API的请求
     */
    @Deprecated
    public void getPublicKey() {
        // All three listeners are null, so the only lasting effect is the preference write on
        // success, and failures are silently dropped.
        getPublicKey(null, null, null);
    }

    /**
     * Sends the same request as the listener version but neither parses the reply nor writes
     * PUBLIC_KEY_SP, so the caller gets the whole envelope.
     */
    public String getPublicKeySync() {
        ParamsBean paramsBean = getParamsBean();
        String json = "";
        // If serialization throws, json stays empty and the request is still sent with an empty
        // body.
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            json = gsonUtil.objectToJson(paramsBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scheme is chosen on every call, so a change to CommonParamsHelper.enabled applies to
        // the next request.
        String baseUrl = CommonParamsHelper.enabled ? HOST_HTTPS : HOST_HTTP;
        Response<String> exe = null;
        try {
            exe = RequestBuilder.builder()
                    .raw(json)
                    .baseUrl(baseUrl)
                    .url(GET_TOKEN_API)
                    .build()
                    .postExe();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An IOException leaves exe null and yields empty text; otherwise body() is returned as
        // is, which Retrofit leaves null for an unsuccessful HTTP status.
        if (exe == null) {
            return "";
        } else {
            return exe.body();
        }
    }


    public void setKeyAppType(String keyAppType){
        this.keyAppType=keyAppType;
    }

    public void setKeyDomain(String keyDomain){
        this.keyDomain=keyDomain;
    }

    /**
     * 获取公钥的API请求
     */
    public void getPublicKey(SuccessListener iSuccessInter, ErrorListener iErrorInter, ThrowableFailureListener iFailureInter) {
        ParamsBean paramsBean = getParamsBean();
        String json = "";
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            json = gsonUtil.objectToJson(paramsBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String baseUrl = CommonParamsHelper.enabled ? HOST_HTTPS : HOST_HTTP;

        RequestBuilder.builder()
                .raw(json)
                .baseUrl(baseUrl)
                .url(GET_TOKEN_API)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optBoolean gives false and optString gives empty text for absent
                            // fields, so a reply without "success" is treated as a failure.
                            boolean success = jsonObject.optBoolean("success");
                            String errorMsg = jsonObject.optString("errorMsg");
                            if (success) {
                                String realResult = jsonObject.optString("result");
                                // An empty result still counts as success but keeps whatever key
                                // was cached before.
                                if (!TextUtils.isEmpty(realResult)) {
                                    AppFramePreference.getInstance().saveString(PUBLIC_KEY_SP, realResult);
                                }
                                if (iSuccessInter != null) {
                                    // The listener receives the full response text, not just the
                                    // result field.
                                    iSuccessInter.onSuccess(result);
                                }
                            } else {
                                if (iErrorInter != null) {
                                    // Any server-reported failure is passed on as -334, the same
                                    // code used below for a reply that is not valid JSON.
                                    iErrorInter.onError(-334, errorMsg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (iErrorInter != null) {
                                iErrorInter.onError(-334, e.getMessage());
                            }
                        }
                    }
                })
                .failure(new ThrowableFailureListener() {
                    @Override
                    public void onFailure(Throwable errMsg) {
                        if (iFailureInter != null) {
                            // Transport-level failures go straight to the caller's failure
                            // listener, without touching the cache.
                            iFailureInter.onFailure(errMsg);
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if (iErrorInter != null) {
                            // Errors reported by RequestBuilder itself keep their own code and
                            // message.
                            iErrorInter.onError(code, msg);
                        }
                    }
                })
                .build()
                .post();
    }
}
