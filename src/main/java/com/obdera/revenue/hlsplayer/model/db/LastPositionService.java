/*
 * Serves the logged-in user's playback records. Most reads come from CommonRecordDBManager's play
 * records, which playItemToLastPos turns into LastPosition objects with the buy flag set and names
 * taken from the course and video lookups. The older LAST_POSITION table is still queried for rows
 * with sync flag 0 and by the sync check, and updataHistory sets synstatus to '1' on all of its
 * rows. Every query uses the current uid from PageExtra, with no 'notlogin' fallback.
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.DateUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.revenue.coursenew.db.CourseCwareService;
import com.obdera.revenue.coursenew.db.VideoDownloadService;
import com.obdera.revenue.hlsplayer.entity.LastPosition;
import com.obdera.revenue.phone.entity.PageExtra;

import java.util.ArrayList;
import java.util.List;

public class LastPositionService {

    private static String TABLE = "LAST_POSITION";
    private static final String TAG = "lastPositionService";

    /**
     * 获取指定学科下的所有播放记录
     */
    public static List<LastPosition> getAllLastpositionBySubject(String subjectId) {
        // Whether the manager returns null or an empty list, the result is an empty list, never
        // null.
        List<PlayRecordKeyItem> playRecordKeyItemList = null;
        playRecordKeyItemList = CommonRecordDBManager.getInstance()
                .selectAllPlayRecordList(subjectId, PageExtra.getUid());
        List<LastPosition> lastPositionList = new ArrayList<>();
        if (!ListUtils.isEmpty(playRecordKeyItemList)) {
            for (PlayRecordKeyItem item : playRecordKeyItemList) {
                lastPositionList.add(playItemToLastPos(true, item));
            }
        }
        return lastPositionList;
    }

    /**
     * Returns null when the manager finds no record for that courseware and user, because
     * playItemToLastPos passes null through.
     */
    public static LastPosition getLastpositionByCware(String cwareId) {
        return playItemToLastPos(true, CommonRecordDBManager.getInstance().getLastRecordItemByCwareId(cwareId, PageExtra.getUid()));
    }


    /**
     * 获取指定学科下最新的学习记录
     */
    public static LastPosition getLastpositionBySubject(String subjectId) {
        PlayRecordKeyItem playRecordKeyItem = null;
        playRecordKeyItem = CommonRecordDBManager.getInstance()
                .getLastRecordItemBySubjectId(subjectId, PageExtra.getUid());
        return playItemToLastPos(true, playRecordKeyItem);
    }


    /**
     * 获取指定课程下指定视频的观看时间
     */
    public static int getLastpositionByVideo(String cwId, String videoId) {

        // Any exception from the record manager is swallowed and reported as 0, so callers cannot
        // tell a failed lookup from a stored position of 0.
        int lastPositionTime = 0;
        try {
            lastPositionTime = CommonRecordDBManager.getInstance().getLastPositionByVideo(cwId, videoId, PageExtra.getUid());
        } catch (Exception e) {
            lastPositionTime = 0;
        }

        return lastPositionTime;
    }

    /**
     * 获取老版本的数据表中的数据
     */
    private static List<LastPosition> getOldTablePositions() {
        // An empty uid returns null before any query runs.
        if (TextUtils.isEmpty(PageExtra.getUid())) {
            return null;
        }
        List<LastPosition> list = null;
        // Reads only this user's rows with synstatus 0, newest first; if there are none, the
        // result is also null.
        String sql = "select * from " + TABLE + " where uid = ? and synstatus = 0 order by " +
                HistoryDbHelper.UPDATE_TIME + " DESC";
        String[] selectionArgs = new String[]{PageExtra.getUid()};
        Cursor cursor = HistoryDbProvider.getInstance().rawQuery(sql, selectionArgs);
        LastPosition lastPosition;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                lastPosition = new LastPosition();
                lastPosition.setBuy(true);
                lastPosition.setCwareID(cursor.getString(cursor.getColumnIndex("cwareid")));
                lastPosition.setVideoID(cursor.getString(cursor.getColumnIndex("videoid")));
                lastPosition.setNextBegineTime(cursor.getInt(cursor.getColumnIndex("nextBegineTime")));
                String updateTime = cursor.getString(cursor.getColumnIndex(HistoryDbHelper.UPDATE_TIME));
                lastPosition.setUpdateTime(updateTime);
                lastPosition.setRecordDate(updateTime);
                lastPosition.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                lastPosition.setCwareUrl(cursor.getString(cursor.getColumnIndex("cwareUrl")));
                // Names come from the current course and video data first. The copy stored in the
                // row is used only when that lookup gives null or an empty string.
                String cwareName = CourseCwareService.getCwareName(lastPosition.getCwID());
                if (TextUtils.isEmpty(cwareName)) {
                    cwareName = cursor.getString(cursor.getColumnIndex("cwareName"));
                }
                lastPosition.setCwareName(cwareName);
                String videoName = VideoService.getVideoName(lastPosition.getVideoID(), lastPosition.getCwID());
                if (TextUtils.isEmpty(videoName)) {
                    videoName = cursor.getString(cursor.getColumnIndex("videoName"));
                }
                lastPosition.setVideoName(videoName);
                lastPosition.setEduSubjectID(cursor.getString(cursor.getColumnIndex("eduSubjectID")));
                lastPosition.setSynstatus(cursor.getString(cursor.getColumnIndex("synstatus")));
                lastPosition.setUid(PageExtra.getUid());
                list.add(lastPosition);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }


    /**
     * 通过记录判断是否已经同步
     */
    public static boolean isSyncPosition(LastPosition lastPosition) {

        // A null record counts as not synced.
        if (lastPosition == null) {
            return false;
        }
        String uid = PageExtra.getUid();
        boolean isCommit;
        // Matches on cwareid, not cwID, plus subject, video and user, and counts only rows still
        // flagged '0'.
        String sql = "select * from " + TABLE
                + " where uid = ? and eduSubjectID = ? and cwareid = ? and videoid = ? and synstatus = '0' ";

        String[] selectionArgs = new String[]{uid, lastPosition.getEduSubjectID(), lastPosition.getCwareID(),
                lastPosition.getVideoID()};
        Cursor cursor = HistoryDbProvider.getInstance().rawQuery(sql, selectionArgs);
        if (cursor == null) {
            return false;
        } else {

            // True when no matching row has the flag '0'. Example: one matching row with synstatus
            // '0' gives a count of 1, so the result is false; no row at all, synced or not, gives
            // true.
            isCommit = cursor.getCount() <= 0;
            cursor.close();
            return isCommit;
        }
    }

    private static PlayRecordKeyItem lastPosToPlayItem(LastPosition lastPosition) {
        if (lastPosition == null) {
            return null;
        }
        // All arguments are positional, so swapping two of them would still compile but fill the
        // wrong fields. The int resume time is passed as decimal text; for example, 95 becomes
        // "95".
        return new PlayRecordKeyItem(lastPosition.getUid(),
                lastPosition.getVideoID(), lastPosition.getCwareID(), lastPosition.getUpdateTime(),
                String.valueOf(lastPosition.getNextBegineTime()), lastPosition.getCwareUrl(),
                lastPosition.getSynstatus(), lastPosition.getEduSubjectID(),
                lastPosition.getVideoName(), lastPosition.getCwID());
    }

    /**
     * isBuy is copied onto the result; every caller in this class passes true.
     */
    private static LastPosition playItemToLastPos(boolean isBuy, PlayRecordKeyItem playItem) {
        if (playItem == null) {
            return null;
        }
        LastPosition lastPosition = new LastPosition();
        try {
            lastPosition.setBuy(isBuy);
            lastPosition.setCwareID(playItem.getCwareId());
            lastPosition.setVideoID(playItem.getVideoId());
            // Integer.valueOf throws on null or non-numeric text. The catch below then returns an
            // object with only the buy flag, cwareID and videoID set.
            lastPosition.setNextBegineTime(Integer.valueOf(playItem.getNextBeginTime()));
            lastPosition.setUpdateTime(playItem.getUpdateTime());
            lastPosition.setRecordDate(playItem.getUpdateTime());
            lastPosition.setCwareID(playItem.getCwareId());
            lastPosition.setCwareUrl(playItem.getCwareUrl());
            lastPosition.setCwID(playItem.getCwId());
            // Before each course lookup, cwID is trimmed and a null cwID becomes "", so stored ids
            // with surrounding spaces still match.
            String cwareName = CourseCwareService.getCwareName(
                    lastPosition.getCwID() == null ? "" : lastPosition.getCwID().trim());
            cwareName = TextUtils.isEmpty(cwareName) ? playItem.getCwareName() : cwareName;
            lastPosition.setCwareName(cwareName);
            String videoName = VideoService.getVideoName(lastPosition.getVideoID(), lastPosition.getCwID() == null ? "" : lastPosition.getCwID().trim());
            if (!TextUtils.isEmpty(videoName)) {
                lastPosition.setVideoName(videoName);
            } else {
                lastPosition.setVideoName(playItem.getVideoName());
            }
            String img = CourseCwareService.getCwareImgUrl(lastPosition.getCwID() == null ? "" : lastPosition.getCwID().trim());
            lastPosition.setCwareImg(img);
            lastPosition.setEduSubjectID(playItem.getEduSubjectID());
            lastPosition.setSynstatus(playItem.getSynStatus());
            // Uses the current user's uid, not the uid carried by the play item.
            lastPosition.setUid(PageExtra.getUid());
        } catch (Exception e) {
            // Errors are only logged, and the caller still gets a non-null object that may be only
            // partly filled.
            Logger2.printError(TAG, e.toString());
        }
        return lastPosition;
    }

    /**
     * 查询所有的播放记录
     */
    public static List<LastPosition> selectAllHistory(String eduSubjectID) {
        List<PlayRecordKeyItem> list = null;
        List<LastPosition> lastPositionList = null;
        try {
            // lastPositionList stays null, not empty, when the manager returns nothing or the call
            // throws before any record is converted.
            list = CommonRecordDBManager.getInstance().selectAllPlayRecordList(eduSubjectID, PageExtra.getUid());
            if (list == null || list.size() == 0) {
            } else {
                lastPositionList = new ArrayList<>();
                for (PlayRecordKeyItem item : list) {
                    LastPosition lastPosition = playItemToLastPos(true, item);
                    // 没有课件ID的记录不用判断是否过期
                    if (TextUtils.isEmpty(lastPosition.getCwareID())) {
                        lastPositionList.add(lastPosition);
                    } else {
                        // A record with a courseware id is kept when its cwID has no end date, or
                        // when DateUtil.checkTime accepts the stored end date; otherwise it is
                        // dropped.
                        String endDate = VideoDownloadService.selectEnddate(lastPosition.getCwID() == null ? "" : lastPosition.getCwID().trim());
                        if (TextUtils.isEmpty(endDate)) {
                            lastPositionList.add(lastPosition);
                        } else if (DateUtil.checkTime(endDate)) {
                            lastPositionList.add(lastPosition);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception in the middle of the loop stops processing, and the records kept up to
            // that point are returned.
            Logger2.printError(TAG, e.toString());
        }
        return lastPositionList;
    }

    public static void updataHistory() {
        ContentValues values = new ContentValues();
        values.put("synstatus", "1");
        // A null selection updates every row of LAST_POSITION, for all users.
        HistoryDbProvider.getInstance().update(TABLE, values, null, null);
    }

    public static List<LastPosition> getNotSyncPosition() {

        // Returns null in every case.
        return null;
    }
}
