/*
 * Turns an ApiRequest into an Observable: the request's domain, resource path and parameter map go
 * into a request builder, and the response becomes either an object parsed by Gson or the raw JSON
 * text. The raw posts read the JSON envelope themselves. They emit when "success" is true.
 * Otherwise they raise an ApiException with the server's errorMsg and errorCode, or with a local
 * code for an empty body or a transport failure. setCommonParams is the hook through which
 * subclasses change the parameters of every request.
 */
package com.obdera.revenue.network;

import androidx.annotation.Nullable;

import app.log.Logger2;
import app.core.log.util.LogUtils;

import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlnet.doorman.DLDoorManRequestClient;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlnet.DecryptRequestBuilder;
import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.ThrowableFailureListener;
import com.obdera.net.core.listener.SuccessListener;
import com.obdera.revenue.init.config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Builds requests through the door-man client: get and post go through the decrypting builder,
 * postRaw and postRawTrack through the raw client. Every Observable subscribes on Schedulers.io()
 * and delivers on the Android main thread.
 */
public abstract class BaseApiClient {

	private static final String TAG             = "a";
	public static final  String INTERFACE_FAIL  = "接口调用错误";
	/**
	 * Code for transport failures reported to the failure listener.
	 */
	public static final  int    INTERFACE_FAIL_CODE    = -1005;
	public static final  String EMPTY_ERROR     = "返回数据为空";
	/**
	 * Code for an empty response body and, in the typed postRaw, for a result that parses to null.
	 */
	public static final  int    EMPTY_ERROR_CODE       = -1004;

	/**
	 * Falls back to INTERFACE_FAIL when the throwable has no message, so callers see fixed text
	 * instead of an empty message.
	 */
	private String getNetWorkFailMessage(Throwable e) {
		String message = e.getMessage();
		return StringUtil.isEmpty(message) ? INTERFACE_FAIL : message;
	}

	/**
	 * This is the shared start of the raw client chain: host name from HostNetConfig, base URL
	 * from getHostDomain and the "/op/" URL segment. postRawTrack builds the same chain inline.
	 */
	private DLDoorManRequestClientBuilder getDlDoorManRequestClientBuilder() throws Exception {
		return DLDoorManRequestClient.builder().domain(HostNetConfig.getHostName()).baseUrl(getHostDomain()).url("/op/");
	}

	/**
	 * 根据是否启用 HTTPS 返回公共的 baseUrl
	 */
	private String getHostDomain() {
		// Reads AppConfig.useHttps on every call, so the scheme follows the flag as it stands when
		// the request is built; ConfigInitializer sets it to true.
		return AppConfig.useHttps ? "https://ops.service.example" : "http://ops.service.example";
	}

	/**
	 * Does nothing once the subscriber has disposed. Otherwise it signals the error and then
	 * onComplete, which the create emitter ignores after a terminal event.
	 */
	private <T> void onErrorDone(Exception e, ObservableEmitter<T> emitter) {
		if (!emitter.isDisposed()) {
			emitter.onError(e);
			emitter.onComplete();
		}
	}

