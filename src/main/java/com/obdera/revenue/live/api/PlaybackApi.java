/*
 * Lazily created singleton client that asks for live-playback data for one courseware id. The map
 * holds the current user's id and name from PageExtra plus the given id. The Observable from
 * postRaw is returned unsubscribed, so the caller decides when the request runs.
 */
package com.obdera.revenue.live.api;

import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;
import com.obdera.revenue.phone.entity.PageExtra;

import io.reactivex.Observable;

import java.util.WeakHashMap;

public class PlaybackApi extends BaseApiClient {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class PlaybackApiHolder {
        private static final PlaybackApi instance = new PlaybackApi();
    }

    public static PlaybackApi getInstance() {
        return PlaybackApiHolder.instance;
    }

    private PlaybackApi(){}


    /**
     * 获取直播回放信息
     *
     * @param cwearId    -- 课件ID
     */
    public Observable<String> getLivePlayback(String cwearId) {

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("userID", PageExtra.getUid());
        map.put("userName", PageExtra.getUserName());
        map.put("cwareID", cwearId);
        return postRaw(new ApiRequest("+/ops/api/cware/selectLivePlayback", map));

    }
}
