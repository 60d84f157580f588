/*
 * Holds two int constants: a record sign and a save-database message code.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore;

public interface ICoreRecordConfig {

    /**
     * 学习记录标识
     */
    int STUDY_RECORD_SIGN = 101301;

    /**
     * 保存学习记录的more msg
     */
    int MSG_SAVE_DATABASE = 1001;


}
