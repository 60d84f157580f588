/*
 * Sets the name, version and CREATE TABLE statements of the local SQLite database that the record
 * code uses, and the column names used to read and write it. Every statement uses IF NOT EXISTS,
 * so running it again on an existing database leaves the table unchanged. Every data column is
 * TEXT, so positions, speeds and counts are stored as strings.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

/**
 * 数据库表设定
 * <p> 记录视频播放的学习进度
 */
public interface StudyRecordDBConfig {

    String DB_NAME = "study_record.db";

    int DB_VERSION = 5;

    String PLAY_RECORD = "PLAY_RECORD";

    String PAGER_RECORD = "PAGER_RECORD";

    /**
     * One row per played video, with a resume time and a sync status; the column names match
     * PlayRecordKeys.
     */
    String SQL_CREATE_PLAY_RECORD_TABLE = "CREATE TABLE IF NOT EXISTS " + PLAY_RECORD +
            "(_id INTEGER primary key autoincrement," +
            "uid TEXT," +
            "cwareID TEXT," +
            "videoID TEXT," +
            "nextBeginTime TEXT," +
            "updateTime TEXT," +
            "cwareUrl TEXT," +
            "eduSubjectID TEXT," +
            "synStatus TEXT," +
            "videoName TEXT,"+
            "cwareName TEXT," +
            "cwID TEXT," +
            "type TEXT)";

    /**
     * Key-value rows tagged with a type and a uid; key and value match Keys.KEY and Keys.VALUE.
     */
    String SQL_CREATE_PAGER_RECORD_TABLE = "CREATE TABLE IF NOT EXISTS " + PAGER_RECORD +
            "(_id INTEGER primary key autoincrement, " +
            "key TEXT, " +
            "value TEXT," +
            "type Text," +
            "uid TEXT)";

    String PLAY_TIME = "PLAY_TIME";
    /**
     * One uid with a play time per row; playTime matches PlayRecordKeys.PLAY_TIME_KEYS.
     */
    String SQL_CREATE_PLAY_TIME_TABLE = "CREATE TABLE IF NOT EXISTS " + PLAY_TIME +
            "(_id INTEGER primary key autoincrement," +
            "uid TEXT," +
            "playTime TEXT)";

    String STUDY_RECORD = "STUDY_RECORD";
    /**
     * One row per saved segment: p1 and p2 are its start and end positions, and timeStart and
     * timeEnd are its wall-clock stamps. The column names match Keys.
     */
    String SQL_CREATE_STUDY_RECORD_TABLE = "CREATE TABLE IF NOT EXISTS " + STUDY_RECORD +
            "(_id INTEGER primary key autoincrement," +
            "uid TEXT," +
            "cwareID TEXT," +
            "videoID TEXT," +
            "deviceID TEXT," +
            "rangeStart TEXT," +
            "rangeEnd TEXT," +
            "time TEXT," +
            "sp TEXT," +
            "p1 TEXT," +
            "p2 TEXT," +
            "timeStart TEXT," +
            "timeEnd TEXT," +
            "type TEXT," +
            "refType TEXT," +
            "source TEXT)";

    String STUDY_RECORD_TMP = "STUDY_RECORD_TMP";
    /**
     * One upload JSON per row with its guid, time and uploadCount; these names come from Keys, and
     * courseID and appID come from PlayRecordKeys.
     */
    String SQL_CREATE_PLAY_RECORD_TMP_TABLE = "CREATE TABLE IF NOT EXISTS " + STUDY_RECORD_TMP +
            "(_id INTEGER primary key autoincrement," +
            "uid TEXT," +
            "courseID TEXT," +
            "appID TEXT," +
            "guid TEXT," +
            "uploadJson TEXT," +
            "time Text," +
            "uploadCount TEXT," +
            "type TEXT)";
    interface Keys {
        String ID = "_id";
        String UID = "uid";
        String CWARE_ID = "cwareID";
        String VIDEO_ID = "videoID";

        String DEVICE_ID = "deviceID";
        String KEY = "key";
        String VALUE = "value";

        /**
         * These four are values, not column names, and they appear in none of the tables above.
         */
        String SMART_CLASS_FLAG = "6";
        String SMART_PLAYER_TASK = "0";
        String SMART_REVIEW = "1";
        String SMART_QUESTION_PARSING = "2";

        String RANGE_START = "rangeStart";
        String RANGE_END = "rangeEnd";
        String SPEED = "sp";
        //显示时长
        String TIME = "time";
        String TIME_START = "timeStart";
        String TIME_END = "timeEnd";
        //P1相当于rangeStart
        String POSITION_1 = "p1";
        //P2相当于rangeEnd
        String POSITION_2 = "p2";

        /**
         * Columns of STUDY_RECORD_TMP.
         */
        String UPLOAD_COUNT = "uploadCount";
        String UPLOAD_JSON = "uploadJson";

        //guid
        String GUID = "guid";
    }

    /**
     * 播放记录的key
     */
    interface PlayRecordKeys {
        //视频播放的记录时间
        String NEXTBEGINTIME = "nextBeginTime";
        String SYNSTATUS = "synStatus";
        String UPDATETIME = "updateTime";

        String TYPE = "type";

        //播放记录必有的字段
        String UID = "uid";
        /**
         * COURSE_ID and APP_ID name columns of STUDY_RECORD_TMP, not PLAY_RECORD.
         */
        String COURSE_ID = "courseID";
        String CWARE_ID = "cwareID";
        String VIDEO_ID = "videoID";
        String CWAREURL = "cwareUrl";

        String APP_ID = "appID";
        String EDU_SUBJECT_ID = "eduSubjectID";
        String VIDEO_NAME = "videoName";
        String CWARE_NAME = "cwareName";
        String CW_ID = "cwID";

        String PLAY_TIME_KEYS = "playTime";
        /**
         * REF_TYPE and SOURCE name columns of STUDY_RECORD.
         */
        String REF_TYPE = "refType";
        String SOURCE = "source";
    }

}
