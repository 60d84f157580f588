/*
 * Keeps study and playback data in SQLite behind one lazily created shared instance, using five
 * tables: PLAY_RECORD rows keyed by user, courseware and video with a next begin time,
 * PAGER_RECORD key/value pairs per user, a running PLAY_TIME total per user, STUDY_RECORD watched
 * intervals, and STUDY_RECORD_TMP upload batches. Most single-row writes try an update on the key
 * columns and insert only when no row changed. Intervals move one way: updateStudyRecord stores
 * them; selectVideos and selectStudyRecords read them back from the newest 100 rows, merging
 * intervals and collecting ids; assembleStudyRecordTmp stores the caller's JSON and then deletes
 * those ids. STUDY_RECORD_TMP rows are then picked by selectLastStudyRecordTmp, have their count
 * raised by updateStudyRecordTmpUploadCount and are removed by deleteStudyRecordTmp. PLAY_RECORD
 * rows with synStatus "0" are gathered by getUpdatePlayRecord, and the synStatus updaters set "1".
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.util.db.DatabaseUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadStudyRecord;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.VideoSign;
import com.obdera.dlrecordlibrary.studyrecord.common.utils.TimeUtil;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.db.StudyRecordDBOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用继续播放数据库操作类
 */
public class CommonRecordDBManager extends DatabaseUtil {

    /**
     * Log tag passed to every DLRecord call in this class.
     */
    private static final String TAG = "RecordDBManager";

