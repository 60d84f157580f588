/*
 * Base for request clients that turn server calls into RxJava Observables subscribed on the io
 * scheduler and observed on the Android main thread. The get and post methods go through
 * DecryptingDoorManRequest and map the returned string to the requested class with Gson. The two
 * postRaw methods go through DLDoorManRequestClient, wrapping its success, error and failure
 * callbacks in an emitter: a body whose "success" field is true is emitted, raw or as its parsed
 * "result", while other outcomes end the stream with an exception through onErrorDone. Request
 * parameters always come from setCommonParams, which subclasses may override.
 */
package com.obdera.dlbizplayer.client.client;

import android.util.Log;

import androidx.annotation.Nullable;

import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlnet.doorman.DLDoorManRequestClient;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.DecryptRequestBuilder;
import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.SuccessListener;
import com.obdera.net.core.listener.ThrowableFailureListener;


import java.util.WeakHashMap;

import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;

public abstract class BaseModelClient {

    private static final String TAG = BaseModelClient.class.getSimpleName();

    /**
     * Code for a body that is empty or parses to nothing; it continues the negative series in
     * DLErrorCode.
     */
    public static final int EMPTY_ERROR_CODE = -1004;
    public static final String EMPTY_ERROR = "返回数据为空";

    /**
     * Code given to transport failures, where no server code exists.
     */
    public static final int INTERFACE_FAIL_CODE = -1005;
    public static final String INTERFACE_FAIL = "接口调用错误";

    /**
     * Shared start of the postRaw requests: host name from HostNetConfig, the fixed base address
     * from getHostDomain and the path prefix; the caller adds resourcePath and params. It may
     * throw, and since it runs inside subscribe, RxJava routes that exception to the subscriber's
     * onError.
     */
    private DLDoorManRequestClientBuilder getDlDoorManRequestClientBuilder() throws Exception {
        return DLDoorManRequestClient.builder()
                .domain(HostNetConfig.getHostName())
                .baseUrl(getHostDomain())
                .url("/op/");
    }

