/*
 * A singleton client for the live-room HTTP endpoints, built on BaseModelClient's post. Each
 * endpoint method builds a URL and hands the params to the private post. That method adds an
 * Authorization header and subscribes an observer that forwards the body or error message to a
 * ClientResultCallback. Active subscriptions share one CompositeDisposable so that clear() can
 * cancel them together. The Sync variant instead returns an unsubscribed observable that is never
 * tracked.
 */
package com.pritaren.liveplus.http;

import com.obdera.liveplus.network.token.TokenUtil;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.UrlConstants;
import com.pritaren.liveplus.util.MapUtil;
import com.pritaren.liveplus.util.THQSUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LivePlusClient extends BaseModelClient {
    private static String TAG = LivePlusClient.class.getSimpleName();
    /**
     * Holds every in-flight subscription started by post; it is created lazily by addDisposable
     * and emptied by clear.
     */
    private CompositeDisposable compositeDisposable;

    private LivePlusClient() {
    }

    private void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * delete removes a finished subscription from the set without disposing it, so the set holds
     * only live requests.
     */
    private void deleteDisposable(Disposable disposable) {
        if (disposable != null && compositeDisposable != null) {
            compositeDisposable.delete(disposable);
        }
    }

    /**
     * Holder idiom: INSTANCE is created once, on the first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class LivePlusClientHolder {
        private final static LivePlusClient INSTANCE = new LivePlusClient();
    }

    public static LivePlusClient getInstance(){
        return LivePlusClientHolder.INSTANCE;
    }

    /**
     * Each call returns a fresh observer bound to one callback. It registers its own Disposable on
     * subscribe and removes it again on error or completion. With autoClear true, completion also
     * disposes every other tracked request.
     */
    private Observer getCommonObserver(final ClientResultCallback callback, final boolean autoClear){
        return new Observer<String>() {
            private Disposable disposable;

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // httpError receives Throwable.getMessage(), which can be null for exceptions
                    // created without a message.
                    callback.httpError(e.getMessage());
                }
                if (disposable != null) {
                    deleteDisposable(disposable);
                }
            }

            @Override
            public void onComplete() {
                if (disposable != null) {
                    deleteDisposable(disposable);
                }
                if (autoClear) {
                    clear();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                addDisposable(disposable);
            }

            @Override
            public void onNext(String resultStr) {
                if (callback != null) {
                    callback.httpSuccess(resultStr);
                }
            }
        };
    }

    /**
     * The token is read at each call, so every request carries the token current at send time.
     * Results are delivered without autoClear, so one request's completion leaves the others.
     */
    private void post(String url, WeakHashMap map, ClientResultCallback callback) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Authorization", TokenUtil.getLiveToken());
        post(new DataPolicy(url, headersMap, map)).subscribe(getCommonObserver(callback, false));
    }

    /**
     * Returns the observable unsubscribed and untracked, so clear() cannot cancel it and the
     * caller owns the subscription.
     */
    private Observable postSync(String url, WeakHashMap map) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Authorization", TokenUtil.getLiveToken());
        return postSync(new DataPolicy(url, headersMap, map));
    }

    /**
     * Disposes every tracked request so their callbacks stop firing; the set stays usable for
     * later requests.
     */
    public void clear() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public void postLiveFeedback(WeakHashMap<String, String> map, ClientResultCallback callback){
        // The map's room id, fetched with "" as the fallback, is copied into the query string. For
        // example, room id 42 gives POST_LIVE_FEEDBACK + "?" + ROOM_ID + "=42", while the whole
        // map still goes in the body.
        String roomId = MapUtil.get(map, LivePlusConstants.ROOM_ID, "");
        post(UrlConstants.POST_LIVE_FEEDBACK + "?" + LivePlusConstants.ROOM_ID + "=" + roomId, map, callback);
    }

    public void postLiveGivingGift(WeakHashMap<String, String> map, ClientResultCallback callback){
        String roomId = MapUtil.get(map, LivePlusConstants.ROOM_ID, "");
        post(UrlConstants.POST_GIFT_REWARD_TEACHER + "?" + LivePlusConstants.ROOM_ID + "=" + roomId, map, callback);
    }

    public void postLivePlayBackLogin(WeakHashMap<String, Object> map, ClientResultCallback callback) {
        post(UrlConstants.GET_LIVE_PLAYBACK_LOGIN, map, callback);
    }

    /**
     * 进入直播间
     */
    public void postLoginRoom(WeakHashMap<String, Object> map, ClientResultCallback callback) {
        // Unlike the room-scoped calls, login appends the suffix from THQSUtil.commonSuffix
        // instead of a room id query.
        post(UrlConstants.POST_LOGIN_ROOM + THQSUtil.commonSuffix("YOUR_THQS_KEY"), map, callback);
    }

    public void postLogoutRoom(WeakHashMap<String, String> map, ClientResultCallback callback) {
        String roomId = MapUtil.get(map, LivePlusConstants.ROOM_ID, "");
        post(UrlConstants.POST_LOGOUT_ROOM + "?" + LivePlusConstants.ROOM_ID + "=" + roomId, map, callback);
    }

    /**
     * 回传视频卡顿时间线
     */
    public void postStuckRecord(WeakHashMap<String, Object> map, ClientResultCallback callback) {
        post(UrlConstants.POST_STUCK_RECORD, map, callback);
    }

    /**
     * Same endpoint as postStuckRecord, but the caller subscribes and chooses the threads.
     */
    public Observable<String> postStuckRecordSync(WeakHashMap<String, Object> map){
        return postSync(UrlConstants.POST_STUCK_RECORD, map);
    }

    public void postUpdateCheck(WeakHashMap<String, Object> map, ClientResultCallback callback){
        post(UrlConstants.POST_CHECK_UPDATE, map, callback);
    }

}
