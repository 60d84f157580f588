/*
 * Shared string keys and values for the gift module: map keys for user and room ids, storage keys
 * for the cached token and gift list, and the names and values for the auth and platform headers.
 */
package com.obdera.liveplus.gift.constants;

public class LivePlusGiftConstants {
    /**
     * im uid
     */
    public static String IM_UID = "sid";

    /**
     * 用户id
     */
    public static String USER_ID = "userid";

    /**
     * 房间id
     */
    public static String ROOM_ID = "roomid";

    /**
     * # access_token 名称
     */
    public static String MMKV_KEY_TOKEN = "mmkv_key_liveplus_req_token";

    /**
     * mmkv key gift list result
     */
    public static String MMKV_KEY_GIFT_LIST = "mmkv_key_gift_summary_result";

    /**
     * LivePlusClient sends the stored token under this header name on each gift request.
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";

    public static String PLATFORM = "platform";

    public static String PLATFORM_ANDROID = "3";
}
