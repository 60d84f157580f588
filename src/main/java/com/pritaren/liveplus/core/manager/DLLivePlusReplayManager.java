/*
 * Handles replay login over HTTP and the unzipping of local recorded-class ZIP packages.
 * getLivePlusPlayBack stores the room ID, builds the request body, wraps it through THQSUtil under
 * one key and posts it. On a success code it refreshes the replay token and then passes the raw
 * response to the caller. introduceUrl reads the roomID set by that login call or by
 * setLocalReplayParam. Each unzip mode has a sync variant that throws and an async variant that
 * runs on the io scheduler, reports on the Android main thread and tracks its subscription in a
 * lazily created CompositeDisposable.
 */
package com.pritaren.liveplus.core.manager;

import com.obdera.liveplus.network.token.TokenUtil;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.UrlConstants;
import com.pritaren.liveplus.core.entity.LivePlusRecordUnzipBean;
import com.pritaren.liveplus.core.entity.LivePlusReplayInfo;
import com.pritaren.liveplus.core.entity.LivePlusReplayLoginEntity;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.replay.OnReplayUnZipCallback;
import com.pritaren.liveplus.http.ClientResultCallback;
import com.pritaren.liveplus.http.LivePlusClient;
import com.pritaren.liveplus.util.GsonUtil;
import com.pritaren.liveplus.util.THQSUtil;
import com.pritaren.liveplus.util.ZipUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * <p>
 * 描述：回放相关业务的实现类
 * <p>
 */
public class DLLivePlusReplayManager {

    /**
     * Lazily created shared instance; every caller of getInstance works on the same roomID and
     * compositeDisposable.
     */
    private static DLLivePlusReplayManager instance;
    /**
     * Shared by the login call, setLocalReplayParam and introduceUrl; whichever setter ran last
     * decides the room used in the introduction URL.
     */
    private String roomID;
    /**
     * Stays null until the first async unzip subscribes; after that it holds the subscriptions of
     * unzips still running, and each one is removed when it completes or fails.
     */
    private CompositeDisposable compositeDisposable;

    private DLLivePlusReplayManager() {

    }

