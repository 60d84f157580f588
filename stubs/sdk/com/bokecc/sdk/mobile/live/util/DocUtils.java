// Stand-in for the CC (bokecc) live SDK's document page addresses: the cloud's document player
// page with the room and session in its query.
package com.bokecc.sdk.mobile.live.util;

import com.bokecc.sdk.mobile.live.DpUrlConstants;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DocUtils {
    private DocUtils() {
    }

    public static String getLiveDocUrl(RoomInfo roomInfo, String sessionId, String roomId, String userId, String docToken) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("sessionid", sessionId);
        params.put("token", docToken);
        params.put("scene", "live");
        params.put("displaymode", roomInfo == null ? "1" : String.valueOf(roomInfo.getDocumentDisplayMode()));
        return DpUrlConstants.DP_URL + "?" + HttpUtil.createQueryString(params);
    }

    public static String getReplayDocUrl(RoomInfo roomInfo, String sessionId, String roomId, String userId,
                                         String recordId, String docUrl) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("sessionid", sessionId);
        params.put("recordid", recordId == null ? "" : recordId);
        params.put("scene", "replay");
        params.put("displaymode", roomInfo == null ? "1" : String.valueOf(roomInfo.getDocumentDisplayMode()));
        String base = docUrl == null || docUrl.isEmpty() ? DpUrlConstants.DP_URL : docUrl;
        return base + "?" + HttpUtil.createQueryString(params);
    }
}
