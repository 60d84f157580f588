/*
 * Keeps per-thread download progress in the download_temp table, keyed by download path and thread
 * id. saveProgress writes a whole map in one transaction by calling saveThread for each entry,
 * which updates or inserts the row with updateFlag 1. It then calls deleteExpired, which removes
 * that path's rows whose updateFlag is 0. queryProgress reads the rows back into a map from thread
 * id to length, and deleteByPath drops every row for a path; each call goes through
 * DownloadDatabase.getInstance().
 */
package app.download2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.database.CursorUtil;
import com.obdera.framework.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：下载临时表</br>
 */
public class DownloadTempDao {
    private static final String LOG_TAG = "e";
    private static DownloadTempDao instance;

    private DownloadTempDao() {
    }

    /**
     * Lazy double-checked singleton; the instance has no fields, so it only groups the non-static
     * methods.
     */
    public static DownloadTempDao getInstance() {
        if (instance == null) {
            synchronized (DownloadTempDao.class) {
                if (instance == null) {
                    instance = new DownloadTempDao();
                }
            }
        }
        return instance;
    }

    /**
     * Static, unlike the other methods, and it deletes nothing for an empty path. A result of 0
     * rows is logged the same way as a failed delete.
     */
    public static void deleteExpired(String downLoadPath) {
        if (TextUtils.isEmpty(downLoadPath)) {
            return;
        }
        String deleteWhere = "downpath=? AND updateFlag = ?";
        String deleteWhereArgs[] = {StringUtil.stringNotNil(downLoadPath), String.valueOf(0)};
        int result = DownloadDatabase.getInstance().delete("download_temp", deleteWhere, deleteWhereArgs);
        if (result <= 0) {
            Logger2.printDebug(LOG_TAG, "deleteDownloadTempExpired failed ");
        } else {
            Logger2.printDebug(LOG_TAG, "deleteDownloadTempExpired update success rows: " + result);
        }
    }

    /**
     * Returns null for an empty path, but an empty map when no rows match or the query throws, so
     * callers must handle both cases. If the table holds duplicate thread ids, the last row read
     * wins.
     */
    public Map<Integer, Long> queryProgress(String downLoadPath) {
        if (TextUtils.isEmpty(downLoadPath)) {
            return null;
        }
        Cursor cursor = null;
        Map<Integer, Long> downInfoMap = new HashMap<>();
        try {
            String selection = "select threadid, downlength from download_temp where downpath=?";
            String selectionArgs[] = {downLoadPath};
            cursor = DownloadDatabase.getInstance().rawQuery(selection, selectionArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    downInfoMap.put(cursor.getInt(cursor.getColumnIndex("threadid")),
                            cursor.getLong(cursor.getColumnIndex("downlength")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return downInfoMap;
    }

    /**
     * Does nothing for an empty path or map. saveThread catches its own exceptions, so a failed
     * row does not stop the commit; only an exception thrown from deleteExpired or from the loop
     * itself skips setTransactionSuccessful, and endTransaction then rolls back.
     */
    public void saveProgress(String downPath, Map<Integer, Long> downInfoMap) {
        try {
            if (TextUtils.isEmpty(downPath) || MapUtils.isEmpty(downInfoMap)) {
                return;
            }
            // 开始事务
            DownloadDatabase.getInstance().beginTransaction();
            for (Map.Entry<Integer, Long> entry : downInfoMap.entrySet()) {
                saveThread(downPath, entry.getKey(), entry.getValue());
            }
            // Runs after every row is written and inside the same transaction, so the rows just
            // saved with flag 1 stay and only this path's flag-0 rows go.
            deleteExpired(downPath);
            // 事务处理成功，提交事务而不是回滚事务
            DownloadDatabase.getInstance().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 事务处理,如果setTransactionSuccessful没有被调用则回滚事务
            DownloadDatabase.getInstance().endTransaction();
        }
    }

    /**
     * Upsert: it updates the row that matches both path and thread id, and inserts a new row only
     * when no row was updated. Every write sets updateFlag to 1. Exceptions are printed and
     * swallowed, so callers get no signal of failure.
     */
    public void saveThread(String downLoadPath, int threadid, long downLength) {
        try {
            if (TextUtils.isEmpty(downLoadPath)) {
                return;
            }
            String deleteWhere = "downpath=? AND threadid=?";
            String deleteWhereArgs[] = {StringUtil.stringNotNil(downLoadPath), String.valueOf(threadid)};
            ContentValues values = new ContentValues();
            values.put("downlength", downLength);
            values.put("downpath", downLoadPath);
            values.put("threadid", threadid);
            values.put("updateFlag", 1);
            // Here deleteWhere serves as the update's selection, matching the single row for this
            // path and thread.
            int result = DownloadDatabase.getInstance().update("download_temp", values, deleteWhere, deleteWhereArgs);
            if (result <= 0) {
                long rowId = DownloadDatabase.getInstance().insert("download_temp", null, values);
                if (rowId >= 0) {
                    Logger2.printDebug(LOG_TAG, "update insert rowId: " + rowId);
                } else {
                    Logger2.printDebug(LOG_TAG, "update insert error");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every thread row for the path, whatever its updateFlag; exceptions are printed and
     * swallowed.
     */
    public void deleteByPath(String downLoadPath) {
        try {
            if (TextUtils.isEmpty(downLoadPath)) {
                return;
            }
            String deleteWhere = "downpath=?";
            String deleteWhereArgs[] = {StringUtil.stringNotNil(downLoadPath)};
            int result = DownloadDatabase.getInstance().delete("download_temp", deleteWhere, deleteWhereArgs);
            if (result <= 0) {
                Logger2.printDebug(LOG_TAG, "delete failed path:" + downLoadPath);
            } else {
                Logger2.printDebug(LOG_TAG, "delete update success rows: " + result + " path: " + downLoadPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
