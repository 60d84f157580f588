package com.obdera.revenue.live;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.WeakHashMap;

/**
 * Reports how long a live class was watched, when the heartbeat stops.
 */
public class PlayRecordApi extends BaseApiClient {
    private static class PlayRecordApiHolder {
        private static final PlayRecordApi instance = new PlayRecordApi();
    }

    public static PlayRecordApi getInstance() {
        return PlayRecordApiHolder.instance;
    }

    private PlayRecordApi() {
    }

    /**
     * @param uid         the user
     * @param source      where the class was watched from ("kklj_ygk" bought, "kklj_wgk" not)
     * @param platform    the reporting platform ("1")
     * @param isBuy       "1" when the course is bought, else "0"
     * @param playSeconds seconds watched
     */
    public static void reportPlay(String uid, String source, String platform, String isBuy, int playSeconds) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("userid", uid);
        map.put("source", source);
        map.put("platform", platform);
        map.put("isbuy", isBuy);
        map.put("playtime", String.valueOf(playSeconds));
        getInstance().postRaw(new ApiRequest(1, "", "+/live/interface/reportPlay", map)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("PlayRecordApi", "reportPlay failed: " + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