	/**
	 * get 请求
	 */
	public <T> Observable get(ApiRequest request, final Class<T> clz) {
		// The request's domain is passed as the url and its resource path as the base url.
		DecryptRequestBuilder build = DecryptingDoorManRequest.newBuilder();
		build.setUrl(request.getDomain());
		build.setBaseUrl(request.getResourcePath());
		build.addParams(setCommonParams(request));
		// Parsing happens in map, upstream of observeOn, so it runs on the emitting thread rather
		// than on the main thread.
		return build.buildRequest().get().map(new Function<String, T>() {
			@Override
			public T apply(String s) throws Exception {
				return GsonUtil.getInstance().jsonStringToObject(clz, s);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * get 请求
	 */
	public <T> Observable get(ApiRequest request, final Class<T> clz, @Nullable String stringKeys[], @Nullable String decryptKeys[]) {
		DecryptRequestBuilder build = DecryptingDoorManRequest.newBuilder();
		build.setUrl(request.getDomain());
		build.setBaseUrl(request.getResourcePath());
		build.addParams(setCommonParams(request));
		// Both key arrays go to the builder unchanged, and the annotations allow null.
		build.setStringKeys(stringKeys);
		build.setDecryptKeys(decryptKeys);
		return build.buildRequest().get().map(new Function<String, T>() {
			@Override
			public T apply(String s) throws Exception {
				return GsonUtil.getInstance().jsonStringToObject(clz, s);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}


	/**
	 * get 请求
	 */
	public <T> Observable get(ApiRequest request, final Class<T> clz, @Nullable String decryptKeys[]) {
		DecryptRequestBuilder build = DecryptingDoorManRequest.newBuilder();
		build.setUrl(request.getDomain());
		build.setBaseUrl(request.getResourcePath());
		build.addParams(setCommonParams(request));
		// Matches the four-argument get, but without string keys.
		build.setDecryptKeys(decryptKeys);
		return build.buildRequest().get().map(new Function<String, T>() {
			@Override
			public T apply(String s) throws Exception {
				return GsonUtil.getInstance().jsonStringToObject(clz, s);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * * post请求 默认方式
	 */
	public <T> Observable post(ApiRequest request, final Class<T> clz) {
		DecryptRequestBuilder build = DecryptingDoorManRequest.newBuilder();
		build.setUrl(request.getDomain());
		build.setBaseUrl(request.getResourcePath());
		build.addParams(setCommonParams(request));
		// An empty array is passed here instead of null.
		build.setDecryptKeys(new String[0]);
		return build.buildRequest().post().map(new Function<String, T>() {
			@Override
			public T apply(String s) throws Exception {
				return GsonUtil.getInstance().jsonStringToObject(clz, s);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Returns the request's own map unchanged, or null when the request has none. An override that
	 * adds entries changes what every get, post and postRaw sends.
	 */
	protected WeakHashMap setCommonParams(ApiRequest request) {
		return request.getParams();
	}


	/**
	 * * post请求 不走 加密
	 *
	 * @return json串
	 */

	public Observable postRaw(final ApiRequest request) {
		// The request is built and sent inside subscribe, so nothing goes out until subscription,
		// and each new subscription sends it again.
		return Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
				getDlDoorManRequestClientBuilder().resourcePath(request.getResourcePath()).params(setCommonParams(request)).doorMan().success(new SuccessListener() {
					@Override
					public void onSuccess(String s) {
						// A response that arrives after disposal is dropped without touching the
						// emitter.
						if (emitter.isDisposed()) return;
						try {
							if (!StringUtil.isEmpty(s)) {
								JSONObject jsonObject = new JSONObject(s);
								// optBoolean gives false for a missing or non-boolean field, so
								// such a body becomes a server error whose message defaults to ""
								// and whose code defaults to 0.
								if (jsonObject.optBoolean("success")) {
									try {
										// Emits the whole JSON text, not just its result field.
										emitter.onNext(s);
										emitter.onComplete();
									} catch (Exception e) {
										e.printStackTrace();
										onErrorDone(e, emitter);
									}
								} else {
									ApiException e = new ApiException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode"));
									onErrorDone(e, emitter);
								}
							} else {
								onErrorDone(new ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Malformed JSON arrives here as a JSONException and is passed on as
							// the error.
							onErrorDone(e, emitter);
						}
					}
				}).error(new ErrorListener() {
					@Override
					public void onError(int i, String s) {
						// The listener's integer and message become the ApiException's code and
						// message.
						ApiException e = new ApiException(s, i);
						onErrorDone(e, emitter);
					}
				}).failure(new ThrowableFailureListener() {
					@Override
					public void onFailure(Throwable t) {

						Logger2.error(TAG,"onFailure" + request.getResourcePath());
						Logger2.error(TAG, LogUtils.stackTraceOf(t));
						ApiException e = new ApiException(getNetWorkFailMessage(t), INTERFACE_FAIL_CODE);
						onErrorDone(e, emitter);
					}
				}).build().post();


			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * * post请求 不走 加密
	 *
	 * @return json串
	 */
	@Deprecated
	public <T> Observable postRawTrack(final ApiRequest request) {
		// Follows the same envelope rules as postRaw, but it calls the emitter directly and does
		// not check disposal on errors raised inside the success listener.
		return Observable.create(new ObservableOnSubscribe<String>() {

			@Override
			public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
				DLDoorManRequestClient.builder().domain(HostNetConfig.getHostName()).baseUrl(getHostDomain()).resourcePath(request.getResourcePath()).url("/op/")
						.params(setCommonParams(request)).doorMan().success(new SuccessListener() {
							@Override
							public void onSuccess(String s) {
								if (emitter.isDisposed()) return;
								try {
									if (!StringUtil.isEmpty(s)) {
										JSONObject jsonObject = new JSONObject(s);
										if (jsonObject.optBoolean("success")) {
											try {
												emitter.onNext(s);
											} catch (Exception e) {
												e.printStackTrace();
												emitter.onError(e);
											}
										} else {
											ApiException e = new ApiException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode"));
											emitter.onError(e);
										}
									} else {
										emitter.onError(new ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE));
									}
								} catch (Exception e) {
									e.printStackTrace();
									emitter.onError(e);
								}
								// Reached after success, server error, empty body and parse error
								// alike; after an onError, the create emitter ignores this call.
								emitter.onComplete();
							}
						}).error(new ErrorListener() {
							@Override
							public void onError(int i, String s) {
								Logger2.error(TAG,"onError" + request.getResourcePath());
								Logger2.error(TAG , "onError" + i);
								ApiException e = new ApiException(s, i);
								onErrorDone(e, emitter);
							}
						}).failure(new ThrowableFailureListener() {
							@Override
							public void onFailure(Throwable t) {
								Logger2.error(TAG,"onFailure" + request.getResourcePath());
								Logger2.error(TAG, LogUtils.stackTraceOf(t));
								ApiException e = new ApiException(getNetWorkFailMessage(t), INTERFACE_FAIL_CODE);
								onErrorDone(e, emitter);
							}
						}).build().post();

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}


	/**
	 * * post请求 不走 加密
	 * 内部针对 onComplete 和解析失败（解析报错或者 result 为null ） 进行了处理，使用时可以不用管
	 */
	public <T>  Observable postRaw(final ApiRequest request, final Class<T> clz) {
		// Emits the object parsed from the envelope's result field instead of the raw JSON.
		return Observable.create(new ObservableOnSubscribe<T>() {

			@Override
			public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
				getDlDoorManRequestClientBuilder().resourcePath(request.getResourcePath()).params(setCommonParams(request)).doorMan().success(new SuccessListener() {
					@Override
					public void onSuccess(String s) {
						if (emitter.isDisposed()) return;
						try {
							// Returns after the error so the JSON is never parsed from an empty
							// body.
							if (StringUtil.isEmpty(s)) {
								onErrorDone(new ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
								return;
							}
							JSONObject jsonObject = new JSONObject(s);
							if (jsonObject.optBoolean("success")) {
								// optString returns "" when result is missing. Example: for
								// {"success":true}, an empty string goes to GsonUtil, and if that
								// yields null the subscriber gets ApiException with code -1004.
								String result = jsonObject.optString("result");
								T obj = GsonUtil.getInstance().jsonStringToObject(clz, result);
								// A null parse is reported as EMPTY_ERROR_CODE, so onNext never
								// receives null, which RxJava would reject.
								if (obj == null) {
									onErrorDone(new ApiException(EMPTY_ERROR, EMPTY_ERROR_CODE), emitter);
								} else {
									emitter.onNext(obj);
									emitter.onComplete();
								}
							} else {
								ApiException e = new ApiException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode"));
								onErrorDone(e, emitter);
							}
						} catch (Exception e) {
							e.printStackTrace();
							onErrorDone(e, emitter);
						}
					}
				}).error(new ErrorListener() {
					@Override
					public void onError(int i, String s) {
						// Logs the resource path so that a server or HTTP error can be traced to
						// its endpoint.
						Logger2.error(TAG,"onError" + request.getResourcePath());
						ApiException e = new ApiException(s, i);
						onErrorDone(e, emitter);
					}
				}).failure(new ThrowableFailureListener() {
					@Override
					public void onFailure(Throwable t) {

						Logger2.error(TAG,"onFailure" + request.getResourcePath());
						Logger2.error(TAG, LogUtils.stackTraceOf(t));
						ApiException e = new ApiException(getNetWorkFailMessage(t), INTERFACE_FAIL_CODE);
						onErrorDone(e, emitter);
					}
				}).build().post();

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}


}
