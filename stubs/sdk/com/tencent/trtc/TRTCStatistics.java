// Stand-in for Tencent TRTC (com.tencent.trtc, not served): the statistics a room reports.
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCStatistics {
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int audioBitrate;
    }
}
