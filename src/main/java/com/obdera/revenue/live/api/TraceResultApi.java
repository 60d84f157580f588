/*
 * Singleton client whose queryTraceResult posts a history query and subscribes the caller's
 * Observer immediately. LiveReplayApi also reuses this instance's inherited postRaw for its own
 * requests.
 */
package com.obdera.revenue.live.api;

import android.text.TextUtils;

import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;

import io.reactivex.Observer;

import java.util.WeakHashMap;

public class TraceResultApi extends BaseApiClient {
    private static class TraceResultApiHolder {
        private static final TraceResultApi instance = new TraceResultApi();
    }

    public static TraceResultApi getInstance() {
        return TraceResultApiHolder.instance;
    }

    private TraceResultApi(){}


    /**
     * 获取历史记录
     *
     * @param sc    -- Observer<String>
     */
    public void queryTraceResult(String userId, String courseId, String cwearId, Observer<String> sc) {

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        try {
            // userID goes out as an Integer when the text parses, otherwise as the original
            // string; e.g. "123" becomes 123 but "u123" stays text.
            map.put("userID", Integer.parseInt(userId));
        } catch (Exception e) {
            map.put("userID",userId);
        }
        map.put("cwareID", String.valueOf(courseId));
        // videoID is added only for a non-null, non-empty id, and is then sent as an Integer.
        if (cwearId != null && !TextUtils.isEmpty(cwearId))map.put("videoID", Integer.parseInt(cwearId));
        // This request uses the ApiRequest constructor that takes 6 and an empty string before the
        // path, rather than the path-only form used by the other clients.
        getInstance().postRaw(new ApiRequest(6,"",  "+/ops/api/cware/queryTraceResult", map)).subscribe(sc);

    }

}
