/*
 * Stores and reads playback resume points in the LAST_POSITION_FREE table, keyed by user,
 * courseware and video. The readers and the writer work out the user on each call: the logged-in
 * uid, or the literal 'notlogin' when signed out, so anonymous viewing is kept in its own rows.
 * updateLastPosition saves by updating first and inserting only if nothing matched, and while a
 * user is logged in it first deletes the anonymous rows. Each reader turns cursor rows into
 * LastPosition objects but fills a different set of fields. Writes set the sync flag to '0', and
 * updataHistory sets it to '1' for every row.
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.revenue.coursenew.utils.HistoryUtil;
import com.obdera.revenue.hlsplayer.entity.LastPosition;
import com.obdera.revenue.phone.entity.PageExtra;

import java.util.ArrayList;
import java.util.List;

public class LastPositionFreeService {

    /**
     * Table name used by every query here; all reads and writes go through the HistoryDbProvider
     * singleton.
     */
    private static String TABLE = "LAST_POSITION_FREE";

    /**
     * Removes every anonymous row, whatever its subject or video. updateLastPosition calls this on
     * each save made while logged in, so anonymous history does not survive a login.
     */
    public static void clearNotLoginData() {
        String sql = "delete from " + TABLE + " where uid ='notlogin'";
        HistoryDbProvider.getInstance().execSQL(sql);
    }

    /**
     * 查询当前用户的所有观看记录
     */
    public static List<LastPosition> getFreePositions() {

        List<LastPosition> list = null;
        // Example: a signed-out user reads only rows written with uid 'notlogin', and after login
        // the same call returns that user's rows instead.
        String UID = PageExtra.isLogin() ? PageExtra.getUid() : "notlogin";
        String sql = "select * from " + TABLE + " where uid = ?";
        String[] selectionArgs = new String[]{UID};
        Cursor cursor = HistoryDbProvider.getInstance().rawQuery(sql, selectionArgs);
        LastPosition lastPosition;
        // The list is created only when rows exist, so no matching rows gives null rather than an
        // empty list, and callers must check for null.
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                lastPosition = new LastPosition();
                // Rows from this table always get the buy flag false; LastPositionService sets it
                // true for its records.
                lastPosition.setBuy(false);
                lastPosition.setCwareID(cursor.getString(cursor.getColumnIndex("cwareid")));
                lastPosition.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                lastPosition.setVideoID(cursor.getString(cursor.getColumnIndex("videoid")));
                lastPosition.setNextBegineTime(cursor.getInt(cursor.getColumnIndex("nextBegineTime")));
                lastPosition.setCwareUrl(cursor.getString(cursor.getColumnIndex("cwareUrl")));
                lastPosition.setCwareName(cursor.getString(cursor.getColumnIndex("cwareName")));
                lastPosition.setEduSubjectID(cursor.getString(cursor.getColumnIndex("eduSubjectID")));
                lastPosition.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
                lastPosition.setCwareImg(cursor.getString(cursor.getColumnIndex("cwareImg")));
                // The stored updateTime text fills both updateTime and recordDate unchanged.
                String updateTime = cursor.getString(cursor.getColumnIndex(HistoryDbHelper.UPDATE_TIME));
                lastPosition.setUpdateTime(updateTime);
                lastPosition.setRecordDate(updateTime);
                // The uid put on each object is the one used for the query, so it is 'notlogin'
                // for signed-out reads.
                lastPosition.setUid(UID);
                list.add(lastPosition);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 查询最新的观看学科记录
     */
    public static LastPosition getLastpositionBySubject(String subjectId) {

        LastPosition lastPosition = null;
        String UID = PageExtra.isLogin() ? PageExtra.getUid() : "notlogin";
        // Ordering by updateTime descending with limit 0,1 returns at most one row, so the loop
        // assigns lastPosition once. A null result means the user has no record for that subject.
        String sql = "select * from " + TABLE + " where eduSubjectID = ? and uid = ? order by "
                + HistoryDbHelper.UPDATE_TIME + " DESC limit 0,1";
        String[] selectionArgs = new String[]{subjectId, UID};
        Cursor cursor = HistoryDbProvider.getInstance().rawQuery(sql, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Only the ids, the resume time and the subject are filled here; names, url, image
                // and update time stay unset.
                lastPosition = new LastPosition();
                lastPosition.setCwareID(cursor.getString(cursor.getColumnIndex("cwareid")));
                lastPosition.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                lastPosition.setVideoID(cursor.getString(cursor.getColumnIndex("videoid")));
                lastPosition.setNextBegineTime(cursor.getInt(cursor.getColumnIndex("nextBegineTime")));
                lastPosition.setEduSubjectID(cursor.getString(cursor.getColumnIndex("eduSubjectID")));
            }
        }
        cursor.close();
        return lastPosition;
    }


    /**
     * 查询用户最新的观看记录
     */
    public static LastPosition getLastpositionByUser() {
        LastPosition lastPosition = null;
        String UID = PageExtra.isLogin() ? PageExtra.getUid() : "notlogin";
        // Same newest-row query as the subject version, but across all of the user's subjects.
        String sql = "select * from " + TABLE + " where uid = ? order by "
                + HistoryDbHelper.UPDATE_TIME + " DESC limit 0,1";
        String[] selectionArgs = new String[]{UID};
        Cursor cursor = HistoryDbProvider.getInstance().rawQuery(sql, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Fills url, video name and image, but leaves cwareName and updateTime unset.
                lastPosition = new LastPosition();
                lastPosition.setBuy(false);
                lastPosition.setCwareID(cursor.getString(cursor.getColumnIndex("cwareid")));
                lastPosition.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                lastPosition.setVideoID(cursor.getString(cursor.getColumnIndex("videoid")));
                lastPosition.setNextBegineTime(cursor.getInt(cursor.getColumnIndex("nextBegineTime")));
                lastPosition.setEduSubjectID(cursor.getString(cursor.getColumnIndex("eduSubjectID")));
                lastPosition.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
                lastPosition.setCwareImg(cursor.getString(cursor.getColumnIndex("cwareImg")));
                lastPosition.setCwareUrl(cursor.getString(cursor.getColumnIndex("cwareUrl")));
            }
        }
        cursor.close();
        return lastPosition;
    }


    /**
     * 获取Video对应的Lastposition
     */
    public static int getLastpositionByVideo(String cwId, String vidoId) {

        String UID = PageExtra.isLogin() ? PageExtra.getUid() : "notlogin";
        // Matches on cwID, not cwareid, together with the video and the user.
        String sql = "select * from " + TABLE + " where cwID = ? and videoid = ? and uid = ? order by "
                + HistoryDbHelper.UPDATE_TIME + " DESC limit 0,1";
        String[] selectionArgs = new String[]{cwId, vidoId, UID};
        // Returns 0 when no row matches. Example: a matching row whose nextBegineTime is 120
        // returns 120.
        int i = 0;
        Cursor cursor = HistoryDbProvider.getInstance().rawQuery(sql, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                i = cursor.getInt(cursor.getColumnIndex("nextBegineTime"));
            }
        }
        cursor.close();
        return i;
    }

    public static List<LastPosition> selectAllHistory(String eduSubjectID) {
        String sql;
        String[] selectionArgs;
        // Without a subject, every row of the uid comes back unordered. With a subject, rows are
        // sorted newest first. Like the reads above, logged-out reads go to the 'notlogin' rows.
        String UID = PageExtra.isLogin() ? PageExtra.getUid() : "notlogin";
        if (TextUtils.isEmpty(eduSubjectID)) {
            sql = "select * from " + TABLE + " where uid = ?";
            selectionArgs = new String[]{UID};
        } else {
            sql = "select * from " + TABLE + " where uid = ? and eduSubjectID = ? order by "
                    + HistoryDbHelper.UPDATE_TIME + " DESC";
            selectionArgs = new String[]{UID, eduSubjectID};
        }
        // As in getFreePositions, no matching rows gives null instead of an empty list.
        List<LastPosition> list = null;
        Cursor cursor = HistoryDbProvider.getInstance().rawQuery(sql, selectionArgs);
        LastPosition lastPosition;
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                lastPosition = new LastPosition();

                lastPosition.setCwareID(cursor.getString(cursor.getColumnIndex("cwareid")));
                lastPosition.setVideoID(cursor.getString(cursor.getColumnIndex("videoid")));
                lastPosition.setNextBegineTime(cursor.getInt(cursor.getColumnIndex("nextBegineTime")));
                String time = cursor.getString(cursor.getColumnIndex(HistoryDbHelper.UPDATE_TIME));
                // Unlike getFreePositions, the stored time goes through HistoryUtil.timeToDay
                // before it is kept. recordDate, uid, cwareImg and the buy flag are not set here.
                lastPosition.setUpdateTime(HistoryUtil.timeToDay(time));
                lastPosition.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                lastPosition.setCwareUrl(cursor.getString(cursor.getColumnIndex("cwareUrl")));
                lastPosition.setCwareName(cursor.getString(cursor.getColumnIndex("cwareName")));
                lastPosition.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
                lastPosition.setEduSubjectID(cursor.getString(cursor.getColumnIndex("eduSubjectID")));
                // Carries the flag that updateLastPosition writes as '0' and updataHistory sets to
                // '1'.
                lastPosition.setSynstatus(cursor.getString(cursor.getColumnIndex("synstatus")));
                list.add(lastPosition);
            }

        }
        cursor.close();
        return list;
    }

    public static void updataHistory() {
        ContentValues values = new ContentValues();
        // With a null selection and null args, the update touches every row in the table,
        // including other users' rows and anonymous rows.
        values.put("synstatus", "1");
        HistoryDbProvider.getInstance().update(TABLE, values, null, null);
    }

    /**
     * 保存观看记录
     */
    public static void updateLastPosition(LastPosition lastPosition) {

        // Anonymous uid by default. When logged in, the 'notlogin' rows are deleted before the uid
        // is switched.
        String UID = "notlogin";
        if (PageExtra.isLogin()) {
            LastPositionFreeService.clearNotLoginData();
            UID = PageExtra.getUid();
        }
        // Rows are keyed by cwID, videoid and uid; cwareid and all the other columns are
        // overwritten on every save.
        String sql = "cwID = ? and videoid = ? and uid = ?";

        String[] args = new String[]{lastPosition.getCwID(), lastPosition.getVideoID(), UID};
        ContentValues values = new ContentValues();
        values.put("uid", UID);
        values.put("cwareid", lastPosition.getCwareID());
        values.put("videoid", lastPosition.getVideoID());
        values.put("nextBegineTime", lastPosition.getNextBegineTime());
        values.put(HistoryDbHelper.UPDATE_TIME, lastPosition.getUpdateTime());
        values.put("cwID", lastPosition.getCwID());
        values.put("cwareUrl", lastPosition.getCwareUrl());
        values.put("eduSubjectID", lastPosition.getEduSubjectID());
        // Every save resets the flag to '0', so a row that updataHistory set to '1' goes back to
        // '0' when its position is saved again.
        values.put("synstatus", "0");
        values.put("cwareName", lastPosition.getCwareName());
        values.put("videoName", lastPosition.getVideoName());
        values.put("cwareImg", lastPosition.getCwareImg());

        // Updates first and inserts only when no row matched. Example: saving the same cwID and
        // videoID twice updates one row on the second call instead of adding a copy. If several
        // rows already share the key, all of them are updated.
        int result = HistoryDbProvider.getInstance().update(TABLE, values, sql, args);
        if (result <= 0) {
            HistoryDbProvider.getInstance().insert(TABLE, null, values);
        }
    }
}
