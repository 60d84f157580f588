/*
 * Constants shared by the lecture-note module: keys of the parsed response map, request parameter
 * keys, endpoint paths, display defaults, and error codes with their matching user-visible
 * messages. A PaperException carries one code from PaperErrorCodeConstant together with one
 * message from UserVisiblePaperErrorMsg.
 */
package com.obdera.dlpaperlibrary.paper;

public interface DLPaperConfig {

    // 请求paper成功-------------------------------------------------------------------------------------------------------
    String CODE = "code";
    /**
     * DLPaperManager treats a "code" entry equal to this String (compared with equals) as a failed
     * request.
     */
    String CODE_FAIL = "0";
    /**
     * PAPER holds the HTML string and TIME_LIST holds a List of TimePoint. DLPaperFileManager
     * saves them to FILE_PAPER and FILE_TIMEPOINT.
     */
    String PAPER = "paper";
    String TIME_LIST = "timelist";
    String BLANK_PAGE = "file:///android_asset/dl_player_blank.html";
    String PAPER_BG_COLOR = "#ecedee";
    int PAPER_TEXT_SIZE_BIG = 120;
    int PAPER_TEXT_SIZE_BIGGER = 140;
    /**
     * NORMAL is the font size that DLPaperSetting returns when no size has been stored.
     */
    int PAPER_TEXT_SIZE_NORMAL = 100;
    int PAPER_TEXT_SIZE_SMALLER= 60;
    int PAPER_TEXT_SIZE_SMALL = 80;

    //请求加载方式------------------------------------------------------------------------------------------------------
    int EMPTY= 0;
    /**
     * DLPaperStrategy picks OldPaper only for OLD_PAPER_PARAM and picks NewPaper for every other
     * value, EMPTY included.
     */
    int OLD_PAPER_PARAM = 1;
    int NEW_PAPER_PARAM = 2;


    //请求讲义参数的key---------------------------------------------------------------------------------------------------
    interface ParamKeys {
        String ID = "id";
        String TIME = "time";
        String P_KEY = "pkey";
        String PATH_URL = "pathurl";
        String CWAREID = "cwareID";
        String L_TIME = "ltime";
        String VERSION = "version";
        String P_TIME = "Ptime";
        String VIDEOID = "videoID";
        String PLATFORM_SOURCE = "platformSource";
    }

    String PREFIX_OLD_KEY = "eiiskdui";


    //讲义接口--------------------------------------------------------------------------------------------------
    String COURSE_PAPER_INTERFACE = "/wangxiao/api/getKcjy.ashx";

    String COURSE_NEW_PAPER_INTEFACE = "/mapi/versionm/aspware/getKcjy";
    String COURSE_NEW_PAPER_INTEFACE_GATEWAY = "+/api/cware/cware/getJYList";




    /**
     * DLPaperManager.init switches the params to OLD_PAPER_PARAM when it receives
     * REQUEST_PAPER_FAIL. PAPER_UN_CAPTURED wraps any Throwable that is not a PaperException.
     */
    interface PaperErrorCodeConstant {
        int PARSE_PAPER_TIME_FAIL = 2;
        int SERIALIZE_TIME_LIST_FAIL = 3;
        int REQUEST_PAPER_FAIL = 4;
        int PARSE_TIME_LIST_FAIL = 5;
        int GET_HTML_FAIL = 6;
        int GET_TIME_LIST_FAIL = 7;
        int INIT_FAIL = 8;
        int PAPER_LISTENER_LIST = 11;
        int PAPER_UN_CAPTURED = 1001;
        int TIME_LIST_EMPTY = 10;
        int EMPTY_INSTANCE = 1;
    }

    interface UserVisiblePaperErrorMsg {
        String PARSE_PAPER_TIME_FAIL_MSG = "解析时间点失败,实例化解析器失败";
        String SERIALIZE_TIME_LIST_FAIL_MSG = " 生成时间点失败";
        String REQUEST_PAPER_FAIL_MSG = "请求讲义失败";
        String PARSE_TIME_LIST_FAIL_MSG = "解析时间点失败";
        String GET_HTML_FAIL_MSG = "获取本地讲义文本信息失败";
        String GET_TIME_LIST_FAIL_MSG = "获取本地讲义时间点失败";
        String INIT_FAIL_MSG = "加载讲义失败,未初始化";
        String PAPER_UN_CAPTURED_MSG = "讲义模块未捕获的异常";
        String EMPTY_INSTANCE_MSG = "请求讲义失败,实例对象为空";
        String TIME_LIST_EMPTY_MSG = "生成时间点失败";
        String PAPER_HTML_NULL_MSG= "讲义html片段为空";
        String WRITE_FILE_FAIL_MSG = "讲义写入文件失败";
        String PAPER_LISTENER_LIST_MSG = "讲义监听的集合为空";

    }

    String FAIL_MSG = "讲义加载失败";

    /**
     * Both names are resolved inside the download directory taken from PaperParams.
     */
    String FILE_PAPER="paper.xml";
    String FILE_TIMEPOINT="timepoint.xml";

}
