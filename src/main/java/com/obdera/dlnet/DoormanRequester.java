/*
 * Turns a client request into an RxJava Observable that emits the raw JSON reply string.
 * createBuilder prefills a builder with the configured host name, api name and method. requestOn
 * posts the request when subscribed on the given scheduler and maps each listener outcome to a
 * stream event; request uses the io and Android main-thread schedulers. A reply with "success"
 * true is emitted and completed. A false reply becomes a DLDoorManException with its errorCode and
 * errorMsg; empty replies, listener errors, failures and JSON errors also become exceptions.
 */
package com.obdera.dlnet;

import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlnet.doorman.DLDoorManException;
import com.obdera.dlnet.doorman.DLDoorManRequestClient;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;
import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.FailureCompat;
import com.obdera.net.core.listener.SuccessListener;
import com.obdera.net.core.listener.ThrowableFailureListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class DoormanRequester {
    public static final String TAG = "e";

    public DLDoorManRequestClientBuilder createBuilder(String apiName, String apiMethod) {
        return DLDoorManRequestClient.builder()
                .domain(HostNetConfig.getHostName())
                .baseUrl(apiName)
                .url(apiMethod);
    }

    public Observable<String> request(final DLDoorManRequestClientBuilder builder) {
        return requestOn(builder, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public Observable<String> requestOn(final DLDoorManRequestClientBuilder requestBuilder,
                               Scheduler subscribeOnScheduler,
                               Scheduler observeOnScheduler) {
        return Observable.<String>create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // A null builder signals an error with code -2000 instead of throwing at
                // subscription.
                if (requestBuilder == null) {
                    emitError(new DLDoorManException("数据异常", -2000), emitter);
                    return;
                }

                requestBuilder
                        .doorMan()
                        .success(new SuccessListener() {
                            @Override
                            public void onSuccess(String strResult) {
                                // Results that arrive after the subscriber has disposed are
                                // dropped.
                                if (emitter.isDisposed()) return;

                                if (TextUtils.isEmpty(strResult)) {
                                    emitError(new DLDoorManException("返回数据为空", -1004), emitter);
                                } else {
                                    Logger2.printInfo(TAG, "response :" + strResult);
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(strResult);
                                        // optBoolean gives false for a missing or non-boolean
                                        // "success", so such replies take the error path, with
                                        // errorCode 0 and an empty message unless the JSON
                                        // supplies them.
                                        if (jsonObject.optBoolean("success")) {
                                            emitter.onNext(strResult);
                                            emitter.onComplete();
                                        } else {
                                            int errorCode = jsonObject.optInt("errorCode");
                                            String errorMsg = jsonObject.optString("errorMsg");
                                            // The emitter is already terminated after onError, so
                                            // the onComplete that follows has no effect.
                                            emitter.onError(new DLDoorManException(errorMsg, errorCode));
                                            emitter.onComplete();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        emitError(e, emitter);
                                    }
                                }
                            }
                        })
                        .error(new ErrorListener() {
                            @Override
                            public void onError(int code, String message) {
                                emitError(new DLDoorManException(message, code), emitter);
                            }
                        })
                        .failure(new ThrowableFailureListener() {
                            @Override
                            public void onFailure(Throwable e) {
                                // The throwable is not passed on; every failure maps to code
                                // -1005.
                                emitError(new DLDoorManException("接口调用错误", -1005), emitter);
                            }

                            @Deprecated
                            @Override
                            public void onFailure() {
                                // The deprecated no-argument callback only warns and emits
                                // nothing.
                                FailureCompat.warnDeprecatedFailure(this);
                            }
                        })
                        .build()
                        .post();
            }

        })
                .subscribeOn(subscribeOnScheduler)
                .observeOn(observeOnScheduler);

    }

    private <T> void emitError(final Exception e, ObservableEmitter<T> emitter) {
        // Skips both calls once the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onError(e);
            emitter.onComplete();
        }
    }

}
