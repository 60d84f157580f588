/*
 * Holds the service host and the request paths for room login and logout, gifts, feedback, update
 * checks, replay and stuck reports. The paths are relative and carry no host, except
 * LIVE_ROOM_INfO_URL, which already includes HTTPS_HOST.
 */
package com.pritaren.liveplus.constants;

public class UrlConstants {
    /**
     * LIVE_ROOM_INfO_URL is built from this value once, when the class is initialized, so
     * reassigning HTTPS_HOST later does not change that URL.
     */
    public static String HTTPS_HOST = "https://liveplus.example";

    //校验直播间登录 接口
    public static String POST_LOGIN_ROOM = "/room/login";

    //退出直播间 接口
    public static String POST_LOGOUT_ROOM = "/room/logout";

    //礼物：校验余额 接口
    public static String POST_GIFT_CHECK_BALANCE = "/room/checkblance";

    //礼物：打赏老师 接口
    public static String POST_GIFT_REWARD_TEACHER = "/room/rewardtch";

    //直播反馈 接口
    public static String POST_LIVE_FEEDBACK = "/room/feedback";

    //直播间信息页面地址
    public static String LIVE_ROOM_INfO_URL = HTTPS_HOST + "/pages/roompage/";

    //检查更新
    public static String POST_CHECK_UPDATE = "/room/app/checkUpdate";

    //回播入口
    public static String GET_LIVE_PLAYBACK_LOGIN = "/room/replay/login";

    //回播获取Token
    public static String GET_LIVE_PLAYBACK_TOKEN = "/room/replay/token";

    //卡顿上报
    public static String POST_STUCK_RECORD = "/room/stuckrecord";
}
