/*
 * Defines and migrates the on-device SQLite file course_history.db, which holds playback history.
 * It has two position tables with identical columns (LAST_POSITION and LAST_POSITION_FREE, read by
 * the two position services), a study-action log and two small resume-point tables.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is below
 * VERSION. Callers reach the database through getInstance().getWritableDatabase().
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.database.CursorUtil;

public class HistoryDbHelper extends SQLiteOpenHelper {

    /**
     * Shared column name for the row timestamp; the services sort by it, newest first.
     */
    public static final String UPDATE_TIME = "updateTime";
    private static final String NAME = "course_history.db";
    /**
     * Raising this runs onUpgrade on existing installs, and the upgrade path below acts only when
     * the old version is under 4.
     */
    private static final int VERSION = 4;
    private static HistoryDbHelper instance;

    public HistoryDbHelper() {
        super(BaseVolleyApplication.instance, NAME, null, VERSION);
    }

    /**
     * Returns the helper held in the static field when there is one; otherwise it constructs a new
     * helper bound to the application instance.
     */
    public static HistoryDbHelper getInstance() {
        HistoryDbHelper helper = instance;
        return helper == null ? new HistoryDbHelper() : helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The position tables spell the resume column nextBegineTime, while video_history and
        // video_msb_history use nextBeginTime, so each query has to use the spelling of its own
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "LAST_POSITION(_id integer primary key autoincrement," + "uid TEXT," + "cwareid TEXT,"
                + "videoid TEXT," + "nextBegineTime INTEGER," + "updateTime NUMERIC," + "cwID TEXT,"
                + "cwareUrl TEXT," + "synstatus TEXT," + "eduSubjectID TEXT," + "cwareName TEXT," + "videoName TEXT,"
                + "cwareImg TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "LAST_POSITION_FREE(_id integer primary key autoincrement," + "uid TEXT," + "cwareid TEXT,"
                + "videoid TEXT," + "nextBegineTime INTEGER," + "updateTime NUMERIC," + "cwID TEXT,"
                + "cwareUrl TEXT," + "synstatus TEXT," + "eduSubjectID TEXT," + "cwareName TEXT," + "videoName TEXT,"
                + "cwareImg TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "study_action(_id integer primary key autoincrement," + "uid TEXT," + "cwareID TEXT,"
                + "videoID TEXT," + "systimeStart TEXT," + "sysTimeEnd TEXT," + "videoTimeStart TEXT,"
                + "videoTimeEnd TEXT," + "speed TEXT," + "updateTime NUMERIC," + "videolenth TEXT,"
                + "synstatus TEXT," + "recordRandom TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "video_history (_id integer primary key autoincrement," + "cwareid TEXT,"
                + "nextBeginTime INTEGER," + "videoID TEXT," + "updateTime TEXT "
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + "video_msb_history (_id integer primary key autoincrement,"
                + "cwareid TEXT," + "nextBeginTime INTEGER," + "videoUrl TEXT " + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every step uses IF NOT EXISTS or a column check, so running it on a database that
        // already has these tables changes nothing. Installs already at version 4 or higher skip
        // it entirely.
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "video_history (_id integer primary key autoincrement," + "cwareid TEXT,"
                    + "nextBeginTime INTEGER," + "videoID TEXT," + "updateTime TEXT"
                    + ")");

            db.execSQL("CREATE TABLE IF NOT EXISTS " + "video_msb_history (_id integer primary key autoincrement,"
                    + "cwareid TEXT," + "nextBeginTime INTEGER," + "videoUrl TEXT " + ")");
            // This has to run after the CREATE statements. A video_history created just now
            // already has updateTime and is left alone, while one kept from an older version gets
            // the column added.
            updateVideoHistory(db);
        }
    }

    /**
     * Adds the updateTime column to video_history if its table definition lacks it.
     */
    private void updateVideoHistory(SQLiteDatabase db) {
        // sqlite_master stores each table's CREATE statement text, so searching that text for the
        // column name shows whether updateTime exists.
        String sql = "select sql from sqlite_master where tbl_name='video_history'";
        String details = "updateTime";
        Cursor c = db.rawQuery(sql, null);
        // Starts as true, so when sqlite_master returns no row the ALTER is skipped. The test is a
        // plain substring match, so updateTime appearing anywhere in the statement counts as
        // present.
        boolean isContainDetail = true;
        if (c.moveToFirst()) {
            String sqlTxt = c.getString(c.getColumnIndex("sql"));
            isContainDetail = sqlTxt.contains(details);
        }
        if (!isContainDetail) {
            String updateTableSql = "alter table video_history add column updateTime TEXT ";
            db.execSQL(updateTableSql);
        }
        CursorUtil.close(c);
    }

}
