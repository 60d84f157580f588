// Stand-in for the CC (bokecc) live SDK's replay statistics: the cloud's statistics service is not
// reached; each report is written to the log.
package com.bokecc.sdk.mobile.live.util.report;

import com.bokecc.sdk.mobile.live.logging.ELog;

public final class ReplayStatsReporter {
    private static final String TAG = "ReplayStatsReporter";

    private ReplayStatsReporter() {
    }

    public static void reportPlay(String userId, String roomId, String sessionId) {
        ELog.i(TAG, "play " + userId + " " + roomId);
    }

    public static void reportPlayResult(String userId, String roomId, String sessionId, boolean success) {
        ELog.i(TAG, "playResult " + userId + " " + roomId + " " + success);
    }

    public static void reportStall(String userId, String roomId, String sessionId, String reportData, int stallCount) {
        ELog.i(TAG, "stall " + userId + " " + roomId + " " + stallCount + " " + reportData);
    }
}
