/*
 * Gathers the shared constants of the live SDK: kick-out reasons, IM role numbers, stream and RTC
 * tags, request and JSON key names, MMKV storage keys, and timing and encoding limits. Fields
 * marked final are compile-time constants that are copied into the code that uses them. Many
 * fields are public static but not final, so any code can reassign them at runtime, and every
 * later reader then sees the new value. Some keys share a value: ACCESS_ID and BUZ_ACCESS_ID are
 * both "accessId", and ACCESS_KEY and BUZ_ACCESS_KEY are both "accessKey".
 */
package com.pritaren.liveplus.constants;

public class LivePlusConstants {

    /**
     * This holds the same text as SDK_VERSION.VER, but the two are separate constants, so changing
     * one leaves the other as it was.
     */
    public static final String LIVE_PLUS_SDK_VERSION = "2.0.0";

    // 禁播
    public static final String KICK_OUT_REASON_CLASS_NOT_ACTIVE = "3";
    // 顶线
    public static final String KICK_OUT_REASON_SAME_ID = "2";

    /**
     * The IM user id is sent under the key "sid".
     */
    public static String IM_UID = "sid";
    /**
     * These role numbers equal the values of UserRole TEACHER, ASSISTANT and STUDENT, but they are
     * plain ints, so converting between them is left to the caller.
     */
    public static int IM_ROLE_TEACHER = 0;  //主讲
    public static int IM_ROLE_ASSISTANT = 1; //助教
    public static int IM_ROLE_STUDENT = 2;  //学生

    /**
     * Tags that tell a main-screen camera stream apart from a secondary-screen screen stream.
     */
    public static final String STREAM_CAMERA = "camera";  //1.标识主屏摄像头推流
    public static final String STREAM_SCREEN = "screen";  //2.标识副屏屏幕流推流
    // 老师视频流
    public final static String DOWNLOAD_VIDEO_TYPE_TEACHER_FILE = "0.mp4";
    // 课件视频流
    public final static String DOWNLOAD_VIDEO_TYPE_DOC_FILE = "1.mp4";
    //回放的json数据标识号
    public final static String DOWNLOAD_VIDEO_TYPE_JSON_FILE = "replay.json";
    //安卓设备
    public static String ANDROID = "android";

    //打开摄像头
    public static String CAMERA_OPEN = "1";
    //关闭摄像头
    public static String CAMERA_CLOSE = "0";

    //结束直播(close) 开启直播(open)
    public static final String RTC_STATE_ON = "open";
    // 停止直播
    public static final String RTC_STATE_OFF = "close";

    //视频
    public static final String RTC_MEDIA_TYPE_VIDEO = "1";
    //音频
    public static final String RTC_MEDIA_TYPE_AUDIO = "0";
    //前置摄像头
    public static final String RTC_CAMERA_TYPE_FRONT = "frontCamera";
    //后置摄像头
    public static final String RTC_CAMERA_TYPE_BACK = "backCamera";

    //地址、端口分发策略:
    // "free"--自由分发，当直播地址开启时，推流时弹出提示框，确认后才可以推流；
    // "forbidden"--禁止分发，当直播地址开启时，推流时无法推流(主讲账号推流时，会顶掉其它助教和学生账号的推流)
    public static final String RTC_STRATEGY_FREE = "free"; //自由分发模块，当地址开启时，推流时弹出提示框，确认后才可以推流
    public static final String RTC_STRATEGY_FORBIDDEN = "forbidden"; //禁止分发模块，当地址开启时，推流时无法推流（主讲账号推流时，会顶掉其他助教和学生账号的推流）

    //播放器单次卡顿阈值 15s
    public final static int PLAYER_SINGLE_BLOCK_THRESHOLD = 15 * 1000;

    //五分钟间隔时间
    public final static int FIVE_MINUTES_MS = 5 * 60 * 1000;

