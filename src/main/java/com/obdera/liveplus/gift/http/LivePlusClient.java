/*
 * Singleton that sends the two gift requests, fetching the gift summary and sending a gift, as
 * POSTs built by BaseModelClient. Each call reads the room id from the caller's map into the query
 * string, adds the stored token as the Authorization header, and subscribes an observer that hands
 * the response or error message to a ClientResultCallback. Subscriptions are tracked in one shared
 * CompositeDisposable, created on first use, removed as each request ends, and all cancelled
 * together by clear.
 */
package com.obdera.liveplus.gift.http;

import com.obdera.liveplus.gift.constants.LivePlusGiftConstants;
import com.obdera.liveplus.gift.util.MMKVUtil;
import com.obdera.liveplus.gift.util.MapUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * gift client 实现层
 */
public class LivePlusClient extends BaseModelClient {

    private static String TAG = LivePlusClient.class.getSimpleName();

    /**
     * 管理subscribe
     */
    private CompositeDisposable compositeDisposable;


    private void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * CompositeDisposable.delete drops the entry without disposing it, so a stream that has
     * already ended is simply untracked.
     */
    private void deleteDisposable(Disposable disposable) {
        if (disposable != null && compositeDisposable != null) {
            compositeDisposable.delete(disposable);
        }
    }

    /**
     * Each observer keeps its own Disposable so it can remove just its entry when the stream ends;
     * with autoClear true, completion also clears every other request still tracked.
     */
    private Observer getCommonObserver(final ClientResultCallback clientResultCallback, final boolean autoClear) {
        return new Observer<String>() {

            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                this.disposable = d;
                // Registered before any response arrives, so a clear call made mid-request cancels
                // this request as well.
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                if (clientResultCallback != null) {
                    clientResultCallback.httpSuccess(s);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (clientResultCallback != null) {
                    // getMessage may be null, and that null is passed to the callback as is.
                    clientResultCallback.httpError(t.getMessage());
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
        };
    }


    /**
     * 单例实现
     */
    private static class LivePlusClientHolder {
        /**
         * Holder idiom: the class loader creates INSTANCE once, on the first getInstance call.
         */
        private static final LivePlusClient INSTANCE = new LivePlusClient();
    }

    public static LivePlusClient getInstance() {
        return LivePlusClient.LivePlusClientHolder.INSTANCE;
    }


    private LivePlusClient() {
    }

    private void post(String url, WeakHashMap weakHashMap, ClientResultCallback clientResultCallback) {
        Map<String, String> headers = new HashMap<>();
        // A missing token gives an empty header value, not a missing header.
        headers.put(LivePlusGiftConstants.HEADER_AUTHORIZATION, MMKVUtil.getStringKV(LivePlusGiftConstants.MMKV_KEY_TOKEN, ""));
        // autoClear is false here, so one request finishing leaves other tracked requests running.
        post(new DataPolicy(url, headers, weakHashMap)).subscribe(getCommonObserver(clientResultCallback, false));
    }

    /**
     * clear cancels all tracked requests but keeps the container usable, so later requests can
     * still be added.
     */
    public void clear() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * 获取总币数
     */
    public void postCoinSummary(WeakHashMap<String, String> weakHashMap, ClientResultCallback clientResultCallback) {
        // The room id travels both in the query string and, through the same map, in the JSON
        // body; for roomid "42" the path becomes /room/popgiftlist?roomid=42, and a missing id
        // leaves the value after "=" empty.
        String roomId = MapUtil.get(weakHashMap, LivePlusGiftConstants.ROOM_ID, "");
        post(UrlConstants.POST_GIFT_LIST + "?" + LivePlusGiftConstants.ROOM_ID + "=" + roomId, weakHashMap, clientResultCallback);
    }

    /**
     * 赠送给主播礼物
     */
    public void postLiveGivingGift(WeakHashMap<String, String> weakHashMap, ClientResultCallback clientResultCallback) {
        // Same room-id handling as postCoinSummary, aimed at the reward path.
        String roomId = MapUtil.get(weakHashMap, LivePlusGiftConstants.ROOM_ID, "");
        post(UrlConstants.POST_GIFT_REWARD_TEACHER + "?" + LivePlusGiftConstants.ROOM_ID + "=" + roomId, weakHashMap, clientResultCallback);
    }


}
