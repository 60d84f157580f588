/*
 * SQLite helper for progress.db, whose download_temp table has columns for a path, a thread ID, a
 * downloaded length and an update flag. DownloadDatabase opens it for writing through the shared
 * instance. Upgrades re-run the create statement and, coming from version 1, add updateFlag only
 * when the stored table definition lacks it.
 */
package app.download2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.framework.database.CursorUtil;

public class ProgressDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "progress.db";// 数据库文件名;
    private static final int DATABASE_VERSION = 2; // 数据库版本号

    private ProgressDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static ProgressDbHelper instance = null;

    /**
     * Lazily creates one helper bound to the first context passed in; later contexts are ignored.
     */
    public static ProgressDbHelper getInstance(Context context) {

        if (instance == null) {
            instance = new ProgressDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS download_temp "
                + "(_id integer primary key autoincrement, downpath varchar(100),"
                + " threadid INTEGER, downlength INTEGER, updateFlag NUMERIC)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Creating first means a table missing at upgrade time is built with updateFlag already
        // present, so the check below finds the column and skips the ALTER.
        onCreate(db);
        if (oldVersion < 2) {
            // 新增updateFlag字段
            addUpdateFlagColumn(db);
        }
    }

    private void addUpdateFlagColumn(SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        // Reads the table's stored CREATE statement from sqlite_master and adds the column only if
        // that text lacks updateFlag, so the ALTER is never issued for a column that already
        // exists.
        String sql = "select sql from sqlite_master where tbl_name='"
                + "download_temp" + "'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                String tableSql = cursor.getString(0);
                if (!tableSql.contains("updateFlag")) {
                    db.execSQL("alter table download_temp add column updateFlag NUMERIC");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
    }

}
