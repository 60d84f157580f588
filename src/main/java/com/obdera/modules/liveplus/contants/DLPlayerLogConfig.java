/*
 * Log name and message texts for player log entries; the entries ending in " : " are prefixes
 * meant to have a value appended after them.
 */
package com.obdera.modules.liveplus.contants;

public interface DLPlayerLogConfig {
    String LOG_NAME = "accmobile_dlplayer";
    String PLAY_MSG = "播放,不保存记录";
    String STOP_MSG = "停止";
    String PAUSE_MSG = "暂停";
    String PLAY_ERROR_MSG = "播放失败";
    String PLAY_COMPLETION_MSG = "播放完成";

    String UPLOAD_PARAM_MSG = "上传的参数 : ";
    String PLAY_CONFIG_POSITION = "配置进度 : ";
    String PLAY_UPLOAD_DELETE_FAIL = "上传失败 : ";
    String NO_UPLOAD_MSG = "不需要上传";

    String SET_SPEED_MSG = "设置倍速";

}
