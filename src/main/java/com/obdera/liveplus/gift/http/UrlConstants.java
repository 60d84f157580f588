/*
 * Host and path constants for the gift service; BaseModelClient passes HTTPS_HOST as the base and
 * these paths as the URL.
 */
package com.obdera.liveplus.gift.http;

public class UrlConstants {


    public static String HTTPS_HOST = "https://gift-service.example";

    public static String HTTP_HOST = "http://gift-service.example";

    /**
     * 获取礼物列表
     */
    public static String POST_GIFT_LIST = "/room/popgiftlist";

    /**
     * 赠送礼物给老师
     */
    public static String POST_GIFT_REWARD_TEACHER = "/room/rewardtch";
}
