package com.obdera.dlrecordlibrary.studyrecord.studycore;

// 日志重定向
public interface DLRecordHandler {

    /**
     * 是否希望日志重定向
     *
     * @return true表示希望，false表示不希望
     */
    boolean wantLogRedirecting();

    /**
     * 重定向日志
     *
     * @param level   日志级别
     * @param message 日志信息
     */
    void dlRecordLog(int level, String message);
}
