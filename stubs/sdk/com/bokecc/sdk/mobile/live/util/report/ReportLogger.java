// Stand-in for the CC (bokecc) live SDK's event reporter: the cloud's report service is not
// reached; each event is written to the log.
package com.bokecc.sdk.mobile.live.util.report;

import com.bokecc.sdk.mobile.live.logging.ELog;

public final class ReportLogger {
    private static final String TAG = "ReportLogger";
    private static String recordId;

    private ReportLogger() {
    }

    public static void setRecordId(String id) {
        recordId = id;
    }

    private static void log(String event, Object... values) {
        StringBuilder builder = new StringBuilder(event);
        if (recordId != null) {
            builder.append(" recordId=").append(recordId);
        }
        for (Object value : values) {
            builder.append(' ').append(value);
        }
        ELog.i(TAG, builder.toString());
    }

    public static void logLogin(int type, String roomId, String userId, String viewerId, int code, long cost, String msg) {
        log("login", type, roomId, userId, viewerId, code, cost, msg);
    }

    public static void logLoginFailed(int type, String roomId, String userId, int code, String msg) {
        log("loginFailed", type, roomId, userId, code, msg);
    }

    public static void logSocket(int type, String roomId, String userId, String viewerId, String msg) {
        log("socket", type, roomId, userId, viewerId, msg);
    }

    public static void logSocketReconnect(int type, String roomId, String userId, String viewerId, int retries, long cost, String msg) {
        log("socketReconnect", type, roomId, userId, viewerId, retries, cost, msg);
    }

    public static void logSocketReconnectFailed(int type, String roomId, String userId, String viewerId, String line) {
        log("socketReconnectFailed", type, roomId, userId, viewerId, line);
    }

    public static void reportLogin(int type, String roomId, String userId, String viewerId, int code, long cost, String msg) {
        log("replayLogin", type, roomId, userId, viewerId, code, cost, msg);
    }

    public static void reportLoginFailure(int type, String roomId, String userId, int code, String msg) {
        log("replayLoginFailed", type, roomId, userId, code, msg);
    }

    public static void reportConnect(int type, String roomId, String userId, String viewerId, int retries, long cost, String msg) {
        log("replayConnect", type, roomId, userId, viewerId, retries, cost, msg);
    }

    public static void reportConnectFailure(int type, String roomId, String userId, String viewerId, String token) {
        log("replayConnectFailed", type, roomId, userId, viewerId);
    }

    public static void reportDisconnect(int type, String roomId, String userId, String sessionId, String msg) {
        log("replayDisconnect", type, roomId, userId, msg);
    }

    public static void logHeartBeat(int type, String roomId, String userName, String userId, String userNick, String url,
                                    long bufferDuration, int bufferCount, int heartBeatCount, int state, String msg) {
        log("heartBeat", type, roomId, userId, url, bufferDuration, bufferCount, heartBeatCount, state, msg);
    }

    public static void logPlayEvent(int type, String roomId, String userId, String userNick, String userName, int code,
                                    String url, int retries, long cost, String msg) {
        log("playEvent", type, roomId, userId, code, url, retries, cost, msg);
    }
}
