/*
 * Constants shared by the record code: business parameters, server paths for saving records and
 * progress, success codes, timing values, and request parameter keys and values.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

public interface DLRecordConfig {
    /**
     * 普通业务设定参数
     */
    int COMMON_BIZ_RECORD_PARAM = 100;
    /**
     * CE业务设定参数
     */
    int CE_BIZ_RECORD_PARAM = 200;

    //保存学习记录
    String SAVE_BATCH_MESSAGE_B = "/mapi/classroom/versionm/record/saveBatchMessageB";
    //保存学习进度
    String SAVE_NEXT_BEGIN_TIME = "mapi/versionm/classroom/course/saveNextBeginTime";
    //获取学习进度
    String GET_NEXT_BEGIN_TIME = "mapi/versionm/classroom/course/getNextBeginTimeBySubject";


    /**
     * 网关设定参数
     */
    String SAVE_NEXT_BEGIN_TIME_GATEWAY = "+/versionm/classroom/course/saveNextBeginTimeGateway";
    String SAVE_BATCH_MESSAGE = "mapi/classroom/versionm/record/saveBatchMessage";

    /**
     * Gateway paths start with "+", unlike the other paths, which start with "mapi" or "/mapi".
     */
    String SAVE_BATCH_MESSAGE_B_GATEWAY = "+/api/cware/cware/saveCwareKcjyTime";

    int SAVE_NEXT_BEGIN_PARAM = 4;
    int GET_NEXT_BEGIN_PARAM = 5;

    /**
     * String success codes: "1", or "true" for gateway responses.
     */
    String CODE_SUCCESS_STRING = "1";
    String CODE_SUCCESS_STRING_GATEWAY = "true";
    int CODE_SUCCESS = 1;
    /**
     * Passed as the string "0" when a play-record key is built.
     */
    int ZERO_NUM = 0;
    /**
     * Compared in updateRecordTime with the difference of two raw positions, which msTos treats as
     * milliseconds, so a seek of 4 seconds or more splits the segment.
     */
    long TIME_THRESHOLD_FOR_DRAGGING = 4000;
    //保存学习记录间隔的时间
    int SAVE_RECORD_INTERVAL_TIME = 5;
    //网络断开中的容错时间
    int FAULT_TOLERANT_TIME = 3;



    interface ParamKeys {
        String TIME = "time";

        String UID = "uid";
        String VERSION = "version";

        String STUDY_VIDEO_JSON = "studyVideoJson";

        String APP_KEY = "appkey";

        String HISTORY = "history";
        String REVIEW = "review";

        String ONLINE = "online";

        String GUID = "guid";
        String APP_FLAG = "appFlag";
        //同步状态
        String NO_SYNSTATUS = "0";
        String YES_SYNSTATUS = "1";

        String L_TIME = "ltime";
        //key
        String P_KEY = "pkey";

        String RANDOM = "random";

        String USER_ID = "userID";

        String PLATFORM_SOURCE = "platformSource";

        String TYPE = "type";

        String EDU_SUBJECT_ID = "eduSubjectID";

    }

    /**
     * Fixed values sent with requests, unlike the key names in ParamKeys.
     */
    interface ParamValues {
        String TYPE_CWARE_NEW = "cwareNew";
        String GUID_LIST = "cwareStudyInfo";
        String ONLINE = "1";
        String OFF_LINE = "0";
    }
}