    /**
     * The values are literal key names, and a constant's name does not always match its value, so
     * check the string before using one.
     */
    public static String SECRET = "secret";
    public static String TYPE = "type";
    public static String TIME = "time";
    public static String USERNAME = "username";
    public static String HASH = "hash";
    public static String SALT = "salt";
    public static String NICK = "nick";
    public static String AVATAR = "avatar";
    public static String ROLE = "role";
    public static String ACCOUNT = "account";
    public static String USER_ID = "userid";
    public static String SDK_VER = "sdkVersion";
    public static String APP_VER = "appVersion";
    public static String OS = "os";
    public static String DEVICE = "device";
    public static String PLATFORM = "platform";
    public static String VERSION = "version";
    /**
     * Room id keys come in three casings: "roomid", "roomId" and "roomID" (BUZ_ROOM_ID). Keys are
     * case-sensitive, so each request must use the one it expects.
     */
    public static String ROOM_ID = "roomid";
    public static String ROOM_ID_HUMP = "roomId";
    public static String USER_ID_HUMP = "userId";

    public static String STREAM_URL = "streamUrl";

    /**
     * BUZ_USER_ID is "userID", which differs from USER_ID_HUMP "userId" only in case.
     */
    public static String BUZ_USER_ID = "userID";
    public static String BUZ_USER_NAME = "userName";
    public static String BUZ_ACCESS_ID = "accessId";
    public static String BUZ_ACCESS_KEY = "accessKey";

    public static String BUZ_ROOM_ID = "roomID";
    public static String BUZ_REPLAY_ID = "replayId";

    /**
     * REPLAY_ID is the bare key "id", while BUZ_REPLAY_ID is "replayId".
     */
    public static String REPLAY_ID = "id";

    public static String BUZ_PARAMS = "buzParams";
    public static String APP_ID = "appId";
    public static String ACCESS_ID = "accessId";
    public static String ACCESS_KEY = "accessKey";

    public static String FEEDBACK_CONTENT = "content";
    public static String IS_SATISFIED = "isSatisfied";
    /**
     * GIFT_ID keeps the value "giftNum" despite its name.
     */
    public static String GIFT_ID = "giftNum";
    public static String GIFT_COUNT = "giftCount";
    public static String GIFT_NAME = "giftName";
    /**
     * GIFT_PRICE is final, unlike the other gift keys around it.
     */
    public static final String GIFT_PRICE = "giftPrice";
    public static String CLASS_GIFT_STATUS = "classGiftStatus";

    /**
     * Generic switch values "on", "off" and "all".
     */
    public static String ON = "on";
    public static String OFF = "off";
    public static String ALL = "all";

    //MMKV Key
    public static String MMKV_KEY_LIVEKEY = "mmkv_key_liveplus_livekey";
    /**
     * These strings are the keys for values stored in MMKV. Renaming one means values saved under
     * the old key are no longer found, and each key must stay distinct so that entries do not
     * overwrite each other.
     */
    public static String MMKV_KEY_TOKEN = "mmkv_key_liveplus_req_token";
    public static String MMKV_KEY_REPLAY_TOKEN = "mmkv_key_liveplus_req_replay_token";
    public static String MMKV_KEY_USERSIG = "mmkv_key_liveplus_usersig";
    public static String MMKV_KEY_RTC_USERID = "mmkv_key_liveplus_rtc_userid";
    public static String MMKV_KEY_RTC_SESSIONID = "mmkv_key_liveplus_rtc_sessionid";
    public static String MMKV_KEY_RTC_TX_LIVE_KEY = "mmkv_key_liveplus_rtc_tx_livekey";


    //请求头Header Authorization
    public static final String HEADER_AUTHORIZATION = "Authorization";

    //RTC 视频码率 550
    public static final int RTC_VIDEO_ENCODE_BITRATE = 550;
    //RTC 视频帧率 15
    public static final int RTC_VIDEO_FPS = 15;

}