    /**
     * Double-checked creation: the null test outside the lock avoids locking once the instance
     * exists, and the second test stops two racing threads from both constructing one.
     */
    public static DLLivePlusReplayManager getInstance() {
        if (instance == null) {
            synchronized (DLLivePlusICManager.class) {
                if (instance == null) {
                    instance = new DLLivePlusReplayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 回放登录接口
     */
    public void getLivePlusPlayBack(LivePlusReplayInfo replayInfo,
        OnLivePlusResultCallback<String> onLivePlusResultCallback) {
        // A null replayInfo returns without any callback, so the caller gets neither onSuccess nor
        // onError.
        if (replayInfo == null) {
            return;
        }
        // roomID is stored before the request is sent, so introduceUrl uses this room even if the
        // login later fails.
        roomID = replayInfo.getRoomID();
        // The LinkedHashMap keeps the four business parameters in insertion order (access id,
        // access key, room id, replay id) when they are handed to THQSUtil.bodyAllBuzParam.
        Map<String, String> bodyParams = new LinkedHashMap<>();
        WeakHashMap<String, Object> wrapBodyParams = new WeakHashMap<>();
        bodyParams.put(LivePlusConstants.BUZ_ACCESS_ID, replayInfo.getAccessId());
        bodyParams.put(LivePlusConstants.BUZ_ACCESS_KEY, replayInfo.getAccessKey());
        bodyParams.put(LivePlusConstants.BUZ_ROOM_ID, replayInfo.getRoomID());
        bodyParams.put(LivePlusConstants.BUZ_REPLAY_ID, replayInfo.getReplayId());

        LinkedHashMap<String, String> linkedHashMap = THQSUtil.bodyAllBuzParam(bodyParams);
        // If THQSUtil returns null, the request is still posted, with an empty wrapper and no
        // BUZ_PARAMS entry.
        if (linkedHashMap != null) {
            wrapBodyParams.put(LivePlusConstants.BUZ_PARAMS, linkedHashMap);
        }
        LivePlusClient.getInstance()
            .postLivePlayBackLogin(wrapBodyParams, new ClientResultCallback() {
                @Override
                public void httpError(String info) {
                    // Transport failures are all reported as HTTP_ERROR_CODE, with the client's
                    // error text as the message.
                    onLivePlusResultCallback.onError(LivePlusCode.HTTP_ERROR_CODE, info);
                }

                @Override
                public void httpSuccess(String result) {
                    // Set just before each callback, so an exception thrown by the caller's own
                    // onSuccess or onError does not lead to a second report from the catch block.
                    // An exception raised earlier, for example when getData() returns null on a
                    // success code, leaves it false, and the caller then gets
                    // onError(HTTP_ERROR_CODE, result).
                    boolean delivered = false;
                    try {
                        LivePlusReplayLoginEntity loginEntity = GsonUtil.getInstance()
                            .jsonStringToObject(LivePlusReplayLoginEntity.class, result);
                        // A null parse result is reported through onError.
                        if (loginEntity != null) {
                            if (loginEntity.getCode() == LivePlusCode.SUCCESS_CODE) {
                                // onSuccess receives the raw response JSON, not the parsed entity.
                                // The replay token is refreshed before onSuccess is called.
                                TokenUtil.refreshReplayToken(loginEntity.getData().getToken());
                                delivered = true;
                                onLivePlusResultCallback.onSuccess(LivePlusCode.SUCCESS_CODE,
                                    result);
                            } else {
                                delivered = true;
                                // The server's own business code is passed through as the error
                                // code, together with the full response text.
                                onLivePlusResultCallback.onError(loginEntity.getCode(),
                                    result);
                            }
                        } else {
                            delivered = true;
                            onLivePlusResultCallback.onError(LivePlusCode.HTTP_ERROR_CODE, result);
                        }
                    } catch (Exception e) {
                        // Exceptions are printed; if no callback was reached yet, onError is
                        // called.
                        e.printStackTrace();
                        if (!delivered) {
                            onLivePlusResultCallback.onError(LivePlusCode.HTTP_ERROR_CODE, result);
                        }
                    }
                }
            });
    }

    /**
     * 直播间介绍页面地址
     */
    public String introduceUrl() {
        return UrlConstants.LIVE_ROOM_INfO_URL + roomID;
    }

    /**
     * 设置本地回放课程的roomID
     */
    public void setLocalReplayParam(LivePlusReplayInfo replayInfo) {
        // Only the room ID is taken from replayInfo here, with no null check, unlike
        // getLivePlusPlayBack.
        roomID = replayInfo.getRoomID();
    }

    /**
     * <p>
     * 描述：异步解压本地录播ZIP包（使用解压方式：ZipFile ）
     * <p>
     */
    public void unZipVideoByFileAsync(String zipFile, String outPutPath,
        OnReplayUnZipCallback callback) {
        // true makes unZipAsync use ZipUtils.unZipByFile.
        unZipAsync(true, zipFile, outPutPath, callback);
    }

    /**
     * <p>
     * 描述：同步解压本地录播ZIP包（使用解压方式：ZipFile ）
     * <p>
     */
    public LivePlusRecordUnzipBean unZipVideoByFileSync(String zipFile, String outPutPath)
        throws Exception {
        // Runs on the calling thread, and any exception from ZipUtils reaches the caller
        // unchanged; the returned list is wrapped as is in the result bean.
        LinkedList<String> iterator = ZipUtils.unZipByFile(zipFile, outPutPath);
        return new LivePlusRecordUnzipBean(iterator);
    }

    /**
     * <p>
     * 描述：同步解压本地录播ZIP包（使用解压方式：ZipInputStream）
     */
    public LivePlusRecordUnzipBean unZipVideoBySteamSync(String zipFile, String outPutPath)
        throws Exception {
        // Same contract as unZipVideoByFileSync; only the extraction routine differs
        // (unZipByStream).
        LinkedList<String> iterator = ZipUtils.unZipByStream(zipFile, outPutPath);
        return new LivePlusRecordUnzipBean(iterator);
    }

    /**
     * <p>
     * 描述：异步解压本地录播ZIP包（使用解压方式：ZipInputStream）
     * <p>
     */
    public void unZipVideoByStreamAsync(String zipFile, String outPutPath,
        OnReplayUnZipCallback callback) {
        // false makes unZipAsync use ZipUtils.unZipByStream.
        unZipAsync(false, zipFile, outPutPath, callback);
    }

    /**
     * <p>
     * 描述：异步解压本地录播ZIP包
     * <p>
     */
    private void unZipAsync(boolean byZipFile, String zipFile, String outPutPath,
        OnReplayUnZipCallback callback) {
        // Each subscription emits either a single bean followed by completion, or one error that
        // carries the extraction exception.
        Observable.create(new ObservableOnSubscribe<LivePlusRecordUnzipBean>() {
            @Override
            public void subscribe(ObservableEmitter<LivePlusRecordUnzipBean> e) {
                try {
                    LinkedList<String> iterator;
                    if (byZipFile) {
                        iterator = ZipUtils.unZipByFile(zipFile, outPutPath);
                    } else {
                        iterator = ZipUtils.unZipByStream(zipFile, outPutPath);
                    }
                    // subscribeOn(Schedulers.io()) makes this extraction run off the main thread,
                    // while observeOn moves the callbacks below onto the main thread.
                    e.onNext(new LivePlusRecordUnzipBean(iterator));
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<LivePlusRecordUnzipBean>() {
                // Kept so that onError and onComplete can pass this same handle to
                // compositeDisposable.delete.
                Disposable disposable = null;

                @Override
                public void onSubscribe(Disposable d) {
                    // The CompositeDisposable is created on first use here, so it stays null until
                    // an async unzip has been started.
                    disposable = d;
                    if (compositeDisposable == null) {
                        compositeDisposable = new CompositeDisposable();
                    }
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(LivePlusRecordUnzipBean unzipBean) {
                    // With a null callback the result is dropped silently, although the unzip
                    // itself still ran.
                    if (unzipBean != null && callback != null) {
                        callback.onSuccess(unzipBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        // getMessage() may be null for some exceptions, so onFail can receive
                        // null.
                        callback.onFail(e.getMessage());
                    }
                    // 解压失败，移除订阅
                    if (disposable != null && compositeDisposable != null) {
                        compositeDisposable.delete(disposable);
                    }
                }

                @Override
                public void onComplete() {
                    // 解压结束，移除订阅
                    if (disposable != null && compositeDisposable != null) {
                        compositeDisposable.delete(disposable);
                    }
                }
            });
    }
}
