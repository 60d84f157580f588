/*
 * Constants shared by the play url sources: request parameter names and values, proxy and network
 * settings, source type ids, player type strings, local file checks, error codes, sdcard names and
 * file names. The sources here dispatch on SourceType, report failures with
 * PlayUrlErrorCodeConstant codes, and use the local file, sdcard and file-name groups to find and
 * check downloads.
 */
package com.obdera.dlplayurllibrary.playurl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPlayUrlConstant {

    /**
     * Names of the request parameters; ParamValues holds matching fixed values.
     */
    interface ParamKeys {
        String P_KEY = "pkey";
        String L_TIME = "ltime";
        String CDN = "cdn";
        String SID = "sid";
        String CWAREID = "cwareID";
        String VIDEO_ID = "videoID";
        String CHAPTER_ID = "chapterID";
        String VIDEO_TYPE = "type";
        String USER_ID = "userID";
        String PLATFORM_SOURCE = "platformSource";
        String EFFECT_TYPE = "effectType";
        String TIME = "time";
        String EDU_KEY = "key";
        String RANDOM = "random";
        String VERSION = "version";
        String CW_ID = "cwid";
        String UID = "uid";
        String SPEED_NUM = "speedNum";

    }

    interface ParamValues {
        String PKEY = "YOUR_PKEY";
        String CDN_TYPE = "1";
        String VIDEO_SD = "0";
        String VIDEO_HD = "1";
        String SPEED_1X0 = "1.0";
        String EDU_SPEED_1X0 = "1";
    }

    /**
     * Result codes and the local proxy host and port, along with url prefixes.
     */
    interface ProxyConstant {
        int RESULT_CODE_200 = 200;
        int RESULT_CODE_400 = 400;
        int CODE_SUCCESS = 1;
        String LOCAL_IP = "127.0.0.1:11213";
        int ENCODE_HAS_START = 1;

        String MOBILE_HEADER = "http://mobile.vendor.example";
        String HTTP_MOBILE = "http://mobile";
        String HTTP_8080 = "http://v.vendor.example:8080";
        String HTTP_RES = "http://res";
        String RTSP_REAL = "rtsp://real";
    }

    interface NetConfigs {
        int CODE_SUCCESS = 1;

        String GET_VIDEO_PATH_FOR_HLS = "/mapi/versionm/classroom/course/getVideoPathForHls";
        String GET_VIDEO_PATH_FOR_HLS_GATEWAY = "+/versionm/classroom/course/getVideoPathForHlsGateway";
        String GET_SERVER_IP = "/analysisApi/getServerIP.shtm";
        String GET_SERVER_IP_GATEWAY = "+/getServerIPGateway";

    }

    /**
     * Ids for the target source type. BaseOnlineProxyPlayUrl handles only 4 and 5 and rejects
     * every other id with code 1003.
     */
    interface SourceType {
        int SOURCE_TYPE_HLS_IP_SSEC = 1;
        int SOURCE_TYPE_HLS_DOMAIN = 2;
        int SOURCE_TYPE_HLS_IP_SEC = 3;

        int SOURCE_TYPE_ONLINE_PROXY_DOMAIN = 4;
        int SOURCE_TYPE_ONLINE_PROXY_IP = 5;

        int SOURCE_TYPE_LOCAL_PROXY = 6;
        int SOURCE_TYPE_LOCAL_ENCODE = 7;

    }

    interface PlayerType {
        String VIDEO = "flash_g";
        String VIDEO_HIDE_TEACHER = "flash_c";
        String VIDEO_SD = "flash_k";
        String VIDEO_FHD = "flash_h";
        String AUDIO = "flash_y";
    }

    /**
     * checkNewProxyFile reads READ_FILE_LENGTH header bytes and treats PROXY_FILE_FLAG or more
     * zero bytes as not playable.
     */
    interface LocalPlayUrlConstant {
        int LOCAL_PROXY_DECODED = 0;
        int LOCAL_PROXY_ENCODED = 1;
        // a header with at least this many zero bytes is not a new proxy file
        int PROXY_FILE_FLAG = 20;
        // number of header bytes read from the file
        int READ_FILE_LENGTH = 100;
    }

    interface PlayUrlErrorCodeConstant {
        /**
         * CODE_BIZ_END splits the codes: 1 to 7 fall below it and 1001 to 1010 above it.
         */
        int CODE_BIZ_END = 1000;
        int CODE_HLS_GET_ERROR = 1;
        int CODE_HLS_IP_SSEC_PLAY_ERROR = 2;
        int CODE_HLS_DOMAIN_PLAY_ERROR = 3;
        int CODE_HLS_IP_SEC_PLAY_ERROR = 4;

        int CODE_ONLINE_DOMAIN_PLAY_ERROR = 5;
        int CODE_NET_NOT_DETECT_AVAILABLE = 6;

        int CODE_HLS_IP_SEC_PALY_ERROR_TO_SWITCH_LINE = 7;

        int CODE_PARAMS_EXCEPTION = 1001;
        int CODE_TARGET_FILE_NOT_EXIST = 1002;
        int CODE_TARGET_PROXY_TYPE_NOT_EXIST = 1003;
        int CODE_TARGET_FILE_IS_NOT_LOCAL_ENCODE_FILE = 1004;
        int CODE_LOCAL_ENCODE_FILE_RESET_ERROR = 1005;
        int CODE_LOCAL_ENCODE_ENCRYPT_FILE_NOT_EXIST = 1006;
        int CODE_LOCAL_ENCODE_VIDEO_FILE_NOT_EXIST = 1007;
        int CODE_LOCAL_ENCODE_DECRYPT_FILE_FAULT = 1008;
        int CODE_TARGET_FILE_IS_NOT_PROXY_FILE = 1009;
        int CODE_GET_PLAY_URL_IP_EXCEPTION = 1010;
    }

    /**
     * BaseLocalPlayUrl swaps these two names in a download path when the first lookup fails.
     */
    interface SDCardName {
        String SDCARD_0 = "sdcard0";
        String SDCARD_1 = "sdcard1";
    }

    interface DLEncodeFileName {
        /**
         * The mp4 name is appended to the bean's download path when looking for a downloaded
         * video.
         */
        String VIDEO_FILE_MP4 = "videofile.mp4";
        String VIDEO_FILE_DAT = "videofile.dat";
    }

    interface ErrorMsgConstant {
        String PLAYER_MSG = "\u64ad\u653e\u5931\u8d25\uff0c\u9519\u8bef\u7801";
    }

    /**
     * Source-level retention keeps this member-less annotation out of class files, so it has no
     * effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DEFINITION_TYPE {
    }
}
