/*
 * Holds two salt constants and builds a room query suffix of the form ?roomid= followed by the
 * uuid.
 */
package com.obdera.liveplus.gift.util;

public class THQSUtil {


    public static final String PRIMER_SALT = "YOUR_PRIMER_SALT";
    public static final String LIVE_ROOM_SALT = "YOUR_LIVE_ROOM_SALT";

    public static String commonSuffix2(String userId, String uuid, String skey) {
        return "?roomid=" + uuid;
    }

    public static String commonSuffix(String uuid, String secretBase64) {
        return "?roomid=" + uuid;
    }
}
