/*
 * Opens and versions the local SQLite file acc_course.db through one SQLiteOpenHelper instance
 * shared across the process. onCreate defines every table with CREATE TABLE IF NOT EXISTS.
 * onUpgrade first reruns onCreate so that an older file gains any table it lacks. For files older
 * than version 2, it then reads each table's stored CREATE text from sqlite_master and issues
 * ALTER TABLE ADD COLUMN for each checked column name not found in that text. Some per-table
 * helpers also backfill newly added columns or drop a legacy table. They share nothing but the db
 * handle passed in, and they run in the order onUpgrade calls them.
 */
package com.obdera.revenue.coursenew.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.Logger2;

import com.obdera.framework.database.CursorUtil;

/**
 * The framework opens the file on the first getReadableDatabase or getWritableDatabase call. It
 * then calls onCreate or onUpgrade by comparing the file's stored user version with VERSION.
 */
public class CourseDbProvider extends SQLiteOpenHelper {
    /**
     * Set on the first getHelper call and never cleared, so every caller in the process shares
     * this helper and the database connection it caches.
     */
    private static CourseDbProvider instance;
    // 版本号的值，决定是否启动onUpgrade
    private static final int VERSION = 2;
    // 数据库名称
    public static final String DBNAME = "acc_course.db";

    /**
     * Returns the shared helper, creating it on first use. Once instance is set, the Context
     * passed on later calls is ignored.
     */
    public static CourseDbProvider getHelper(Context context) {
        // Check-then-create: the Context given by the very first caller is the one the helper
        // keeps for locating the database file.
        if (instance == null) {
            instance = new CourseDbProvider(context);
        }

        return instance;
    }

    /**
     * Private, so getHelper is the only way to obtain an instance. Every instance is bound to the
     * same file name and version.
     */
    private CourseDbProvider(Context context) {
        // A null CursorFactory gives the default cursor type for every query. VERSION is the
        // number the framework compares with the version stored in the file.
        super(context, DBNAME, null, VERSION);
    }

    /**
     * Log tag for the debug lines in onUpgrade and the handout backfill helpers.
     */
    private static final String TAG = CourseDbProvider.class.getSimpleName();

    /**
     * Table-name constants used both in onCreate and in the upgrade helpers, so renaming one
     * changes the CREATE target and the ALTER target together. Tables created under literal names,
     * such as course_buy and course_cware, have no constant here.
     */
    public static final String TABLE_DOWNLOAD_CWARE = "download_cware";
    public static final String TABLE_DOWNLOAD_VIDEO = "download_video";
    public static final String TABLE_CHAPTER = "chapter";
    public static final String TABLE_VIDEO = "video";
    public static final String TABLE_CHAPTER_FREE = "chapter_free";
    public static final String TABLE_VIDEO_FREE = "video_free";
    public static final String TABLE_HANDOUT_MATERIAL_LABEL = "handout_material_label";
    public static final String TABLE_MATERIAL_WARE = "handout_material_ware";
    public static final String TABLE_DOWNLOAD_HANDOUT_SETTING = "download_handout_setting";
    public static final String TABLE_DOWNLOAD_HANDOUT_CHAPTER = "download_handout_chapter";
    public static final String TABLE_DOWNLOAD_HANDOUT_SECTION = "download_handout_section";
    /**
     * video_expr and video_expr_popup have no upgrade helper. An older file gains them only
     * through the onCreate call at the start of onUpgrade.
     */
    public static final String TABLE_VIDEO_EXPR = "video_expr";
    public static final String TABLE_VIDEO_EXPR_POPUP = "video_expr_popup";

