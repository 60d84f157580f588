/*
 * Shared keys and limits for performance reporting: JSON field names used by PERFBean and
 * PERFDataHelper, Bundle keys read by LivePlayerPERFManager, pieces of the cache file name, and
 * numeric thresholds.
 */
package com.pritaren.liveplus.performance;

/**
 * 性能常量
 */

public interface PERFConstants {

    String PERF_CACHE_FILE_PARENT_FOLDER_NAME = "PERF";//日志缓存路径的目录名
    String PERF_CACHE_FILE_PREFIX_NAME = "LivePlusPERF";//保存本地时，文件名前缀
    String PLAYER_ERROR_INFO = "errorInfo";
    String SDK_VERSION = "sdkVersion";
    String CLIENT_VERSION = "clientVersion";
    String SDK_VERSION_CODE = "1.0.4";
    //网络类型
    String NETWORK_TYPE = "network";
    //应用占用内存
    String APP_MEMORY = "mem";
    String TOTAL = "total";
    String APP_CPU = "cpu";
    String KEY_PLAYER_CPU_USAGE = "CPU_USAGE";

    String LIVE_KEY = "liveKey";
    String SID = "sid";
    String ROOM_ID = "roomid";
    String USER_ID = "userid";
    String PLATFORM = "platform";
    String NICK = "nick";
    String DEVICE = "device";
    String SYSTEM_VERSION = "systemVersion";
    String STUCK_TYPE = "stuckType";
    String STUCK_INFO = "stuckInfo";
    String STUCK_START_TIME = "stuckStartTime";
    String STUCK_START_DATE = "stuckStartDate";
    String STUCK_DURATION = "stuckDuration";
    /**
     * Report types are stored as strings because PERFBean keeps every field as text.
     */
    String STUCK_TYPE_BLOCK = "0";//卡顿
    String STUCK_TYPE_ERROR = "1";//错误

    String LIST = "list";
    String SLASH = "/";//斜杠
    String UNDERLINE = "_";//下划线

    int BLOCK_CACHE_FILE_MAX_LENGTH = 15000;//缓存文件最大长度
    /**
     * Compared with >= in dealBlockBundle, so a 3000 ms stall counts and a 2999 ms stall does not.
     */
    int PLAYER_BLOCK_THRESHOLD = 3000;//卡顿时长（毫秒）达到该阈值时才作为卡顿
    /**
     * Bundle keys read from player events, separate from the lowercase JSON field names above.
     */
    String KEY_PLAYER_BLOCK_DURATION = "EVT_BLOCK_DURATION";
    String KEY_PLAYER_EVT_UTC_TIME = "EVT_UTC_TIME";
    String KEY_PLAYER_EVENT_MSG = "EVT_MSG";
}
