/*
 * Stores education study progress in two SQLite tables. EDU_STUDY_RECORD keeps a per-video
 * counter, a position, a course value and a creation time for each user, course and video.
 * EDU_PLAY_RECORD keeps only the last position. Both update methods first run an UPDATE on the
 * videoID, cwID and uid key and insert when no row changed. Read methods turn cursors into a
 * counter, a position, a sum or upload XML, and any failure falls back to a default. The singleton
 * also carries session state that EducationRecordModel reads when it saves or uploads.
 */
package com.obdera.dlrecordlibrary.studyrecord.educationrecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.Logger2;

import com.obdera.dlconfig.util.db.DatabaseUtil;
import com.obdera.dlconfig.util.utils.TimeUtil;
import com.obdera.dlrecordlibrary.studyrecord.educationrecord.utils.EduXmlUtils;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.db.StudyRecordDBOpenHelper;

import java.math.BigDecimal;

public class EduRecordDBManager extends DatabaseUtil {

    private static final String TAG = "EduRecordDBManager";
    /**
     * Written into the cid column of every study row saved by updateEduStudyRecord.
     */
    private String cwId;
    /**
     * EducationRecordModel passes this into the upload XML.
     */
    private String agentID;
    /**
     * While true, EducationRecordModel.refreshRecord returns at once, so neither local saves nor
     * uploads happen.
     */
    private boolean isFree;

    private static final class RecordDBUtilHolder {
        private static final EduRecordDBManager EDU_RECORD_DB_MANAGER = new EduRecordDBManager();
    }

    public static EduRecordDBManager getInstance() {
        return RecordDBUtilHolder.EDU_RECORD_DB_MANAGER;
    }

    private EduRecordDBManager() {
    }

    @Override
    public void OpenDataBase() {
        // Points the inherited mDB field at the study-record helper's writable database.
        mDB = StudyRecordDBOpenHelper.getInstance().getWritableDatabase();
    }

    public boolean deleteEduPlayRecord(@NonNull String wehreClause) {
        // The clause is used verbatim with no bound arguments. The result is true only when at
        // least one row was removed.
        int code = delete("EDU_PLAY_RECORD", wehreClause, null);
        return code > 0;
    }