    /**
     * Runs when the file has no stored version yet, and again at the start of every onUpgrade.
     * Every statement uses IF NOT EXISTS, so a rerun skips tables that already exist, even when
     * their column list is older than the one written here. Such tables gain new columns only
     * through the ALTER checks in onUpgrade. A column added to a CREATE below therefore also needs
     * a matching check there, with VERSION raised, or existing installs never get it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 下载课件表
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD_CWARE + "(_id integer primary key autoincrement,"
                + "uid TEXT,cwID TEXT,cwareID TEXT,cwareTittle TEXT,subjectID TEXT,subjectName TEXT,imgUrl TEXT,"
                + "cwareUrl TEXT,updateTime DATETIME,endDate DATETIME)");

        // 下载章节表
        db.execSQL("CREATE TABLE IF NOT EXISTS download_chapter(_id integer primary key autoincrement,"
                + "uid TEXT,cwID TEXT,cwareID TEXT,chapterID TEXT,chaptertName TEXT,chapterOrder NUMERIC)");

        // 下载视频表
        db.execSQL("CREATE TABLE  IF NOT EXISTS " + TABLE_DOWNLOAD_VIDEO + "(_id integer primary key autoincrement,"
                + "uid TEXT,cwID TEXT,cwareID TEXT,chapterID TEXT,videoID TEXT,videoName TEXT,size NUMERIC,"
                + "downloadSize NUMERIC,type NUMERIC, definitionType NUMERIC, path TEXT,docVideoPath TEXT,updateTime DATETIME,isDownload NUMERIC,"
                + "videoOrder NUMERIC,videozipurl TEXT,videoHDzipurl TEXT,audiourl TEXT,videourl TEXT,audiozipurl TEXT,videoHDurl TEXT,"
                + "length TEXT,videotype TEXT,isproxy TEXT,BackType TEXT,vID TEXT,roomNum TEXT,platformCode TEXT, liveDownUrl TEXT)");

        // 已购课程信息表
        db.execSQL("CREATE TABLE IF NOT EXISTS course_buy(_id integer primary key autoincrement,"
                + " uid TEXT,courseEduID TEXT," + "eduSubjectID TEXT,"
                + "subjectName TEXT,boardId TEXT,downloadOpen TEXT, dispOrder NUMERIC,"
                + "deleted NUMERIC,courseID TEXT,endDate TEXT,isQuestions TEXT,courseEduName TEXT)");

        // 课件表
        db.execSQL("CREATE TABLE IF NOT EXISTS course_cware( _id integer primary key autoincrement," + "" +
                "cwareId TEXT,cwareName TEXT,cwareUrl TEXT,updateTime TEXT,uid TEXT," +
                "courseid TEXT,cwID TEXT,studyTime TEXT,mobileopen TEXT,enddate TEXT," +
                "downloadopen TEXT,deleted TEXT, cwYear TEXT, cwClassName TEXT, " +
                "teacherName TEXT, boardid TEXT, siteCourseid TEXT, cwareImg TEXT, cwareClassID NUMERIC," +
                "progress TEXT, specialflag NUMERIC, cwaretitle TEXT, isMobileClass NUMERIC, classOrder NUMERIC, " +
                "courseOpenExplain TEXT, courseOpenState TEXT, " +
                "openTime TEXT, mobileTitle TEXT, homeShowYear TEXT," +
                "videoType TEXT,cwarecourseid TEXT,datNum TEXT,queNum TEXT," +
                "zbflag TEXT,zbstartTime TEXT,liveflag TEXT,zbcode TEXT,highClass TEXT,liveUrl TEXT," +
                "productID TEXT,isExpr NUMERIC,isFree NUMERIC,mcwareUrl TEXT,showProgress NUMERIC,cwareType NUMERIC,useful NUMERIC,cwName TEXT)");

        // 听课记录购买
        db.execSQL("CREATE TABLE IF NOT EXISTS record_buy(_id integer primary key autoincrement, " +
                "uid TEXT,eduSubjectId TEXT,videoId TEXT,cwareId TEXT, cwId TEXT, " +
                "cwareName TEXT,cwareUrl Text,updateTime TEXT,videoName TEXT, nextBeginTime NUMERIC," +
                "synstatus NUMERIC,majorID TEXT)");

        // 听课记录
        db.execSQL("CREATE TABLE IF NOT EXISTS record_free(_id integer primary key autoincrement, " +
                "uid TEXT,eduSubjectId TEXT,videoId TEXT,cwareId TEXT, cwId TEXT, " +
                "cwareName TEXT,cwareUrl Text,updateTime TEXT,videoName TEXT, nextBeginTime NUMERIC,synstatus NUMERIC,majorID TEXT)");

        // This table, like the ones after it, has only the AUTOINCREMENT _id as key and no UNIQUE
        // constraint. Inserting the same uid and videoId twice therefore gives two rows.
        // AUTOINCREMENT also stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS record_paper(_id integer primary key autoincrement,uid TEXT,courseId TEXT,cwareID TEXT,cwareName TEXT,cwareUrl TEXT, videoId TEXT,downloadPath TEXT )");

        // Every column except _id is TEXT. Numbers written into the point, speed or time columns
        // are stored as text and compare as strings in SQL, where "10" sorts before "9".
        db.execSQL("CREATE TABLE IF NOT EXISTS user_study_action(_id integer primary key autoincrement,uid TEXT,cwareID TEXT,videoID TEXT,studyTime TEXT,lastPoint TEXT"
                + ",startPoint TEXT,endPoint TEXT,speed TEXT,updateTime TEXT"
                + ",timeStart TEXT,timeEnd TEXT,rangeStart TEXT,rangeEnd TEXT)");

        // Column names here are capitalised (CwareID, UserID, NodeID). SQLite resolves column
        // names case-insensitively in SQL, so a query spelling them cwareID still matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS cware_user_note(_id integer primary key autoincrement,CwareID TEXT,"
                + "VideoID TEXT,NodeID TEXT,UserID TEXT,title TEXT,content TEXT,updateTime DATETIME)");
        // majorid and seqence are INTEGER here, while subject and subject_user keep majorID as
        // TEXT. SQL comparisons between these tables therefore go through affinity conversion.
        db.execSQL("CREATE TABLE IF NOT EXISTS major (_id integer primary key autoincrement,majorid INTEGER,majorname TEXT,seqence INTEGER,secondColumnID TEXT);");

        // seqence is INTEGER and sorts numerically, while majorSeqence is TEXT. Ordering by
        // majorSeqence in SQL compares strings, so "10" comes before "2".
        db.execSQL("CREATE TABLE IF NOT EXISTS subject(_id integer primary key autoincrement,"
                + "majorID TEXT,majorName Text,majorSeqence TEXT,subjectId TEXT,subjectName TEXT,mobileTitle TEXT,courseId TEXT,boardID TEXT,"
                + "seqence INTEGER,updatetime TEXT)");

        // Same column list as subject plus uid and state. Adding a shared column means editing
        // both CREATE statements, and both would need their own ALTER check.
        db.execSQL("CREATE TABLE IF NOT EXISTS subject_user(_id integer primary key autoincrement,"
                + "uid TEXT,majorID TEXT,majorName Text,majorSeqence TEXT,subjectId TEXT,subjectName TEXT,mobileTitle TEXT,courseId TEXT,boardID TEXT,"
                + "seqence INTEGER,updatetime TEXT,state TEXT)");

        // typeOrder and typeInnerOrder are INTEGER, so ORDER BY on them sorts numerically. The
        // ids, flags and types in this table are all TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS level_user(_id integer primary key autoincrement,"
                + "userID TEXT,levelID TEXT,columnName Text,columnImg TEXT,columnFlag TEXT,columnUrl TEXT,columnType TEXT,levelType TEXT"
                + ",parentID TEXT,courseEduID TEXT,shortTitle TEXT,typeID TEXT,typeName TEXT,typeOrder INTEGER, typeInnerOrder INTEGER)");

        // 闹钟
        db.execSQL("CREATE TABLE IF NOT EXISTS alarm_clock(_id integer primary key autoincrement,uid TEXT,zbId INTEGER,"
                + "isFree INTEGER,isFollow TEXT, playFlag INTEGER,starttime TEXT,zbCode TEXT,selcourseId TEXT,price TEXT,courseName TEXT,"
                + "videourl TEXT,tutorshipId INTEGER )");
        // 二级栏目排序数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS second_column_sort(_id integer primary key autoincrement,levelID TEXT,sort INTEGER"
                + ",isNet TEXT,isRecom TEXT)");
        // 首页缓存数据
        db.execSQL("CREATE TABLE IF NOT EXISTS home_cache(_id integer primary key autoincrement,"
                + "signID TEXT,json TEXT)");
        // 首页底部菜单数据持久化表
        db.execSQL("CREATE TABLE IF NOT EXISTS home_bottom_menu(_id integer primary key autoincrement,"
                + "name TEXT,sort INTEGER)");

        // 章节
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHAPTER + " ( _id integer PRIMARY KEY AUTOINCREMENT, "
                + "cwID TEXT, chapterorder NUMERIC, chapterid TEXT, chaptertname TEXT, outchapterID TEXT," +
                "freeorder TEXT,chapterType TEXT, updateFlag NUMERIC)");
        // 视频
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO + " ( _id integer PRIMARY KEY AUTOINCREMENT, "
                + "cwID TEXT, videoname TEXT, pointname TEXT, demotype TEXT, pointid TEXT, videoOrder integer, "
                + "videozipurl TEXT, videoHDzipurl TEXT, chapterid TEXT, audiourl TEXT, videourl TEXT, modTime TEXT, "
                + "title TEXT, audiozipurl TEXT, videoID TEXT, videoHDurl TEXT, length TEXT, videotype TEXT, " +
                "BackType TEXT, vID TEXT, "
                + "roomNum TEXT, platformCode TEXT, liveDownUrl TEXT " +
                ",captionUrl TEXT, captionUrlStatus TEXT, captionUrlTime TEXT, notification TEXT, tipsTime TEXT,"
                + "isNew TEXT, refType TEXT,source TEXT, isShow TEXT, completed NUMERIC, updateFlag NUMERIC)");
        // 视频知识点
        db.execSQL("CREATE TABLE IF NOT EXISTS VIDEO_POINT ( _id integer PRIMARY KEY AUTOINCREMENT,cwID TEXT,pointName TEXT,"
                + "pointTime TEXT,videoID TEXT,pointTimeEnd TEXT,pointID TEXT,chapterid TEXT,videoOrder INTEGER,"
                + "demoType TEXT)");

        // 试听章节
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHAPTER_FREE + " ( _id integer PRIMARY KEY AUTOINCREMENT, "
                + "cwID TEXT, chapterorder NUMERIC, chapterid TEXT, chaptertname TEXT, outchapterID TEXT," +
                "freeorder TEXT,chapterType TEXT, updateFlag NUMERIC)");
        // 试听视频
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_FREE + " ( _id integer PRIMARY KEY AUTOINCREMENT, "
                + "cwID TEXT, videoname TEXT, demotype TEXT, pointid TEXT, videoOrder integer, "
                + "videozipurl TEXT, videoHDzipurl TEXT, chapterid TEXT, audiourl TEXT, videourl TEXT, modTime TEXT, "
                + "title TEXT, audiozipurl TEXT, videoID TEXT, videoHDurl TEXT, length TEXT, videotype TEXT, "
                + "freeType TEXT ,captionUrl TEXT ,captionUrlStatus TEXT ,captionUrlTime TEXT, updateFlag NUMERIC)");

        // 配套资料标签
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HANDOUT_MATERIAL_LABEL + "(_id integer PRIMARY KEY " +
                "AUTOINCREMENT," +
                "userID TEXT, classID TEXT, courseID TEXT, courseEduID TEXT, eduSubjectID TEXT, labelID TEXT, labelName TEXT, " +
                "labelType NUMERIC, labelOrder NUMERIC, updateFlag NUMERIC)");

        // 配套资料所属课程
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MATERIAL_WARE + "(_id integer PRIMARY KEY " +
                "AUTOINCREMENT," +
                "userID TEXT, classID TEXT, courseID TEXT, courseEduID TEXT, eduSubjectID TEXT, labelID TEXT, " +
                "cwareID TEXT, cwName TEXT, mobileTitle TEXT, cwareOrder NUMERIC, updateFlag NUMERIC)");

        // 配套资料标签是否展开
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD_HANDOUT_SETTING + "(_id integer PRIMARY " +
                "KEY " +
                "AUTOINCREMENT," +
                "userID TEXT, cwareID TEXT, showChapter NUMERIC, showSection NUMERIC)");

        // 配套资料章节下载
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD_HANDOUT_CHAPTER + "(_id integer PRIMARY KEY " +
                "AUTOINCREMENT," +
                "userID TEXT, cwareID TEXT, labelID TEXT, chapterID TEXT, chapterName TEXT, " +
                "chapterOrder NUMERIC, downloadUrl TEXT, fileSize NUMERIC, updateFlag NUMERIC, smallType NUMERIC, " +
                "isNotify TEXT, openType TEXT, isDownload TEXT, saveFileName TEXT)");

        // 配套资料小节下载
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD_HANDOUT_SECTION + "(_id integer PRIMARY " +
                "KEY " +
                "AUTOINCREMENT," +
                "userID TEXT, cwareID TEXT, labelID TEXT, chapterID TEXT, sectionID TEXT, sectionName TEXT, " +
                "sectionOrder NUMERIC, downloadUrl TEXT, fileSize NUMERIC, updateFlag NUMERIC, smallType NUMERIC, " +
                "openType TEXT, isDownload TEXT, saveFileName TEXT)");


        // 体验视频弹框次数
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_EXPR + " ( _id integer PRIMARY KEY AUTOINCREMENT, "
                + "uid TEXT,cwareId TEXT, videoID TEXT, popupCnt INTEGER )");
        // 体验视频弹框时间与次数
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_EXPR_POPUP + " ( _id integer PRIMARY KEY AUTOINCREMENT, "
                + "uid TEXT,popupTime TEXT, popupCnt INTEGER )");
    }

    /**
     * Called by SQLiteOpenHelper when the stored version is below VERSION, inside a transaction
     * the framework opens. An exception thrown out of this method rolls the work back and leaves
     * the stored version unchanged, so the upgrade is tried again on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs VERSION instead of newVersion. The two are equal because VERSION is what the
        // constructor hands to the framework.
        Logger2.printDebug(TAG, "onUpgrade version: " + oldVersion + " new version: " + VERSION);
        // Creating missing tables first means each sqlite_master lookup below finds a row. A table
        // created here already has its full column list, so every contains check on it succeeds
        // and no ALTER runs for it.
        onCreate(db);

        // Covers every file older than version 2, such as version 1. A file already at version 2
        // never enters this branch, so a later VERSION bump needs a branch of its own.
        if (oldVersion < 2) {
            // 补齐旧版本表中缺少的列
            String sql = "select sql from sqlite_master where tbl_name='course_cware'";
            // sqlite_master keeps each table's CREATE text, and SQLite extends that text on every
            // ALTER ADD COLUMN. The current column list can therefore be checked as a plain
            // string.
            Cursor cursor = db.rawQuery(sql, null);
            // False only when no row matches the name. After the onCreate call above, course_cware
            // exists, so the checks run.
            if (cursor.moveToFirst()) {
                // 获取当前表结构
                String currentSqlText = cursor.getString(0);
                // 如果数据库中不包含 datNum 则修改表
                if (!currentSqlText.toLowerCase().contains("datnum")) {
                    // Each check is a substring test on the lowercased CREATE text. For a version
                    // 1 table without datNum, "datnum" is absent, so the column is added, holding
                    // NULL in every existing row. A name counts as present wherever it occurs in
                    // that text, not only as a whole column name.
                    db.execSQL("alter table course_cware add column datNum TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("quenum")) {
                    db.execSQL("alter table course_cware add column queNum TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("zbflag")) {
                    db.execSQL("alter table course_cware add column zbflag TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("zbstarttime")) {
                    // The check lowercases both sides, "zbstarttime", while the column is added as
                    // zbstartTime. This matches whatever casing the old table used.
                    db.execSQL("alter table course_cware add column zbstartTime TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("zbcode")) {
                    db.execSQL("alter table course_cware add column zbcode TEXT");
                }

                if (!currentSqlText.toLowerCase().contains("liveflag")) {
                    db.execSQL("alter table course_cware add column liveflag TEXT");
                }

                if (!currentSqlText.toLowerCase().contains("highclass")) {
                    db.execSQL("alter table course_cware add column highClass TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("liveurl")) {
                    db.execSQL("alter table course_cware add column liveUrl TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("isexpr")) {
                    // isExpr, isFree, showProgress, cwareType and useful are added as NUMERIC, the
                    // same types onCreate gives them. Upgraded and freshly created tables
                    // therefore store these values with the same affinity.
                    db.execSQL("alter table course_cware add column isExpr NUMERIC");
                }
                if (!currentSqlText.toLowerCase().contains("productid")) {
                    db.execSQL("alter table course_cware add column productID TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("isfree")) {
                    db.execSQL("alter table course_cware add column isFree NUMERIC");
                }
                if (!currentSqlText.toLowerCase().contains("mcwareurl")) {
                    db.execSQL("alter table course_cware add column mcwareUrl TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("showprogress")) {
                    db.execSQL("alter table course_cware add column showProgress NUMERIC");
                }
                if (!currentSqlText.toLowerCase().contains("cwaretype")) {
                    db.execSQL("alter table course_cware add column cwareType NUMERIC");
                }
                if (!currentSqlText.toLowerCase().contains("useful")) {
                    db.execSQL("alter table course_cware add column useful NUMERIC");
                }
                if (!currentSqlText.toLowerCase().contains("cwname")) {
                    db.execSQL("alter table course_cware add column cwName TEXT");
                }
            }
            // No try/finally wraps this block. A failing ALTER above ends onUpgrade with the
            // exception, and the framework rolls back the whole upgrade.
            CursorUtil.close(cursor);
            // course_buy gets the same text check. Its last three onCreate columns, courseID,
            // isQuestions and courseEduName, are the ones checked here.
            String sql1 = "select sql from sqlite_master where tbl_name='course_buy'";
            Cursor cursor1 = db.rawQuery(sql1, null);
            if (cursor1.moveToFirst()) {
                // 获取当前表结构
                String currentSqlText = cursor1.getString(0);
                // The existing courseEduID column lowercases to "courseeduid", which does not
                // contain "courseid". That column alone does not satisfy this check.
                if (!currentSqlText.toLowerCase().contains("courseid")) {
                    db.execSQL("alter table course_buy add column courseID TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("isquestions")) {
                    db.execSQL("alter table course_buy add column isQuestions TEXT");
                }
                if (!currentSqlText.toLowerCase().contains("courseeduname")) {
                    db.execSQL("alter table course_buy add column courseEduName TEXT");
                }
            }
            // Closed before the handout helpers run; each helper opens and closes its own cursor.
            CursorUtil.close(cursor1);

            // 下载配套资料表
            onDownloadHandoutUpgrade(db);
            // Runs after download_handout is dropped by the call just above. The chapter and
            // section helpers each work on their own table and catch their own exceptions, so a
            // failure in one does not stop the other or the later helpers.
            onDownloadHandoutChapterUpgrade(db);
            onDownloadHandoutSectionUpgrade(db);

            // 下载课件视频表
            onDownloadVideoUpgrade(db);

            // 章节
            onChapterUpgrade(db);
            // 试听章节
            onChapterFreeUpgrade(db);
            // 视频
            onVideoUpgrade(db);
            // 试听视频
            onVideoFreeUpgrade(db);
        }
    }

    /**
     * Adds freeorder, chapterType and updateFlag to chapter when absent, then sets chapterType on
     * every row. The checks are case-sensitive contains tests, unlike the lowercased ones for
     * course_cware. Any exception is printed and swallowed. onUpgrade then goes on to the next
     * helper, and the checks after the failing statement are not attempted.
     */
    private void onChapterUpgrade(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        // Declared outside the try so the finally block can reach it on both the normal and the
        // exception path.
        Cursor cursor = null;
        try {
            String sql = "select sql from sqlite_master where tbl_name='" + TABLE_CHAPTER + "'";
            cursor = db.rawQuery(sql, null);
            // 该表已创建
            if (cursor.moveToFirst()) {
                // 获取当前表结构
                int index = cursor.getColumnIndex("sql");
                // The query selects only sql, so getColumnIndex returns 0 here, the same index the
                // other helpers pass directly.
                String currentSqlText = cursor.getString(index);

                if (!currentSqlText.contains("freeorder")) {
                    db.execSQL("alter table " + TABLE_CHAPTER + " add column freeorder TEXT");
                }
                if (!currentSqlText.contains("chapterType")) {
                    db.execSQL("alter table " + TABLE_CHAPTER + " add column chapterType TEXT");
                }
                if (!currentSqlText.contains("updateFlag")) {
                    db.execSQL("alter table " + TABLE_CHAPTER + " add column updateFlag NUMERIC");
                }

                // Runs on every upgrade that finds the table, overwriting any stored value, not
                // only NULLs in a just-added column. The integer 0 goes into a TEXT column, so
                // SQLite's type affinity stores it as the text '0'.
                db.execSQL("update " + TABLE_CHAPTER + " set chapterType = 0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and after a swallowed exception alike.
            CursorUtil.close(cursor);
        }
    }

    /**
     * Same three column checks as onChapterUpgrade, applied to chapter_free, but without the
     * chapterType reset. Existing rows keep NULL in a newly added chapterType.
     */
    private void onChapterFreeUpgrade(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        Cursor cursor = null;
        try {
            String sql = "select sql from sqlite_master where tbl_name='" + TABLE_CHAPTER_FREE + "'";
            cursor = db.rawQuery(sql, null);
            // 该表已创建
            if (cursor.moveToFirst()) {
                // 获取当前表结构
                int index = cursor.getColumnIndex("sql");
                String currentSqlText = cursor.getString(index);

                if (!currentSqlText.contains("freeorder")) {
                    db.execSQL("alter table " + TABLE_CHAPTER_FREE + " add column freeorder TEXT");
                }
                if (!currentSqlText.contains("chapterType")) {
                    db.execSQL("alter table " + TABLE_CHAPTER_FREE + " add column chapterType TEXT");
                }
                if (!currentSqlText.contains("updateFlag")) {
                    db.execSQL("alter table " + TABLE_CHAPTER_FREE + " add column updateFlag NUMERIC");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
    }

    /**
     * Adds freeType, the three caption columns and updateFlag to video_free when absent. The
     * checks are case-sensitive, and exceptions are printed and swallowed as in onChapterUpgrade.
     */
    private void onVideoFreeUpgrade(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        Cursor cursor = null;
        try {
            String sql = "select sql from sqlite_master where tbl_name='" + TABLE_VIDEO_FREE + "'";
            cursor = db.rawQuery(sql, null);
            // 该表已创建
            if (cursor.moveToFirst()) {
                // 获取当前表结构
                int index = cursor.getColumnIndex("sql");
                String currentSqlText = cursor.getString(index);

                if (!currentSqlText.contains("freeType")) {
                    // 试听课程类型
                    db.execSQL("alter table " + TABLE_VIDEO_FREE + " add column freeType TEXT");
                }
                if (!currentSqlText.contains("captionUrl")) {
                    // 字幕下载地址
                    db.execSQL("alter table " + TABLE_VIDEO_FREE + " add column captionUrl TEXT");
                }
                if (!currentSqlText.contains("captionUrlStatus")) {
                    // 字幕下载状态
                    db.execSQL("alter table " + TABLE_VIDEO_FREE + " add column captionUrlStatus TEXT");
                }
                if (!currentSqlText.contains("captionUrlTime")) {
                    // 字幕下载时间
                    db.execSQL("alter table " + TABLE_VIDEO_FREE + " add column captionUrlTime TEXT");
                }

                if (!currentSqlText.contains("updateFlag")) {
                    db.execSQL("alter table " + TABLE_VIDEO_FREE + " add column updateFlag NUMERIC");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
    }

    /**
     * Adds the live-playback, caption, notification and flag columns to video when absent. Each
     * check is a case-sensitive contains test on the stored CREATE text, and no column gets a
     * backfill, so existing rows hold NULL in each added column.
     */
    private void onVideoUpgrade(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        Cursor cursor = null;
        try {
            String sql = "select sql from sqlite_master where tbl_name='" + TABLE_VIDEO + "'";
            cursor = db.rawQuery(sql, null);
            // 该表已创建
            if (cursor.moveToFirst()) {
                // 获取当前表结构
                int index = cursor.getColumnIndex("sql");
                String currentSqlText = cursor.getString(index);

                if (!currentSqlText.contains("BackType")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column BackType TEXT");
                }
                // Matched with this exact casing. The text "videoID" contains "oID" but not "vID",
                // so that column does not satisfy this check.
                if (!currentSqlText.contains("vID")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column vID TEXT");
                }
                if (!currentSqlText.contains("roomNum")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column roomNum TEXT");
                }
                if (!currentSqlText.contains("liveDownUrl")) {
                    // 下载地址
                    db.execSQL("alter table " + TABLE_VIDEO + " add column liveDownUrl TEXT");
                }
                if (!currentSqlText.contains("platformCode")) {
                    // 平台码
                    db.execSQL("alter table " + TABLE_VIDEO + " add column platformCode TEXT");
                }

                // A column added here is appended to the stored CREATE text. The checks after it
                // see the text read before any ALTER, not the updated one.
                if (!currentSqlText.contains("captionUrl")) {
                    // 字幕下载地址
                    db.execSQL("alter table " + TABLE_VIDEO + " add column captionUrl TEXT");
                }
                if (!currentSqlText.contains("captionUrlTime")) {
                    // 字幕下载时间
                    db.execSQL("alter table " + TABLE_VIDEO + " add column captionUrlTime TEXT");
                }
                if (!currentSqlText.contains("captionUrlStatus")) {
                    // 字幕下载状态
                    db.execSQL("alter table " + TABLE_VIDEO + " add column captionUrlStatus TEXT");
                }
                if (!currentSqlText.contains("notification")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column notification TEXT");
                }
                if (!currentSqlText.contains("tipsTime")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column tipsTime TEXT");
                }
                if (!currentSqlText.contains("updateFlag")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column updateFlag NUMERIC");
                }
                if (!currentSqlText.contains("isNew")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column isNew TEXT");
                }
                if (!currentSqlText.contains("isShow")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column isShow TEXT");
                }
                if (!currentSqlText.contains("completed")) {
                    db.execSQL("alter table " + TABLE_VIDEO + " add column completed NUMERIC");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
    }

    /**
     * Checks download_video mostly on lowercased text, with vID as the one case-sensitive test.
     * There is no try/finally, so a failing ALTER propagates out of onUpgrade and the close below
     * is not reached on that path.
     */
    private void onDownloadVideoUpgrade(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        String sql = "select sql from sqlite_master where tbl_name='" + TABLE_DOWNLOAD_VIDEO + "'";
        Cursor cursor = db.rawQuery(sql, null);
        // 该表已创建
        if (cursor.moveToFirst()) {
            // 获取当前表结构
            String currentSqlText = cursor.getString(0);

            if (!currentSqlText.toLowerCase().contains("isproxy")) {
                // "alter table", a space, the table name, a space and "add column" give the same
                // statement as the single-string form used in the other helpers.
                db.execSQL("alter table" + " " + TABLE_DOWNLOAD_VIDEO + " " + "add column isproxy TEXT");
            }
            if (!currentSqlText.toLowerCase().contains("backtype")) {
                db.execSQL("alter table" + " " + TABLE_DOWNLOAD_VIDEO + " " + "add column BackType TEXT");
            }
            // Case-sensitive, unlike its neighbours. The text must contain "vID" with this casing,
            // so a lowercase "vid" elsewhere in the text does not count.
            if (!currentSqlText.contains("vID")) {
                db.execSQL("alter table " + TABLE_DOWNLOAD_VIDEO + " add column vID TEXT");
            }
            if (!currentSqlText.toLowerCase().contains("roomnum")) {
                db.execSQL("alter table" + " " + TABLE_DOWNLOAD_VIDEO + " " + "add column roomNum TEXT");
            }
            if (!currentSqlText.toLowerCase().contains("livedownurl")) {
                db.execSQL("alter table" + " " + TABLE_DOWNLOAD_VIDEO + " " + "add column liveDownUrl TEXT");
            }
            if (!currentSqlText.toLowerCase().contains("platformcode")) {
                db.execSQL("alter table" + " " + TABLE_DOWNLOAD_VIDEO + " " + "add column platformCode TEXT");
            }
            // "definitionType".toLowerCase() yields "definitiontype", which can match the
            // lowercased CREATE text.
            if (!currentSqlText.toLowerCase().contains("definitionType".toLowerCase())) {
                db.execSQL("alter table" + " " + TABLE_DOWNLOAD_VIDEO + " " + "add column definitionType NUMERIC");
            }
        }
        CursorUtil.close(cursor);
    }

    /**
     * Drops the download_handout table when sqlite_master still lists it. onCreate does not define
     * this table, so on a file that never had it this method changes nothing.
     */
    private void onDownloadHandoutUpgrade(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        String sql = "select sql from sqlite_master where tbl_name='" + "download_handout" + "'";
        Cursor cursor = db.rawQuery(sql, null);
        // 旧表存在时删除
        if (cursor.moveToFirst()) {
            // No IF EXISTS clause is needed, because this runs only after the lookup above found a
            // row for the table.
            db.execSQL("DROP TABLE " + "download_handout");
        }
        CursorUtil.close(cursor);
    }

    /**
     * Adds smallType, isNotify and labelID to download_handout_chapter when absent. smallType and
     * labelID are then filled in on existing rows.
     */
    private void onDownloadHandoutChapterUpgrade(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        Cursor cursor = null;
        try {
            String sql = "select sql from sqlite_master where tbl_name='" + TABLE_DOWNLOAD_HANDOUT_CHAPTER + "'";
            cursor = db.rawQuery(sql, null);
            // 该表已创建
            if (cursor.moveToFirst()) {
                // 获取当前表结构
                String currentSqlText = cursor.getString(0);
                if (!currentSqlText.toLowerCase().contains("smallType".toLowerCase())) {
                    db.execSQL("alter table" + " " + TABLE_DOWNLOAD_HANDOUT_CHAPTER + " " +
                            "add column smallType NUMERIC");

                    // An ALTER-added column is NULL in every existing row. This sets those rows to
                    // 0: the string "0" passed through ContentValues is stored as the integer 0
                    // because the column is NUMERIC.
                    ContentValues cv = new ContentValues();
                    cv.put("smallType", String.valueOf(0));
                    int rows = db.update(TABLE_DOWNLOAD_HANDOUT_CHAPTER, cv, "smallType IS NULL",
                            null);
                    // update returns the number of changed rows. An empty table gives 0 and only
                    // produces this debug line, not an error.
                    if (rows <= 0) {
                        Logger2.printDebug(TAG, "onDownloadHandoutChapterUpgrade update can: " + rows);
                    }
                }
                // isNotify gets no backfill, so existing rows keep NULL in it.
                if (!currentSqlText.toLowerCase().contains("isNotify".toLowerCase())) {
                    db.execSQL("alter table" + " " + TABLE_DOWNLOAD_HANDOUT_CHAPTER + " " +
                            "add column isNotify TEXT");
                }
                // Case-sensitive, unlike the two lowercased checks above, so "labelID" must appear
                // with this casing in the stored text.
                if (!currentSqlText.contains("labelID")) {
                    db.execSQL("alter table" + " " + TABLE_DOWNLOAD_HANDOUT_CHAPTER + " " +
                            "add column labelID TEXT");

                    ContentValues cv = new ContentValues();
                    // Existing rows get an empty string instead of NULL. A filter such as labelID
                    // = '' matches them, while labelID IS NULL no longer does.
                    cv.put("labelID", "");
                    int rows = db.update(TABLE_DOWNLOAD_HANDOUT_CHAPTER, cv,
                            "labelID IS NULL", null);
                    if (rows <= 0) {
                        Logger2.printDebug(TAG, "onDownloadHandoutChapterUpgrade update labelID can: " + rows);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
    }

    /**
     * Same smallType and labelID additions and backfills as the chapter helper, applied to
     * download_handout_section, which has no isNotify column. This helper also tests the cursor
     * for null before reading it.
     */
    private void onDownloadHandoutSectionUpgrade(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        Cursor cursor = null;
        try {
            String sql = "select sql from sqlite_master where tbl_name='" + TABLE_DOWNLOAD_HANDOUT_SECTION + "'";
            cursor = db.rawQuery(sql, null);
            // 该表已创建
            if (null != cursor && cursor.moveToFirst()) {
                // 获取当前表结构
                String currentSqlText = cursor.getString(0);
                if (!currentSqlText.toLowerCase().contains("smallType".toLowerCase())) {
                    db.execSQL("alter table" + " " + TABLE_DOWNLOAD_HANDOUT_SECTION + " " +
                            "add column smallType NUMERIC");

                    ContentValues cv = new ContentValues();
                    // Same backfill as the chapter table. With three old rows, update returns 3
                    // and nothing is logged; with none, it returns 0 and the debug line below is
                    // written.
                    cv.put("smallType", String.valueOf(0));
                    int rows = db.update(TABLE_DOWNLOAD_HANDOUT_SECTION, cv,
                            "smallType IS NULL", null);
                    if (rows <= 0) {
                        Logger2.printDebug(TAG, "onDownloadHandoutSectionUpgrade update can: " + rows);
                    }
                }
                if (!currentSqlText.contains("labelID")) {
                    db.execSQL("alter table" + " " + TABLE_DOWNLOAD_HANDOUT_SECTION + " " +
                            "add column labelID TEXT");

                    ContentValues cv = new ContentValues();
                    // As in the chapter table, NULL labelID values in old rows become '' so they
                    // compare equal to an empty label.
                    cv.put("labelID", "");
                    int rows = db.update(TABLE_DOWNLOAD_HANDOUT_SECTION, cv,
                            "labelID IS NULL", null);
                    if (rows <= 0) {
                        Logger2.printDebug(TAG, "onDownloadHandoutSectionUpgrade update labelID can: " + rows);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reached on success and after a swallowed exception.
            CursorUtil.close(cursor);
        }
    }
}
