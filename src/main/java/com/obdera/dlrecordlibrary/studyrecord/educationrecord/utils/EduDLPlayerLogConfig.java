/*
 * Holds log constants. EduXmlUtils passes LOG_NAME and EDU_UPLOAD_PARAM_MSG to Logger2.printError
 * when it logs upload rows.
 */
package com.obdera.dlrecordlibrary.studyrecord.educationrecord.utils;

public interface EduDLPlayerLogConfig {
    int MIN_SIZE = 50;
    /**
     * 1024转换
     */
    int CONVERSION_VALUE = 1024;

    /**
     * 日志信息的路径
     */
    String FILE_PATH = "/dlplayer.txt";
    /**
     * 日志的名称
     */
    String LOG_NAME = "accmobile_dlplayer";

    /**
     * 继教模式 上传信息
     */
    String EDU_UPLOAD_PARAM_MSG = "继教学习记录上传 :";
    /**
     * 继教模式 删除信息
     */
    String EDU_DELETE_MSG = "继教删除数据 :";
}
