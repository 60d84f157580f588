/*
 * Singleton client that reports one user action in a live room. saveUserAction copies every
 * argument, unchanged and unchecked, into the map under lower-case server keys. The caller must
 * therefore supply an already computed timestamp, key and version. The request is posted and the
 * given Observer subscribed immediately.
 */
package com.obdera.revenue.live.api;

import com.obdera.revenue.network.ApiRequest;
import com.obdera.revenue.network.BaseApiClient;

import io.reactivex.Observer;

import java.util.WeakHashMap;

public class UserActionApi extends BaseApiClient {
    /**
     * Holder idiom: the instance is created on first access to getInstance.
     */
    private static class UserActionApiHolder {
        private static final UserActionApi instance = new UserActionApi();
    }

    public static UserActionApi getInstance() {
        return UserActionApiHolder.instance;
    }

    private UserActionApi(){}


    /**
     * 保存用户行为
     *
     * @param sc    -- Observer<String>
     */
    public <T> void saveUserAction(String heartId,
                                   String ruserid,
                                   String rusername,
                                   String roomid,
                                   String coursecode,
                                   String origin,
                                   String t, String key,
                                   String ver,
                                   String clientInfo, Observer<String> sc) {

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("id", heartId);
        map.put("userid", ruserid);
        map.put("username", rusername);
        map.put("roomid", roomid);
        map.put("coursecode", coursecode);
        map.put("origin", origin);
        map.put("t", t);
        map.put("key", key);
        map.put("ver", ver);
        map.put("clientInfo", clientInfo);
        // Passes 1 and an empty string ahead of the path, where TraceResultApi passes 6.
        getInstance().postRaw(new ApiRequest(1,  "", "+/live/interface/saveUserAction", map)).subscribe(sc);

    }
}
