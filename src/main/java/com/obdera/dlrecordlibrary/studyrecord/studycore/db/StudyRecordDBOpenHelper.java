/*
 * Owns the single SQLite helper for study_record.db at schema version 5, opened with the
 * application context from ConfigManager. The instance lives in a nested holder class, so it is
 * created on the first getInstance call, and JVM class initialization makes that creation happen
 * once. onCreate creates seven tables with IF NOT EXISTS. onUpgrade reruns onCreate, then, for
 * versions below 5, adds a type TEXT column to PLAY_RECORD, STUDY_RECORD and STUDY_RECORD_TMP when
 * their stored CREATE text lacks one.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.obdera.dlconfig.config.ConfigManager;

public class StudyRecordDBOpenHelper extends SQLiteOpenHelper {


    private StudyRecordDBOpenHelper(Context context, String dbName,
                                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
    }

    public static StudyRecordDBOpenHelper getInstance() {
        return StudyRecordDBOpenHelperHolder.STUDY_RECORD_DB_OPEN_HELPER;//Holder文件初始化
    }

    private static class StudyRecordDBOpenHelperHolder {
        private static final StudyRecordDBOpenHelper STUDY_RECORD_DB_OPEN_HELPER =
                new StudyRecordDBOpenHelper(ConfigManager.getApplicationContext(), "study_record.db", null,
                        5);//数据库版本 5
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All seven statements share one try block. An SQLException from any of them is printed,
        // the tables after it are not created, and onCreate still returns normally.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS STUDY_RECORD_TMP"
                    + "(_id INTEGER primary key autoincrement," + "uid TEXT,"
                    + "courseID TEXT," + "appID TEXT," + "guid TEXT,"
                    + "uploadJson TEXT," + "time Text," + "uploadCount TEXT,"
                    + "type TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS STUDY_RECORD"
                    + "(_id INTEGER primary key autoincrement," + "uid TEXT,"
                    + "cwareID TEXT," + "videoID TEXT," + "deviceID TEXT,"
                    + "rangeStart TEXT," + "rangeEnd TEXT," + "time TEXT,"
                    + "sp TEXT," + "p1 TEXT," + "p2 TEXT," + "timeStart TEXT,"
                    + "timeEnd TEXT," + "type TEXT," + "refType TEXT,"
                    + "source TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS PLAY_RECORD"
                    + "(_id INTEGER primary key autoincrement," + "uid TEXT,"
                    + "cwareID TEXT," + "videoID TEXT,"
                    + "nextBeginTime TEXT," + "updateTime TEXT,"
                    + "cwareUrl TEXT," + "eduSubjectID TEXT,"
                    + "synStatus TEXT," + "videoName TEXT,"
                    + "cwareName TEXT,"
                    + "cwID TEXT," + "type TEXT)");

            db.execSQL(SQL_CREATE_EDU_STUDY_RECORD_TABLE);
            db.execSQL(SQL_CREATE_EDU_PLAY_RECORD_TABLE);

            db.execSQL("CREATE TABLE IF NOT EXISTS PLAY_TIME"
                    + "(_id INTEGER primary key autoincrement,"
                    + "uid TEXT," + "playTime TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS PAGER_RECORD"
                    + "(_id INTEGER primary key autoincrement,"
                    + " key TEXT, value TEXT,type Text,uid TEXT)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // onCreate runs first because every statement uses IF NOT EXISTS. Existing tables and
        // their rows are left untouched, and tables missing from the old database are created.
        // Tables created now already have type, so the checks below find it and skip the ALTER.
        onCreate(db);
        // 旧版本的表增加 type 字段，string类型
        if (oldversion < 5) {
            updatePlayRecord(db);
            updateStudyRecord(db);
            updateStudyRecordTmp(db);
        }
    }

    /**
     * 保存数据库的表结构
     */
    private static final String SQL_CREATE_EDU_STUDY_RECORD_TABLE =
            "CREATE TABLE IF NOT EXISTS EDU_STUDY_RECORD(" +
                    "_id INTEGER primary key autoincrement," +
                    "videoID TEXT," +
                    "cwID TEXT," +
                    "time TEXT," +
                    "uid TEXT," +
                    "createTime TEXT," +
                    "cid TEXT," +
                    "position TEXT)";

    /**
     * This statement and the EDU_STUDY_RECORD one above match EduStudyRecordDBConfig's strings
     * exactly. A column change in one place must be copied to the other to keep both schemas
     * equal.
     */
    private static final String SQL_CREATE_EDU_PLAY_RECORD_TABLE =
            "CREATE TABLE IF NOT EXISTS EDU_PLAY_RECORD(" +
                    "_id INTEGER primary key autoincrement," +
                    "videoID TEXT," +
                    "cwID TEXT," +
                    "position TEXT," +
                    "uid TEXT)";

    /**
     * 更新播放记录表 添加type字段
     *
     * @param db
     */
    private void updatePlayRecord(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // The sql column in sqlite_master holds the table's CREATE text, which SQLite rewrites
            // on ADD COLUMN, so a repeat run sees type and does nothing. A missing table returns
            // no row, and nothing is altered.
            cursor = db.rawQuery("select sql from sqlite_master where tbl_name='PLAY_RECORD'", null);
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                String string = cursor.getString(0);
                // contains is a plain substring test. Apart from type itself, the columns created
                // in onCreate contain no "type" text. An empty CREATE text also skips the ALTER.
                if (TextUtils.isEmpty(string)
                        || string.toLowerCase().contains("type")) {
                    return;
                }
                db.execSQL("alter table PLAY_RECORD add column type TEXT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // The cursor is closed whether the check returns early, alters the table or throws.
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新学习记录表 添加type字段
     *
     * @param db
     */
    private void updateStudyRecord(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select sql from sqlite_master where tbl_name='STUDY_RECORD'", null);
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                String string = cursor.getString(0);
                // A word-boundary match is needed here because this table has a refType column.
                // Lowercased to "reftype", it would pass contains("type"), and the column would
                // never be added. \btype\b rejects it because 'f' and 't' are both word
                // characters. (?s) lets .* cross newlines in the stored CREATE text.
                if (TextUtils.isEmpty(string) || string.toLowerCase().matches("(?s).*\\btype\\b.*")) {
                    return;
                }
                db.execSQL("alter table STUDY_RECORD add column type TEXT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 学习记录temp
     *
     * @param db
     */
    private void updateStudyRecordTmp(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select sql from sqlite_master where tbl_name='STUDY_RECORD_TMP'", null);
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                String string = cursor.getString(0);
                // This is the same substring test as for PLAY_RECORD. As created in onCreate,
                // STUDY_RECORD_TMP has no other column containing "type".
                if (TextUtils.isEmpty(string)
                        || string.toLowerCase().contains("type")) {
                    return;
                }
                db.execSQL("alter table STUDY_RECORD_TMP add column type TEXT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
