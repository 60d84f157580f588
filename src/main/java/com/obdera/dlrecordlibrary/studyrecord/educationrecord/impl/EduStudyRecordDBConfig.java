/*
 * Holds the names, CREATE statements and column keys of two SQLite tables, EDU_STUDY_RECORD and
 * EDU_PLAY_RECORD. Each CREATE uses IF NOT EXISTS, so running it against a database that already
 * has the table changes nothing. Every column except the autoincrement _id is TEXT, so times and
 * positions are stored as strings. StudyRecordDBOpenHelper runs statements with identical text.
 */
package com.obdera.dlrecordlibrary.studyrecord.educationrecord.impl;

/**
 * 功能:数据库类
 */

public interface EduStudyRecordDBConfig {
    //继教上传数据 table名称
    String EDU_STUDY_RECORD = "EDU_STUDY_RECORD";
    //继教播放记录 table名称
    String EDU_PLAY_RECORD = "EDU_PLAY_RECORD";
    //创建  record 表
    String SQL_CREATE_EDU_STUDY_RECORD_TABLE =
            "CREATE TABLE IF NOT EXISTS " + EDU_STUDY_RECORD + "(_id INTEGER primary key autoincrement," +
                    "videoID TEXT," + "cwID TEXT," + "time TEXT," + "uid TEXT," + "createTime TEXT," +
                    "cid TEXT," + "position TEXT)";
    //创建 播放记录 表
    String SQL_CREATE_EDU_PLAY_RECORD_TABLE = "CREATE TABLE IF NOT EXISTS " + EDU_PLAY_RECORD + "" +
            "(_id INTEGER primary key autoincrement," +
            "videoID TEXT," +
            "cwID TEXT," +
            "position TEXT," +
            "uid TEXT)";

    //继教上传数据的Key
    interface EduStudyRecordKeys {
        /**
         * These keys match the EDU_STUDY_RECORD columns one for one, apart from _id, which has no
         * key.
         */
        String VIDEO_ID = "videoID";
        String CW_ID = "cwID";
        String TIME = "time";
        String UID = "uid";
        String CREATE_TIME = "createTime";
        String CID = "cid";
        String POSITION = "position";
    }

    //继教播放记录的Key
    interface EduPlayRecordKeys {
        String VIDEO_ID = "videoID";
        String CW_ID = "cwID";
        String POSITION = "position";
        String UID = "uid";
    }


}