    /**
     * Private so that the holder's single instance is the only one; callers go through
     * getInstance.
     */
    private CommonRecordDBManager() {
    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation runs once,
     * so every caller gets the same instance without explicit locking.
     */
    public static CommonRecordDBManager getInstance() {
        return RecordDBUtilHolder.RECORD_DB_MANAGER;
    }

    /**
     * Initialisation-on-demand holder: RECORD_DB_MANAGER is built only when getInstance first
     * touches this class.
     */
    private static class RecordDBUtilHolder {
        private static final CommonRecordDBManager RECORD_DB_MANAGER = new CommonRecordDBManager();
    }

    /**
     * Sets the inherited mDB to the writable database of the shared StudyRecordDBOpenHelper.
     */
    @Override
    public void OpenDataBase() {
        mDB = StudyRecordDBOpenHelper.getInstance().getWritableDatabase();
    }

    /**
     * 批量添加播放时间历史数据
     */
    public boolean addPlayRecordList(List<PlayRecordKeyItem> playRecordKeyItems) {
        // A null list is rejected, but an empty list falls through the loop and returns true with
        // nothing inserted.
        if (playRecordKeyItems == null) {
            return false;
        }
        SQLiteDatabase db = getDB();
        SQLiteStatement statement = null;
        try {
            // The eleven placeholders follow the column order here, and the bind indexes below
            // must match it; the type column is not set by this insert.
            String sql = "insert into PLAY_RECORD"
                    + "(" +
                    "uid," +
                    "cwareID," +
                    "videoID," +
                    "cwareUrl," +
                    "updateTime," +
                    "nextBeginTime," +
                    "synStatus," +
                    "eduSubjectID," +
                    "videoName," +
                    "cwareName," +
                    "cwID" + ")values(?,?,?,?,?,?,?,?,?,?,?)";
            // Compiled once and rebound for each item, so the SQL is parsed a single time for the
            // whole batch.
            statement = db.compileStatement(sql);
            for (PlayRecordKeyItem playRecordKeyItem : playRecordKeyItems) {
                // SQLiteStatement.bindString throws IllegalArgumentException on a null value, so
                // any null getter aborts the batch into the catch block and the method returns
                // false.
                statement.bindString(1, playRecordKeyItem.getUid());
                statement.bindString(2, playRecordKeyItem.getCwareId());
                statement.bindString(3, playRecordKeyItem.getVideoId());
                statement.bindString(4, playRecordKeyItem.getCwareUrl());
                statement.bindString(5, playRecordKeyItem.getUpdateTime());
                statement.bindString(6, playRecordKeyItem.getNextBeginTime());
                statement.bindString(7, playRecordKeyItem.getSynStatus());
                statement.bindString(8, playRecordKeyItem.getEduSubjectID());
                statement.bindString(9, playRecordKeyItem.getVideoName());
                statement.bindString(10, playRecordKeyItem.getCwareName());
                statement.bindString(11, playRecordKeyItem.getCwId());
                // executeInsert returns -1 on failure; rows inserted before the failing item stay
                // unless the caller runs this inside a transaction, as deleteAndInertPlayRecord
                // does.
                long insert = statement.executeInsert();
                if (insert < 0) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.e(TAG, "addPlayRecordList批量添加失败,原因为:" + e.getMessage());
        } finally {
            // Closed in finally so the compiled statement is released on the early return, on
            // success and on exceptions alike.
            if (statement != null) {
                statement.close();
            }
        }
        return false;
    }

    /**
     * 删除该用户该科目下的数据，并且批量添加数据
     */
    public boolean deleteAndInertPlayRecord(List<PlayRecordKeyItem> items, String eduSubjectID) {
        // Both null and empty lists are rejected, unlike addPlayRecordList, which accepts an empty
        // list.
        if (items == null || items.size() == 0) {
            return false;
        }
        SQLiteDatabase db = getDB();
        try {
            // The delete and the batch insert share one transaction, so a failed insert also
            // undoes the delete.
            db.beginTransaction();
            // The delete only runs when PLAY_RECORD holds any row at all. If no row matches the
            // first item's uid and this subject, nothing is deleted and the items are still
            // inserted.
            if (!isEmptyPlayRecordTable()) {
                // Only the first item's uid is used; the items are expected to belong to a single
                // user.
                delete("PLAY_RECORD",
                    "uid = ? and eduSubjectID = ?",
                    toArgs(items.get(0).getUid(), eduSubjectID));
            }
            // Returning before setTransactionSuccessful makes endTransaction in finally roll back
            // both the delete and any rows the batch had already inserted.
            if (!addPlayRecordList(items)) {
                return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    // endTransaction commits only when setTransactionSuccessful ran; every other
                    // path, including exceptions, rolls back.
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 将看到的内容进行拼装
     */
    public boolean assembleStudyRecordTmp(List<String> recordTimeIdList,
                                          String uid, String appID, String courseID, String guid, String uploadJson, String type) {
        // All of uid, guid and uploadJson must be non-empty and the id list must hold at least one
        // entry, otherwise nothing is written or deleted.
        if (!checkStrValuesNotEmpty(uid, guid, uploadJson) || ListUtils.isEmpty(recordTimeIdList)) {
            return false;
        }
        //将记录的数据放进上传的字段里面
        long insert = insertStudyRecordTmp(type, uid, appID, courseID, guid, uploadJson);
        // The STUDY_RECORD rows are deleted only after the upload row got a positive row id, so a
        // failed insert leaves the intervals in place to be assembled again later.
        if (insert > 0) {
            deleteRecords(recordTimeIdList);
            return true;
        }
        return false;
    }

    /**
     * 校验数据是否为最新的数据记录（并且判断是否需要更新值）
     */
    public boolean checkPlayRecordBDisNew(PlayRecordKeyItem playRecordKeyItem) {
        // Records missing cwareId, uid or videoId are neither compared nor written, and return
        // false like a written record does.
        if (playRecordKeyItem == null || TextUtils.isEmpty(playRecordKeyItem.getCwareId())
                || TextUtils.isEmpty(playRecordKeyItem.getUid()) || TextUtils.isEmpty(playRecordKeyItem.getVideoId())) {
            return false;
        }
        PlayRecordKeyItem lastRecordItem = getLastRecordItemByCwareIdAndVideoId
                (playRecordKeyItem.getCwareId(), playRecordKeyItem.getUid(), playRecordKeyItem.getVideoId());
        // True means the stored row is newer: TimeUtil.isBefore(incoming, stored) held, so the
        // stored row is kept and nothing is written. With no stored row, or an incoming time that
        // is not earlier, the record is upserted and false is returned.
        if (lastRecordItem != null && TimeUtil.isBefore(playRecordKeyItem.getUpdateTime(), lastRecordItem.getUpdateTime())) {
            return true;
        }
        updatePlayRecordItem(playRecordKeyItem);
        return false;
    }

    /**
     * 利用聚合函数查出所有课程的播放历史
     */
    public List<PlayRecordKeyItem> selectAllPlayRecordList(String selections, String uid) {
        try {
            // An empty uid returns null before any query, as does any exception below and a query
            // with no rows.
            if (TextUtils.isEmpty(uid)) {
                return null;
            }
            if (TextUtils.isEmpty(selections)) {
                // With SQLite's bare-column rule for max(), the other columns in each cwareID
                // group come from the row holding the largest updateTime, so each courseware
                // yields its latest record; the alias keeps the column name updateTime for the
                // cursor reader.
                String sql = "SELECT " +
                        "_id," +
                        "uid," +
                        "cwareID," +
                        "videoID," +
                        "videoName," +
                        "nextBeginTime," +
                        "type," +
                        "max(updateTime) " +
                        "updateTime," +
                        "cwareUrl," +
                        "cwID," +
                        "eduSubjectID," +
                        "synStatus," +
                        "cwareName " +
                        "FROM PLAY_RECORD" +
                        " where uid = ? and " +
                        "type is null " +
                        "group by cwareID" +
                        " order by updateTime desc";
                return getPlayRecordKeyItems(null, sql, new String[]{uid});
            }
            // Here selections is bound as the eduSubjectID value, not used as SQL; the unaliased
            // max column is extra, and the updateTime read by the cursor comes from SELECT *.
            String sql = "SELECT *," +
                    "max(updateTime) " +
                    "FROM PLAY_RECORD" +
                    " where uid = ? and " +
                    "eduSubjectID = ? and " +
                    "type is null " +
                    "group by cwareID" +
                    " order by updateTime desc";
            return getPlayRecordKeyItems(null, sql, new String[]{uid, selections});
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据条件查询播放记录列表
     */
    public LinkedList<PlayRecordKeyItem> selectPlayRecordList(String selections) {
        // selections is appended as raw SQL with no bind arguments, so values must already be
        // inside it; null reads the whole table, and no rows give null.
        return selectPlayRecordList(selections, null);
    }

    /**
     * Private overload used internally with placeholders; selections may also carry trailing
     * clauses such as ORDER BY, since it is placed after WHERE verbatim.
     */
    private LinkedList<PlayRecordKeyItem> selectPlayRecordList(String selections, String[] selectionArgs) {
        String sql = "SELECT * FROM PLAY_RECORD";
        if (selections != null) {
            sql += " where " + selections;
        }
        return getPlayRecordKeyItems(null, sql, selectionArgs);
    }

    /**
     * 删除播放表中的数据
     *
     * @param whereClause 删除条件
     */
    public boolean deletePlayRecord(@NonNull String whereClause) {
        // whereClause is raw SQL with no bind arguments; true only when at least one row was
        // removed.
        return delete("PLAY_RECORD", whereClause, null) > 0;
    }

    public boolean deletePagerRecordByKey(String key, String uid) {
        // Only the key is checked; a null uid turns into the text "null" through toArgs and then
        // matches only rows stored with that text.
        if (!checkStrValuesNotEmpty(key)) {
            DLRecord.w(TAG, "deletePagerRecord: !deletePagerRecord(key)");
            return false;
        }
        int count = delete("PAGER_RECORD",
                "key = ? and " +
                        "uid = ?", toArgs(key, uid));
        return count > 0;
    }

    public boolean deletePagerRecordByType(String type, String uid) {
        // Same as deletePagerRecordByKey but matches on the type column, so one call can remove
        // many keys of a user.
        if (!checkStrValuesNotEmpty(type)) {
            DLRecord.w(TAG, "deletePagerRecord: !deletePagerRecord(key)");
            return false;
        }
        int count = delete("PAGER_RECORD",
                "type = ? and " +
                        "uid = ?", toArgs(type, uid));
        return count > 0;
    }

    /**
     * 更新播放表
     */
    public boolean updatePlayRecord(@NonNull ContentValues values, @NonNull String whereClause) {
        // Public form without arguments, so whereClause must carry literal values.
        return updatePlayRecord(values, whereClause, null);
    }

    private boolean updatePlayRecord(@NonNull ContentValues values, @NonNull String whereClause, String[] whereArgs) {
        // True when at least one row changed; zero matching rows gives false.
        return update("PLAY_RECORD", values, whereClause, whereArgs) > 0;
    }


    /**
     * 获取到当前课程最后的播放记录
     */
    public PlayRecordKeyItem getLastRecordItemByCwareId(String cwareId, String uId) {
        // selectPlayRecord orders by updateTime descending with limit 1, so this returns the
        // newest matching row or null.
        String where = " cwareID = ? and "
                + " uid = ? ";
        return selectPlayRecord(where, toArgs(cwareId, uId));
    }

    /**
     * 根据科目ID获取到当前课程最后的播放记录
     */
    public PlayRecordKeyItem getLastRecordItemBySubjectId(String subjectId, String uId) {
        // Same newest-row lookup keyed by subject instead of courseware.
        String where = " eduSubjectID = ? and "
                + " uid = ? ";
        return selectPlayRecord(where, toArgs(subjectId, uId));
    }

    /**
     * 根据课程id和视频id获取到某个视频的最后的播放记录
     */
    public PlayRecordKeyItem getLastRecordItemByCwareIdAndVideoId(String cwareId, String uId, String videoId) {
        // Narrowest lookup, used by checkPlayRecordBDisNew to find the stored row the incoming
        // record competes with.
        String where = " cwareID = ? and "
                + " uid = ? and "
                + " videoID = ? ";
        return selectPlayRecord(where, toArgs(cwareId, uId, videoId));
    }

    /**
     * 根据课程id和视频id获取到某个视频的播放位置
     */
    public int getLastPositionByVideo(String cwareId, String videoId, String uid) throws NumberFormatException {
        // Missing keys and a missing row both give 0, indistinguishable from a stored position of
        // 0.
        if (TextUtils.isEmpty(cwareId) || TextUtils.isEmpty(videoId) || TextUtils.isEmpty(uid)) {
            return 0;
        }
        String where = " cwareID = ? and "
                + " uid = ? and "
                + "videoID = ? ";
        PlayRecordKeyItem item = selectPlayRecord(where, toArgs(cwareId, uid, videoId));
        if (item == null) {
            return 0;
        }
        // The stored text is returned as is, with no unit change; a null or non-numeric value
        // throws NumberFormatException to the caller. For "125" this returns 125, while
        // getLastPlayPosition returns 125000.
        return Integer.parseInt(item.getNextBeginTime());
    }

    /**
     * 获取某个视频最后的播放位置（毫秒）
     */
    public int getLastPlayPosition(String uid, String cwareId, String videoId) {
        int position = 0;
        try {
            // ORDER BY rides inside the where text, so the first list element is the newest row
            // for this user, video and courseware.
            LinkedList<PlayRecordKeyItem> list = selectPlayRecordList(" uid = ?  and videoID = ?"
                    + " and cwareID = ? ORDER BY updateTime DESC", toArgs(uid, videoId, cwareId));
            if (list == null || list.size() == 0) {
                return 0;
            }
            // Multiplies the stored value by 1000; a parse failure is caught and logged, leaving
            // position at 0.
            position = Integer.parseInt(list.get(0).getNextBeginTime()) * 1000;
        } catch (Exception e) {
            DLRecord.e(TAG, "getLastPlayPosition is fail,because:" + e.toString());
        }
        return position;
    }

    public PlayRecordKeyItem getLastRecordItemByUser(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Newest PLAY_RECORD row of the user whose type is null, or null when there is none.
        return selectPlayRecord(" uid = ? and "
                + "type is null ", new String[]{uid});
    }

    /**
     * 根据条件查询出最后播放的那一条数据
     */
    public PlayRecordKeyItem selectPlayRecord(String selections) {
        // selections is raw SQL, as in the list variant; null reads without a WHERE clause.
        return selectPlayRecord(selections, null);
    }

    private PlayRecordKeyItem selectPlayRecord(String selections, String[] selectionArgs) {
        // limit 0,1 keeps at most one row, so the loop below fills the item once; no row leaves
        // the result null. The type column is not copied into the item.
        String sql = "SELECT * FROM PLAY_RECORD"
                + (selections == null ? "" : " where " + selections) + " ORDER BY "
                + "updateTime DESC limit 0,1";
        Cursor cursor = rawQuery(sql, selectionArgs);
        PlayRecordKeyItem playRecordKeyItem = null;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                playRecordKeyItem = new PlayRecordKeyItem();
                while (cursor.moveToNext()) {
                    playRecordKeyItem.setUid(getCursorStr(cursor, "uid"));
                    playRecordKeyItem.setVideoId(getCursorStr(cursor, "videoID"));
                    playRecordKeyItem.setCwareId(getCursorStr(cursor, "cwareID"));
                    playRecordKeyItem.setUpdateTime(getCursorStr(cursor, "updateTime"));
                    playRecordKeyItem.setNextBeginTime(getCursorStr(cursor, "nextBeginTime"));
                    playRecordKeyItem.setCwareUrl(getCursorStr(cursor, "cwareUrl"));
                    playRecordKeyItem.setSynStatus(getCursorStr(cursor, "synStatus"));
                    playRecordKeyItem.setEduSubjectID(getCursorStr(cursor, "eduSubjectID"));
                    playRecordKeyItem.setVideoName(getCursorStr(cursor, "videoName"));
                    playRecordKeyItem.setCwareName(getCursorStr(cursor, "cwareName"));
                    playRecordKeyItem.setCwId(getCursorStr(cursor, "cwID"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.e(TAG, "selectPlayRecord查询失败,原因为:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return playRecordKeyItem;
    }

    /**
     * 判断播放表是否为空
     */
    private boolean isEmptyPlayRecordTable() {
        // Counts rows by running a full-table query and reading the cursor's row count.
        Cursor cursor = rawQuery("SELECT * FROM PLAY_RECORD", null);
        try {
            return cursor.getCount() <= 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 整合未同步的播放记录 json 串并放入条目中
     */
    public PlayRecordKeyItem getUpdatePlayRecord(PlayRecordKeyItem playRecordKeyItem) {
        // The passed item is changed and returned; a null item returns null.
        if (playRecordKeyItem == null) {
            DLRecord.w(TAG, "getUpdatePlayRecord: playRecordKeyItem is null");
            return null;
        }
        // Rows are matched on uid and videoID only, not cwareID. When none have synStatus 0 the
        // list is null and the JSON becomes an empty string.
        playRecordKeyItem.setPlayRecordJson(predHistoryData(selectPlayRecordList(" synStatus = 0 and uid = ?"
                + " and videoID = ? ", toArgs(playRecordKeyItem.getUid(), playRecordKeyItem.getVideoId()))));
        return playRecordKeyItem;
    }

    /**
     * 整合播放记录 json 串
     *
     * @param list 播放历史表的记录
     * @return json串
     */
    public static String predHistoryData(List<PlayRecordKeyItem> list) {
        // null gives an empty string, while an empty list gives "{}", because the history key is
        // only put inside the loop.
        if (list == null) {
            return "";
        }
        JSONObject historyJson = new JSONObject();
        JSONArray historyArray = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            try {
                PlayRecordKeyItem playRecordKeyItem = list.get(i);
                // 拿到结算历史中的记录 存入jsonarray
                JSONObject recordJson = new JSONObject();
                // Produces {"history":[{uid, cwareid, videoid, nextBegineTime, updateTime,
                // cwareUrl}, ...]}; the key spellings are what the receiving side reads, so keep
                // them unchanged. org.json drops a key whose value is null.
                recordJson.put("uid", playRecordKeyItem.getUid());
                recordJson.put("cwareid", playRecordKeyItem.getCwareId());
                recordJson.put("videoid", playRecordKeyItem.getVideoId());
                recordJson.put("nextBegineTime", playRecordKeyItem.getNextBeginTime());
                recordJson.put("updateTime", playRecordKeyItem.getUpdateTime());
                recordJson.put("cwareUrl", playRecordKeyItem.getCwareUrl());
                // Placed at index i; a JSONException skips only that item.
                historyArray.put(i, recordJson);
                historyJson.put("history", historyArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return historyJson.toString();
    }

    /**
     * 更新播放表中的单条数据，不存在时插入
     */
    public boolean updatePlayRecordItem(PlayRecordKeyItem playRecordKeyItem) {
        if (playRecordKeyItem == null) {
            return false;
        }
        // The row key is courseware, video and user; this order matches the three placeholders in
        // where below.
        String[] selectionArgs = {playRecordKeyItem.getCwareId(),
                playRecordKeyItem.getVideoId(),
                playRecordKeyItem.getUid()
        };
        boolean resultFlag = false; //校验数据库操作结果
        ContentValues values = new ContentValues();
        values.put("uid", playRecordKeyItem.getUid());
        values.put("cwareID", playRecordKeyItem.getCwareId());
        values.put("videoID", playRecordKeyItem.getVideoId());
        values.put("cwareUrl", playRecordKeyItem.getCwareUrl());
        // An empty updateTime is replaced by the current time from
        // CommonRecordModel.getDateString, so every written row has one.
        values.put("updateTime", TextUtils.isEmpty(playRecordKeyItem.getUpdateTime()) ? CommonRecordModel.getDateString(new Date()) : playRecordKeyItem.getUpdateTime());
        values.put("nextBeginTime", playRecordKeyItem.getNextBeginTime());
        values.put("synStatus", playRecordKeyItem.getSynStatus());
        values.put("type", playRecordKeyItem.getType());
        // eduSubjectID is written only when non-empty and cwareName only when non-null, so an
        // update with those fields missing keeps the stored values instead of blanking them.
        if (!TextUtils.isEmpty(playRecordKeyItem.getEduSubjectID())) {
            values.put("eduSubjectID", playRecordKeyItem.getEduSubjectID());
        }
        values.put("videoName", playRecordKeyItem.getVideoName());
        if (playRecordKeyItem.getCwareName() != null) {
            values.put("cwareName", playRecordKeyItem.getCwareName());
        }
        values.put("cwID", playRecordKeyItem.getCwId());

        String where = "cwareID = ? and " +
                "videoID = ? and " +
                "uid = ?";
        //修改不成功，进行插入操作
        if (update("PLAY_RECORD", values, where, selectionArgs) <= 0) {
            resultFlag = insert("PLAY_RECORD", null, values) > 0;
        } else {
            resultFlag = true;
        }
        return resultFlag;
    }

    /**
     * 更新或添加数据
     */
    public boolean updateOrInsertPlayRecord(List<PlayRecordKeyItem> list) {
        boolean result = false;
        if (list == null || list.size() == 0) {
            return result;
        }
        SQLiteDatabase db = getDB();
        try {
            // All items share one transaction, and the loop stops at the first failed upsert.
            db.beginTransaction();
            for (PlayRecordKeyItem playRecordKeyItem : list) {
                result = updatePlayRecordItem(playRecordKeyItem);
                if (!result) {
                    break;
                }
            }
            // Commits only when every item succeeded; otherwise endTransaction rolls back the rows
            // already written, so the batch is all or nothing.
            if (result) {
                db.setTransactionSuccessful();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 批量更新指定播放历史记录
     */
    public void updatePlayRecordItemForCware(List<PlayRecordKeyItem> list) {
        // The list must not be null. Each item goes through checkPlayRecordBDisNew, so only items
        // not older than the stored row are written, and the per-item results are ignored.
        for (PlayRecordKeyItem playRecordKeyItem : list) {
            checkPlayRecordBDisNew(playRecordKeyItem);
        }
    }

    /**
     * 根据正在播放的属性更新播放表中对应条目的属性
     */
    public boolean updatePlayRecordSynStatus(PlayRecordKeyItem playRecordKeyItem) {
        if (playRecordKeyItem == null) {
            DLRecord.w(TAG, "updatePlayRecordSynStatus is fail because is playRecordKeyItem is null");
            return false;
        }
        ContentValues valuesPlay = new ContentValues();
        // Sets synStatus to "1", which takes the matching rows out of the synStatus = 0 set read
        // by getUpdatePlayRecord.
        valuesPlay.put("synStatus", "1");
        String whereClause = "";
        String[] whereArgs;
        // With a subject id the match is narrowed to that subject as well; without one, every
        // subject's row for this user, courseware and video is marked.
        if (!TextUtils.isEmpty(playRecordKeyItem.getEduSubjectID())) {
            whereClause = "uid = ? and " +
                    "eduSubjectID = ? and "
                    + "cwareID = ? and "
                    + "videoID = ? ";
            whereArgs = toArgs(playRecordKeyItem.getUid(), playRecordKeyItem.getEduSubjectID(),
                    playRecordKeyItem.getCwareId(), playRecordKeyItem.getVideoId());
        } else {
            whereClause = "uid = ? and "
                    + "cwareID = ? and "
                    + "videoID = ? ";
            whereArgs = toArgs(playRecordKeyItem.getUid(),
                    playRecordKeyItem.getCwareId(), playRecordKeyItem.getVideoId());
        }

        return updatePlayRecord(valuesPlay, whereClause, whereArgs);
    }

    /**
     * 批量修改播放历史数据同步状态
     */
    public boolean updatePlayRecordsSuccessByUid(String uId) {
        if (TextUtils.isEmpty(uId)) {
            DLRecord.w(TAG, "updatePlayRecordsBySuccess is fail because is uid is null");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("synStatus", "1");
        // Marks every PLAY_RECORD row of the user at once; true when at least one row changed.
        return updatePlayRecord(values, "uid = ?", new String[]{uId});
    }

    /**
     * 获取pager的历史记录值
     */
    public String getPagerRecord(String key, String uId) {
        Cursor cursor = null;
        String value = "";
        // Reads only the first matching row; no row or any exception gives an empty string.
        String sql = "SELECT value"
                + " FROM PAGER_RECORD"
                + " where key = ? "
                + " and uid = ?";
        String[] selectionArgs = {key, uId};
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToNext()) {
                value = getCursorStr(cursor, "value");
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
        return value;
    }

    /**
     * 获取学习记录表中最后一条数据的类型
     */
    public String getLastStudyRecordType() {
        Cursor cursor = null;
        String type = "";
        try {
            // The row with the highest _id is the last one inserted; an empty table gives an empty
            // string, and a stored NULL type comes back as null.
            cursor = rawQuery("SELECT type FROM STUDY_RECORD ORDER BY _id desc LIMIT 1", null);
            if (cursor != null && cursor.moveToNext()) {
                type = getCursorStr(cursor, "type");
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
        return type;
    }

    /**
     * 更新或添加pager的历史记录
     */
    public boolean updatePagerRecord(String key, String value, String type, String uid) {
        // key and value must be non-empty; type and uid are not checked, and the uid is written as
        // passed.
        if (!checkStrValuesNotEmpty(key, value)) {
            DLRecord.w(TAG, "updatePagerRecord: !updatePagerRecord(key,value)");
            return false;
        }
        boolean resultFlag = false; //校验数据库操作结果
        String[] selectionArgs = {key, uid};
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        values.put("type", type);
        values.put("uid", uid);
        String where = "key = ? and " +
                "uid = ? ";
        //修改不成功，进行插入操作
        if (update("PAGER_RECORD", values, where, selectionArgs) <= 0) {
            resultFlag = insert("PAGER_RECORD", null, values) > 0;
        } else {
            resultFlag = true;
        }
        return resultFlag;
    }

    /**
     * 更新或添加课程总的播放时长历史记录
     */
    public boolean updatePlayTimeItem(String uid, String playTime) {
        if (!checkStrValuesNotEmpty(uid, playTime)) {
            DLRecord.w(TAG, "updatePlayTimeItem: !updatePlayTimeItem(uid,playTime)");
            return false;
        }
        boolean resultFlag = false; //校验数据库操作结果
        String[] selectionArgs = {uid};
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        // The stored total is added to the new amount: stored 120 plus "30" writes "150". With no
        // row or a stored 0 the passed text is written unparsed. A non-numeric playTime throws
        // NumberFormatException here only when a stored total exists.
        int dbPlayTime = getPlayTimeByUserID(uid);
        // 如果本地就有播放时长，将其加起来
        if (dbPlayTime > 0) {
            playTime = String.valueOf(dbPlayTime + Integer.parseInt(playTime));
        }
        values.put("playTime", playTime);
        String where = "uid = ?";
        //修改不成功，进行插入操作
        if (update("PLAY_TIME", values, where, selectionArgs) <= 0) {
            resultFlag = insert("PLAY_TIME", null, values) > 0;
        } else {
            resultFlag = true;
        }
        return resultFlag;
    }

    /**
     * 根据uid查询课程总的播放时长
     */
    public int getPlayTimeByUserID(String uId) {
        if (TextUtils.isEmpty(uId)) {
            return 0;
        }
        int playTime = 0;
        String sql = "SELECT playTime FROM " +
                "PLAY_TIME" +
                " where uid = ? ";
        Cursor cursor = rawQuery(sql, new String[]{uId});
        try {
            // If several rows share the uid the loop keeps the last one read; a parse failure is
            // logged and returns what was read so far, 0 if none.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String time = getCursorStr(cursor, "playTime");
                    playTime = Integer.parseInt(time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.e(TAG, "getPlayTimeByUserID查询失败,原因为:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return playTime;
    }

    /**
     * 更新或插入一条学习记录区间
     *
     * @param type 记录类型，为空时不写入
     */
    boolean updateStudyRecord(String uid, String cwareId, String videoId, String deviceId, long rangeStart, long rangeEnd, String refType, String source
            , RecordTimeBean recordTimeBean, String time, String type) {
        // Empty uid, cwareId or videoId is only logged; the method continues.
        if (!checkStrValuesNotEmpty(uid, cwareId, videoId)) {
            DLRecord.w(TAG, "updateStudyRecord: !checkStrValuesNotEmpty(uid, cwareID, videoID)");
        }
        if (recordTimeBean == null) {
            return false;
        }
        // Works on a fresh copy, so the widening and snapping in configFaultTolerantData and the
        // id set after insert do not change the caller's bean.
        recordTimeBean = new RecordTimeBean(recordTimeBean.getId(), recordTimeBean.getSp(),
                recordTimeBean.getP1(), recordTimeBean.getP2(), recordTimeBean.getTimeStart(), recordTimeBean.getTimeEnd());
        // A bean whose id is a positive number, such as "42", already has a row and is refused
        // with false.
        if (!TextUtils.isEmpty(recordTimeBean.getId())
                && TextUtils.isDigitsOnly(recordTimeBean.getId()) && Long.parseLong(recordTimeBean.getId()) > 0) {
            DLRecord.w(TAG, "updateStudyRecord: recordTimeBean repeat");
            return false;
        }
        // A zero-length interval returns false without writing.
        if (recordTimeBean.getP1() == recordTimeBean.getP2()) {
            return false;
        }
        // A reversed interval returns true without writing.
        if (recordTimeBean.getP1() > recordTimeBean.getP2()) {
            return true;
        }
        // When both timestamps are digit strings less than 3000 apart, the interval is treated as
        // handled and nothing is written: timeStart "1000" and timeEnd "3500" differ by 2500, so
        // true is returned.
        if (!TextUtils.isEmpty(recordTimeBean.getTimeStart()) && TextUtils.isDigitsOnly(recordTimeBean.getTimeStart())
                && !TextUtils.isEmpty(recordTimeBean.getTimeEnd()) && TextUtils.isDigitsOnly(recordTimeBean.getTimeEnd())
                && Math.abs(Long.parseLong(recordTimeBean.getTimeEnd()) - Long.parseLong(recordTimeBean.getTimeStart())) < 3000) {
            return true;
        }

        // Widens and snaps p1/p2 on the copy before the values are built, so the stored interval
        // is the adjusted one.
        configFaultTolerantData(rangeEnd, recordTimeBean);
        boolean resultFlag = false; //校验数据库操作结果
        String[] selectionArgs = {recordTimeBean.getTimeStart(), recordTimeBean.getTimeEnd(), uid};
        // A row of the same user sharing either the start or the end timestamp is overwritten, so
        // a growing interval updates its row instead of adding a new one.
        String sql = "( timeStart = ? or "
                + "timeEnd = ? ) and "
                + "uid = ?";

        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("cwareID", cwareId);
        values.put("videoID", videoId);
        values.put("deviceID", deviceId);
        values.put("rangeStart", rangeStart);
        values.put("rangeEnd", rangeEnd);
        values.put("refType", refType);
        values.put("source", source);
        if (!TextUtils.isEmpty(type)) {
            values.put("type", type);
        }
        // p1, p2 and sp are stored as text; selectStudyRecords parses them back with
        // Long.parseLong and Float.parseFloat.
        values.put("p1", recordTimeBean.getP1() + "");
        values.put("p2", recordTimeBean.getP2() + "");
        values.put("sp", recordTimeBean.getSp() + "");
        values.put("timeStart", recordTimeBean.getTimeStart());
        values.put("timeEnd", recordTimeBean.getTimeEnd());
        values.put("time", time);

        DLRecord.i(TAG, "updateStudyRecord interval is   " + recordTimeBean.getP1() +
                "  ->  " + recordTimeBean.getP2() + " -> " + recordTimeBean.getSp());
        //修改不成功，进行插入操作
        if (update("STUDY_RECORD", values, sql, selectionArgs) <= 0) {
            // On insert the new row id is stored on the local copy; insert returns -1 on failure,
            // which gives false.
            long insert = insert("STUDY_RECORD", null, values);
            if (insert > 0) {
                recordTimeBean.setId(String.valueOf(insert));
            }
            resultFlag = insert > 0;
        } else {
            DLRecord.i(TAG, "updateStudyRecord update data");
            resultFlag = true;
        }
        return resultFlag;
    }

    /**
     * 消除系数小的错误
     */
    private void configFaultTolerantData(long rangeEnd, RecordTimeBean recordTimeBean) {
        // rangeEnd is passed in by updateStudyRecord. A forward interval is widened by 3 on
        // each side, and then an end within 3 of rangeEnd is snapped to rangeEnd. For example, with rangeEnd=600, p1=10
        // and p2=598, p1 becomes 7 and p2 becomes 601, then 600. p1 is only lowered when it is
        // above 3, so p1=2 stays 2. p2 is only raised when p2-3 <= rangeEnd.
        long p1 = recordTimeBean.getP1();
        long p2 = recordTimeBean.getP2();
        if (p2 > p1) {
            long deviation = 3;
            recordTimeBean.setP1(p1 > deviation ? p1 - deviation : p1);
            recordTimeBean.setP2(p2 - deviation <= rangeEnd ? p2 + deviation : p2);
        }
        // Also applies when the interval was not widened, pulling any end within 3 of rangeEnd
        // onto it.
        if (Math.abs(recordTimeBean.getP2() - rangeEnd) <= 3) {
            recordTimeBean.setP2(rangeEnd);
        }
    }

    private static String[] toArgs(String... values) {
        // String.valueOf turns a null element into the text "null", so a null argument binds as
        // that text instead of SQL NULL.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    private boolean checkStrValuesNotEmpty(String... values) {
        // Fails on the first null or empty value; with no arguments it returns true.
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 查出指定播放空间记录
     */
    public List<RecordTimeBean> selectStudyRecords(@NonNull VideoSign sign, List<String> ids, String type) {
        String[] selectionArgs;
        String sql;
        if (TextUtils.isEmpty(type)) {
            selectionArgs = new String[]{sign.getUid(), sign.getCwareID(), sign.getVideoID()};
            // The subquery takes only the 100 newest STUDY_RECORD rows by _id (after the type
            // filter in the other branch) before filtering by user, courseware and video, so older
            // matching rows are not returned.
            sql = "SELECT * FROM " + "( SELECT * FROM STUDY_RECORD"
                    + " ORDER BY _id desc LIMIT 100) "
                    + "STUDY_RECORD"
                    + " WHERE uid"
                    + " = ? AND cwareID = ? AND "
                    + "videoID = ? ";
        } else {
            selectionArgs = new String[]{type, sign.getUid(), sign.getCwareID(), sign.getVideoID()};
            sql = "SELECT * FROM " + "( SELECT * FROM STUDY_RECORD" +
                    " WHERE type = ?" +
                    " ORDER BY _id desc LIMIT 100) "
                    + "STUDY_RECORD"
                    + " WHERE uid"
                    + " = ? AND cwareID = ? AND "
                    + "videoID = ? ";
        }
        Cursor cursor = rawQuery(sql, selectionArgs);
        List<RecordTimeBean> recordTimeBeanList = null;
        try {
            // No matching row leaves the result null, not an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                recordTimeBeanList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    RecordTimeBean recordTimeBean = new RecordTimeBean();
                    // A non-numeric p1, p2 or sp ends the loop through the catch block, so both
                    // the returned list and ids may be partial.
                    recordTimeBean.setP1(Long.parseLong(getCursorStr(cursor, "p1")));
                    recordTimeBean.setP2(Long.parseLong(getCursorStr(cursor, "p2")));
                    recordTimeBean.setSp(Float.parseFloat(getCursorStr(cursor, "sp")));
                    recordTimeBean.setTimeStart(getCursorStr(cursor, "timeStart"));
                    recordTimeBean.setTimeEnd(getCursorStr(cursor, "timeEnd"));
                    recordTimeBean.setId(getCursorStr(cursor, "_id"));
                    // Every row read adds its id, including rows skipped or merged below, so
                    // deleting ids removes everything this call consumed.
                    if (ids != null) {
                        ids.add(recordTimeBean.getId());
                    }
                    // Empty and reversed intervals are dropped from the result but still counted
                    // in ids.
                    if (recordTimeBean.getP2() <= recordTimeBean.getP1()) {
                        continue;
                    }
                    //合并与上一条起点或终点相同的区间
                    if (ListUtils.getSize(recordTimeBeanList) > 0 && ListUtils.checkList(recordTimeBeanList, recordTimeBeanList.size() - 1)) {
                        RecordTimeBean lastRecordBean = recordTimeBeanList.get(recordTimeBeanList.size() - 1);
                        if (lastRecordBean == null) {
                            recordTimeBeanList.add(recordTimeBean);
                            continue;
                        }
                        // Only the last kept interval is compared: an identical one is dropped, a
                        // shared start keeps the larger end ([10,50] then [10,80] gives [10,80]),
                        // and a shared end keeps the smaller start.
                        if (lastRecordBean.getP1() == recordTimeBean.getP1() && lastRecordBean.getP2() == recordTimeBean.getP2()) {
                            continue;
                        } else if (lastRecordBean.getP1() == recordTimeBean.getP1()) {
                            lastRecordBean.setP2(Math.max(lastRecordBean.getP2(), recordTimeBean.getP2()));
                            continue;
                        } else if (lastRecordBean.getP2() == recordTimeBean.getP2()) {
                            lastRecordBean.setP1(Math.min(lastRecordBean.getP1(), recordTimeBean.getP1()));
                            continue;
                        }
                    }
                    recordTimeBeanList.add(recordTimeBean);
                }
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
        return recordTimeBeanList;
    }


    /**
     * 查出视频id相关
     */
    public List<VideoSign> selectVideos(String type, String uid) {
        String[] selectionArgs;
        String sql;
        if (TextUtils.isEmpty(type)) {
            selectionArgs = new String[]{uid};
            // Returns one row per courseware and video among the newest 100 rows; the other
            // columns are bare in GROUP BY, so SQLite takes them from one row of each group.
            sql = "SELECT cwareID,"
                    + "videoID,"
                    + "deviceID,"
                    + "rangeStart,"
                    + "rangeEnd,"
                    + "refType,"
                    + "source"
                    + " FROM " + "( SELECT * FROM STUDY_RECORD"
                    + " ORDER BY _id desc LIMIT 100)" + " WHERE uid"
                    + " = ?" + " GROUP BY cwareID,"
                    + "videoID";
        } else {
            selectionArgs = new String[]{type, uid};
            sql = "SELECT cwareID,"
                    + "videoID,"
                    + "deviceID,"
                    + "rangeStart,"
                    + "rangeEnd,"
                    + "refType,"
                    + "source"
                    + " FROM " + "( SELECT * FROM STUDY_RECORD"
                    + " WHERE type = ?"
                    + " ORDER BY _id desc LIMIT 100)" + " WHERE uid"
                    + " = ?" + " GROUP BY cwareID,"
                    + "videoID";
        }
        Cursor cursor = rawQuery(sql, selectionArgs);
        List<VideoSign> videoSigns = null;
        try {
            // No row leaves the result null; each sign gets the passed uid instead of a stored
            // one.
            if (cursor != null && cursor.getCount() > 0) {
                videoSigns = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    VideoSign sign = new VideoSign(uid, getCursorStr(cursor, "cwareID"),
                            getCursorStr(cursor, "videoID"));
                    sign.setDeviceID(getCursorStr(cursor, "deviceID"));
                    sign.setRangeStart(getCursorStr(cursor, "rangeStart"));
                    sign.setRangeEnd(getCursorStr(cursor, "rangeEnd"));
                    sign.setRefType(getCursorStr(cursor, "refType"));
                    sign.setSource(getCursorStr(cursor, "source"));
                    videoSigns.add(sign);
                }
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
        return videoSigns;
    }

    /**
     * 拼装参数，并且创建插入的值然后返回
     */
    public long insertStudyRecordTmp(String type, String uid, String appID, String courseID, String guid, String uploadJson) {
        // Returns 0 without inserting when uid, uploadJson or guid is empty;
        // assembleStudyRecordTmp reads 0 as failure.
        if (!checkStrValuesNotEmpty(uid, uploadJson, guid)) {
            DLRecord.w(TAG, "insertStudyRecordTmp: !insertStudyRecordTmp(uid,uploadJson)");
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("uid", uid);
        values.put("uploadJson", uploadJson);
        values.put("guid", guid);
        // time holds the current epoch milliseconds as text and orders the queue in
        // selectLastStudyRecordTmp; uploadCount starts at "1".
        values.put("time", String.valueOf(System.currentTimeMillis()));
        values.put("uploadCount", String.valueOf(1));
        values.put("appID", appID);
        values.put("courseID", courseID);
        // Returns the new row id, or -1 when the insert failed.
        long insert = insert("STUDY_RECORD_TMP", null, values);
        DLRecord.i(TAG, "insertStudyRecordTmp: !isUpdate inserted--> " + insert);
        return insert;
    }

    /**
     * 查出最新一条上传次数未超限的待上传记录
     */
    public UploadStudyRecord selectLastStudyRecordTmp() {
        // Newest queued row by time whose uploadCount is not above 3; null when none match.
        Cursor cursor = rawQuery("SELECT * FROM  " +
                "STUDY_RECORD_TMP where "
                + "uploadCount <= "
                + "3 ORDER BY TIME DESC limit 1", null);
        UploadStudyRecord item = null;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                item = new UploadStudyRecord();
                while (cursor.moveToNext()) {
                    item.setId(getCursorStr(cursor, "_id"));
                    item.setGuid(getCursorStr(cursor, "guid"));
                    item.setUid(getCursorStr(cursor, "uid"));
                    item.setUploadJson(getCursorStr(cursor, "uploadJson"));
                    item.setUploadCount(getCursorStr(cursor, "uploadCount"));
                    item.setType(getCursorStr(cursor, "type"));
                    item.setAppID(getCursorStr(cursor, "appID"));
                    item.setCourseID(getCursorStr(cursor, "courseID"));
                }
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
        return item;
    }

    /**
     * 查询上传表中的数据条数
     */
    public long getStudyRecordsTmpCount() {
        Cursor cursor = null;
        long count = 0;
        // COUNT returns one row; any exception leaves the count at 0.
        String sql = "SELECT COUNT (*) FROM " +
                "STUDY_RECORD_TMP";
        try {
            cursor = rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getLong(0);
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

        return count;
    }

    /**
     * 对整理的这一条数据Count+1
     */
    public void updateStudyRecordTmpUploadCount(UploadStudyRecord item) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        // A row missing guid, uid or uploadCount is deleted instead of counted.
        if (!checkStrValuesNotEmpty(item.getGuid(), item.getUid(), item.getUploadCount())) {
            deleteStudyRecordTmp(item.getId());
            return;
        }
        String where = " _id = ? ";
        String[] selectionArgs = {item.getId()};

        ContentValues values = new ContentValues();
        // Raises the stored text by one, "2" to "3"; this count is what selectLastStudyRecordTmp
        // compares with 3. A non-numeric count throws NumberFormatException to the caller.
        values.put("uploadCount", String.valueOf(Integer.parseInt(item.getUploadCount()) + 1));
        update("STUDY_RECORD_TMP", values, where, selectionArgs);
    }

    /**
     * 删除指定播放了的时间段记录
     */
    public void deleteRecords(List<String> recordTimeIdList) {
        if (recordTimeIdList == null || recordTimeIdList.size() == 0) {
            return;
        }
        try {
            // Ids are deleted one by one; an exception stops the remaining deletions and is
            // swallowed.
            for (String recordId : recordTimeIdList) {
                deleteStudyRecord(recordId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定播放了的时间段记录
     */
    public void deleteStudyRecord(String recordId) {
        if (StringUtil.isEmpty(recordId)) {
            return;
        }
        // Deletes by _id; an empty id is ignored.
        delete("STUDY_RECORD",
                "_id = ?", new String[]{recordId});
    }


    /**
     * 删除上传了的时间段记录
     */
    public void deleteStudyRecordTmp(String recordId) {
        if (StringUtil.isEmpty(recordId)) {
            return;
        }
        // The deleted row count is only logged; no result reaches the caller.
        int idDelete = delete("STUDY_RECORD_TMP",
                "_id = ?", new String[]{recordId});
        DLRecord.e(TAG, "删除上传表中数据:\t" + recordId);
        DLRecord.i(TAG, "deleteStudyRecordTmp:  idDelete--> " + idDelete);
    }

    /**
     * 删除播放总时长
     */
    public void deletePlayTimeByUserID(String uid) {
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        // Removes the user's accumulated total, so the next updatePlayTimeItem starts from the
        // passed amount.
        int idDelete = delete("PLAY_TIME",
                "uid = ? ", new String[]{uid});
        DLRecord.i(TAG, "deletePlayTimeByUserID:  idDelete--> " + idDelete);
    }

    /**
     * 查询指定的历史记录,查询结果为多个对象
     */
    private LinkedList<PlayRecordKeyItem> getPlayRecordKeyItems(LinkedList<PlayRecordKeyItem> keyItemLinkedLists, String sql) {
        // Overload without bind arguments.
        return getPlayRecordKeyItems(keyItemLinkedLists, sql, null);
    }

    /**
     * The passed list is replaced by a new one only when rows exist; with no rows the argument is
     * returned as is, and every caller passes null. An exception mid-loop returns the rows read so
     * far.
     */
    private LinkedList<PlayRecordKeyItem> getPlayRecordKeyItems(LinkedList<PlayRecordKeyItem> keyItemLinkedLists, String sql, String[] selectionArgs) {
        Cursor cursor = rawQuery(sql, selectionArgs);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                keyItemLinkedLists = new LinkedList<>();
                while (cursor.moveToNext()) {
                    PlayRecordKeyItem playRecordKeyItem = new PlayRecordKeyItem(
                            getCursorStr(cursor, "type"),
                            getCursorStr(cursor, "uid"),
                            getCursorStr(cursor, "videoID"),
                            getCursorStr(cursor, "cwareID"),
                            getCursorStr(cursor, "updateTime"),
                            getCursorStr(cursor, "nextBeginTime"),
                            getCursorStr(cursor, "cwareUrl"),
                            getCursorStr(cursor, "synStatus"),
                            getCursorStr(cursor, "eduSubjectID"),
                            getCursorStr(cursor, "videoName"),
                            getCursorStr(cursor, "cwareName"),
                            getCursorStr(cursor, "cwID"));
                    keyItemLinkedLists.add(playRecordKeyItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.w(TAG, "selectPlayRecordList fail because:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return keyItemLinkedLists;
    }

    private String getCursorStr(Cursor cursor, String columnName) {
        // Looks the column up by name, so queries can return columns in any order; a SQL NULL
        // comes back as null.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }
}