    /**
     * get请求并将结果解析为 clazz 对象
     *
     */
    public <T> Observable get(final DataPolicy policy, final Class<T> clazz) {
        // Built anew per call; the mapping to clazz runs inside the chain, so an exception from
        // it, or a null it returns, ends the stream with an error.
        DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl(policy.getHost());
        builder.setBaseUrl(policy.getUrl());
        builder.addParams(setCommonParams(policy));

        return builder.buildRequest().get()
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception {
                        return GsonUtil.getInstance().jsonStringToObject(clazz, s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 数据成功不解析的post
     *
     * @param policy DataPolicy
     * @return Observable<String>
     */
    public Observable postRaw(final DataPolicy policy) {

        // Nothing is sent until subscription, and each subscriber starts its own request.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                getDlDoorManRequestClientBuilder()
                        .resourcePath(policy.getUrl())
                        .params(setCommonParams(policy))
                        .doorMan()
                        //数据成功不解析直接返回，判断数据是否为空
                        .success(new SuccessListener() {

                            @Override
                            public void onSuccess(String response) {
                                // A disposed emitter means the subscriber has left, so the
                                // response is dropped.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                try {
                                    if (!StringUtil.isEmpty(response)) {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // optBoolean yields false when "success" is missing, so
                                        // such a body is treated as a server error.
                                        if (jsonObject.optBoolean("success")) {
                                            try {
                                                // The whole response text is emitted, and the
                                                // subscriber parses it.
                                                emitter.onNext(response);
                                                emitter.onComplete();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                onErrorDone(e, emitter);
                                            }
                                        } else {
                                            // optString and optInt give an empty message and code
                                            // 0 when these fields are absent.
                                            DLDataException exception = new DLDataException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode"));
                                            onErrorDone(exception, emitter);
                                        }
                                    } else {
                                        DLDataException exception = new DLDataException("返回数据为空", EMPTY_ERROR_CODE);
                                        onErrorDone(exception, emitter);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Malformed JSON lands here as a JSONException and becomes the
                                    // stream's error.
                                    onErrorDone(e, emitter);
                                }
                            }

                        })

                        //请求错误时回调
                        .error(new ErrorListener() {
                            @Override
                            public void onError(int code, String msg) {
                                // The request library's error code and message are passed on
                                // unchanged inside a DLDataException.
                                DLDataException e = new DLDataException(msg, code);
                                onErrorDone(e, emitter);
                            }
                        })
                        //网络错误、其他错误
                        .failure(new ThrowableFailureListener() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                Log.e(TAG, "onFailure" + policy.getUrl());
                                // Transport failures always carry INTERFACE_FAIL_CODE; the message
                                // is the throwable's own or the fixed fallback.
                                DLDataException e = new DLDataException(getNetWorkFailMessage(throwable), INTERFACE_FAIL_CODE);
                                onErrorDone(e, emitter);
                            }
                        })
                        .build().post();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取请求参数
     *
     * @param policy DataPolicy
     * @return WeakHashMap<String,String>
     */
    protected WeakHashMap setCommonParams(DataPolicy policy) {

        // Hook for subclasses; the default returns the policy's own map, which is null when the
        // policy was built with null params.
        return policy.getParams();
    }

    /**
     * post请求并将返回的result解析为 clazz 对象
     *
     */
    public <T> Observable postRaw(final DataPolicy policy, final Class<T> clazz) {

        // Same flow as the raw variant, but the "result" field is parsed into clazz before
        // emitting.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {

                getDlDoorManRequestClientBuilder()
                        .resourcePath(policy.getUrl())
                        .params(setCommonParams(policy))
                        .doorMan()
                        //解析result数据，判断数据是否为空
                        .success(new SuccessListener() {

                            @Override
                            public void onSuccess(String response) {
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                try {
                                    // Returns right after signalling so the JSON parse below is
                                    // never reached with an empty body.
                                    if (StringUtil.isEmpty(response)) {
                                        DLDataException exception = new DLDataException("返回数据为空", EMPTY_ERROR_CODE);
                                        onErrorDone(exception, emitter);
                                        return;
                                    }

                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optBoolean("success")) {
                                        // A missing "result" becomes an empty string before
                                        // parsing.
                                        String result = jsonObject.optString("result");
                                        T t = GsonUtil.getInstance().jsonStringToObject(clazz, result);
                                        // A null parse result is reported with EMPTY_ERROR_CODE
                                        // instead of being emitted, since RxJava does not accept
                                        // null items.
                                        if (t == null) {
                                            DLDataException exception = new DLDataException("返回数据为空", EMPTY_ERROR_CODE);
                                            onErrorDone(exception, emitter);
                                        } else {
                                            emitter.onNext(t);
                                            emitter.onComplete();
                                        }
                                    } else {
                                        DLDataException exception = new DLDataException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode"));
                                        onErrorDone(exception, emitter);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onErrorDone(e, emitter);
                                }
                            }

                        })
                        //请求错误时回调
                        .error(new ErrorListener() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.e(TAG, "onError" + policy.getUrl());
                                DLDataException e = new DLDataException(msg, code);
                                onErrorDone(e, emitter);
                            }
                        })
                        //网络错误、其他错误
                        .failure(new ThrowableFailureListener() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                Log.e(TAG, "onFailure" + policy.getUrl());
                                DLDataException e = new DLDataException(getNetWorkFailMessage(throwable), INTERFACE_FAIL_CODE);
                                onErrorDone(e, emitter);
                            }

                        })
                        .build().post();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fixed base address for all postRaw requests.
     */
    private String getHostDomain() {
        return "https://ops.example";
    }

    /**
     * Falls back to INTERFACE_FAIL when the throwable has no message, so the error carries
     * readable text.
     */
    private String getNetWorkFailMessage(Throwable throwable) {
        String errorMessage = throwable.getMessage();
        if (StringUtil.isEmpty(errorMessage)) {
            errorMessage = INTERFACE_FAIL;
        }
        return errorMessage;
    }

    /**
     * Error paths of both postRaw methods end here. It signals only to a live subscriber; RxJava
     * ends the stream at onError, so the onComplete after it is not delivered.
     */
    private <T> void onErrorDone(Exception e, ObservableEmitter<T> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
            emitter.onComplete();
        }
    }

    /**
     * get请求，可指定字符串字段与解密字段
     *
     */
    public <T> Observable get(final DataPolicy policy, final Class<T> clazz,
                        @Nullable String[] stringKeys, @Nullable String[] decryptKeys) {
        // Like the two-argument get, but also forwards the optional key lists to the builder
        // before the request is built.
        DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl(policy.getHost());
        builder.setBaseUrl(policy.getUrl());
        builder.addParams(setCommonParams(policy));
        builder.setStringKeys(stringKeys);
        builder.setDecryptKeys(decryptKeys);
        return builder.buildRequest().get()
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception {
                        return GsonUtil.getInstance().jsonStringToObject(clazz, s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * get请求，可指定解密字段
     *
     */
    public <T> Observable get(final DataPolicy policy, final Class<T> clazz,
                        @Nullable String[] decryptKeys) {
        DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl(policy.getHost());
        builder.setBaseUrl(policy.getUrl());
        builder.addParams(setCommonParams(policy));
        builder.setDecryptKeys(decryptKeys);

        return builder.buildRequest().get()
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception {
                        return GsonUtil.getInstance().jsonStringToObject(clazz, s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * post请求并将结果解析为 clazz 对象
     *
     * @param policy DataPolicy
     */
    public <T> Observable post(final DataPolicy policy, final Class<T> clazz) {

        // Unlike postRaw, this goes through the decrypting request builder and maps the whole
        // response string to clazz, without checking a "success" field.
        DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();
        builder.setUrl(policy.getHost());
        builder.setBaseUrl(policy.getUrl());
        builder.addParams(setCommonParams(policy));
        // stringifyValues is private to DecryptRequestBuilder; buildRequest() runs it.
        builder.setDecryptKeys(new String[]{});
        return builder.buildRequest().post().map(new Function<String, T>() {
            @Override
            public T apply(String s) throws Exception {
                return GsonUtil.getInstance().jsonStringToObject(clazz, s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