    public boolean deleteEduStudyRecord(@NonNull String wehreClause, String userId) {
        // An empty clause returns false without calling delete.
        if (!TextUtils.isEmpty(wehreClause)) {
            int code = delete("EDU_STUDY_RECORD", wehreClause, null);
            Logger2.info("accmobile_dlplayer", "继教删除数据 :\t userId:\t" + userId + "\t result:\t" + code);
            if (code > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean deleteEduStudyRecordByUserId(String userId) {
        try {
            // sqlEscapeString quotes the id and doubles any quote inside it, so the id is matched
            // as a literal. An empty id returns false before any delete.
            return (!TextUtils.isEmpty(userId)) && deleteEduStudyRecord("uid = " + DatabaseUtils.sqlEscapeString(userId), userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getAgentID() {
        return agentID;
    }

    public String getCwId() {
        return cwId;
    }

    /**
     * 获取单个视频的学习时长
     */
    public int getEduItemTime(String uId, String cwId, String videoID) {
        int time = 0;
        // Any empty key returns 0 without a query, and updateEduStudyRecord then turns that into a
        // counter of 1.
        if (TextUtils.isEmpty(uId) || TextUtils.isEmpty(videoID) || TextUtils.isEmpty(cwId)) {
            return time;
        }
        // Only the newest row by createTime is read, so several rows for one key resolve to the
        // latest counter.
        Cursor cursor = rawQuery("select * from EDU_STUDY_RECORD where uid = ? and cwID = ? and videoID = ?  ORDER BY createTime DESC limit 1", new String[]{uId, cwId, videoID});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // The counter is stored as text. A non-numeric value throws, is logged, and
                    // leaves time at 0.
                    time = Integer.valueOf(cursor.getString(cursor.getColumnIndex("time")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.w(TAG, "getEduItemTime fail because:" + e.getMessage());
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /***
     * 获取单个继教的最后播放位置
     */
    public int getEduLastPosition(String videoID, String cwid, String uID) {
        int position = 0;
        // There is no empty-key check and no ordering. The first matching row supplies the
        // position, otherwise the result is 0. The argument order here is videoID, cwid, uID.
        Cursor cursor = rawQuery("SELECT position FROM EDU_PLAY_RECORD where videoID = ? and cwID = ? and uid = ?  limit 0,1",
                new String[]{videoID, cwid, uID});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    position = Integer.valueOf(cursor.getString(cursor.getColumnIndex("position")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.w(TAG, "getEduLastPosition fail because:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return position;
    }

    public String getEduStudyRecordToXml(String deviceID, String agentID, String userId) {
        String xml = "";
        // Columns are renamed for the XML builder, for example cwID to courseid, cid to subjectID
        // and position to LastPlayTime. Every row of the user is included.
        String sql = "select _id as _id,cwID as courseid,cid as subjectID,videoID as VideoID,createTime as CreateTime,time as Time,uid as UID,position as LastPlayTime from EDU_STUDY_RECORD where uid = ?";
        Cursor cursor = rawQuery(sql, new String[]{userId});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // With no rows, or on any failure, the result stays the empty string.
                xml = EduXmlUtils.createSetHistoryXml(deviceID, agentID, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.w(TAG, "getEduStudyRecordToXml fail because:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return xml;
    }

    public int getLocalStudyRecordTime(String uId, String cwId) {
        int time = 0;
        Cursor cursor = rawQuery("select sum(time) as time from EDU_STUDY_RECORD where uid = ? and cwID = ? ", new String[] {uId,cwId});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    time = cursor.getInt(cursor.getColumnIndex("time"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.w(TAG, "getLocalCwareStudyTime fail because:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The summed counters are divided by 60 and rounded up: 61 gives 2, 120 gives 2 and 0
        // gives 0.
        return new BigDecimal(time).divide(new BigDecimal(60),0,BigDecimal.ROUND_UP).intValue();
    }

    public String getLocalStudyRecordTimeByCid(String uId, String cwId) {
        int time = 0;
        // The second argument is matched against the cid column, not cwID, so this totals by the
        // value that updateEduStudyRecord stores from getCwId.
        Cursor cursor = rawQuery("select sum(time) as time from EDU_STUDY_RECORD where uid = ? and cid = ? ", new String[] {uId,cwId});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    time = cursor.getInt(cursor.getColumnIndex("time"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.w(TAG, "getLocalStudyRecordTimeByCid fail because:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The total is formatted by the imported dlconfig TimeUtil, not the TimeUtil in the common
        // utils package.
        return TimeUtil.getTime(time);
    }

    public boolean hasStudyRecord(String userId, String cwId) {
        boolean isLegal = false;
        if (TextUtils.isEmpty(userId)) {
            return isLegal;
        }
        Cursor cursor = null;
        // With an empty cwId, any record of the user counts. Otherwise only records of that course
        // count.
        cursor = rawQuery(TextUtils.isEmpty(cwId) ? "select * from EDU_STUDY_RECORD where uid = ? " : "select * from EDU_STUDY_RECORD where uid = ? and cwID = ?", TextUtils.isEmpty(cwId) ? new String[]{userId} : new String[]{userId, cwId});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    isLegal = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.w(TAG, "hasStudyRecord fail because:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isLegal;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    /***
     * 更新单个继教的最后播放位置
     */
    public boolean updateEduPlayRecordItem(String position, String videoID, String cwid, String uID) {
        ContentValues values = new ContentValues();
        values.put("uid", uID);
        values.put("cwID", cwid);
        values.put("videoID", videoID);
        values.put("position", position);
        String args[] = new String[]{videoID, cwid, uID};
        // Every row matching the key is overwritten. When none matches, a new row is inserted, and
        // success then means a positive row id.
        int rowNum = update("EDU_PLAY_RECORD", values, "videoID = ? and cwID = ? and uid = ? ",
                args);
        boolean isUpdated = rowNum > 0;
        if (!isUpdated) {
            // 如果没更新，就插入
            long rowID = insert("EDU_PLAY_RECORD", null, values);
            isUpdated = rowID > 0;
        }

        return isUpdated;
    }

    /***
     * 判断更新单个继教的学习时间
     */
    public boolean updateEduStudyRecord(String videoID, String cwid, String uID, String createTime, String position) {
        // Each call raises the counter by one: a stored "5" is written as "6", and a key with no
        // row starts at 1.
        int time = getEduItemTime(uID, cwid, videoID) + 1;
        ContentValues values = new ContentValues();
        values.put("videoID", videoID);
        values.put("cwID", cwid);
        values.put("time", String.valueOf(time));
        values.put("uid", uID);
        values.put("createTime", createTime);
        // cid comes from the session value last set through setCwId, not from the arguments.
        values.put("cid", getCwId());
        values.put("position", position);
        String args[] = new String[]{videoID, cwid, uID};
        // Every row with this key gets the new counter and position, and createTime is replaced by
        // the time of this save.
        int rowNum = update("EDU_STUDY_RECORD", values, "videoID = ? and cwID = ? and uid = ? ",
                args);
        boolean isUpdated = rowNum > 0;
        if (!isUpdated) {
            // 如果没更新，就插入
            long rowID = insert("EDU_STUDY_RECORD", null, values);
            isUpdated = rowID > 0;
        }

        return isUpdated;
    }

}
