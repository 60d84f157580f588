/*
 * Static data access for a course's chapter and video tables in the local course database, keyed
 * by the course id column cwID. Syncing runs in three steps per course: the reset methods set
 * updateFlag to 0 on every row, the insert methods upsert each fresh row with updateFlag 1, and
 * the expired-delete methods then drop rows still at 0. The select methods build Video and
 * VideoPart objects from the rows, fill in download state from VideoDownloadService, and take a
 * resume position from LastPositionService, falling back to the modTime column. A separate pair of
 * methods writes and queries tipsTime, which is stored as a prefix joined onto modTime.
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.database.CursorUtil;
import com.obdera.revenue.coursenew.db.CourseDbHelper;
import com.obdera.revenue.coursenew.db.VideoDownloadService;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频访问层
 */

@SuppressWarnings("WeakerAccess")
public class VideoService {
    /**
     * Log tag shared by every debug message in this class.
     */
    private static final String TAG = "VideoService";

    /**
     * Removes every chapter row and every video row of one course, chapters first, reusing the
     * same single-argument array for both statements; nothing checks cwid for null or empty.
     */
    public static void clearVideoByCwID(String cwid) {
        // Both deletes go through execSQL, so the number of rows removed is not reported.
        String sql = "delete from chapter where cwID = ?";
        String[] args = {
                cwid
        };
        CourseDbHelper.getInstance().execSQL(sql, args);
        sql = "delete from video where cwID = ?";
        CourseDbHelper.getInstance().execSQL(sql, args);
    }

    /**
     * 删除同步后过期的章节数据
     */
    public static void deleteChapterExpired(String cwid) {

        // An empty or null id would otherwise match no rows or rows with an empty cwID, so the
        // call returns early and deletes nothing.
        if (TextUtils.isEmpty(cwid)) {
            return;
        }

        // Deletes only this course's chapter rows whose updateFlag is still 0, meaning rows the
        // last sync did not touch through insertVideoPart; it is only correct after
        // resetChapterUpdateFlag and the inserts have run.
        int i = CourseDbHelper
                .getInstance()
                .delete("chapter", "cwID = ? AND updateFlag = ?",
                        new String[] {
                                StringUtil.stringNotNil(cwid), String.valueOf(0)
                        });

        // Zero deleted rows is logged as failed, even though it also happens when every chapter
        // was refreshed.
        if (i <= 0) {
            Logger2.debug(TAG, "deleteChapterExpired failed ");
        } else {
            Logger2.debug(TAG, "deleteChapterExpired update success rows: " + i);
        }
    }

    /**
     * 删除同步后过期的视频数据
     */
    public static void deleteVideoExpired(String cwid) {

        // Same early return as the chapter variant: no id means no delete.
        if (TextUtils.isEmpty(cwid)) {
            return;
        }

        // Removes only video rows that insertVideo did not mark with updateFlag 1 since the last
        // resetVideoUpdateFlag for this course.
        int i = CourseDbHelper
                .getInstance()
                .delete("video", "cwID = ? AND updateFlag = ?",
                        new String[] {
                                StringUtil.stringNotNil(cwid), String.valueOf(0)
                        });

        // A return of 0 is logged as failed but also covers the normal case where no video went
        // stale.
        if (i <= 0) {
            Logger2.debug(TAG, "deleteVideoExpired failed ");
        } else {
            Logger2.debug(TAG, "deleteVideoExpired update success rows: " + i);
        }
    }

    /**
     * Maps null and "" to "", so the select methods always hand non-null URL strings to Video; any
     * other value passes through unchanged.
     */
    public static String formatNull(String url) {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * Finds the ids of a course's videos whose tipsTime is either "0" joined in front of modTime
     * or exactly modTime. Because || binds tighter than =, the first test reads tipsTime = ('0' ||
     * modTime): after updateTipsTime("0", ...) on a row with modTime "120", tipsTime is "0120" and
     * the row matches.
     */
    public static String[] getNoSubmitUpdateTipsVideo(String cwid) {
        String sql = "SELECT videoID FROM video WHERE ( tipsTime = '0'|| modTime or tipsTime = modTime ) and cwID = ?";
        Cursor c = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                cwid
        });

        // The array is sized from the cursor count before the loop, so it holds exactly one id per
        // matched row and is empty, not null, when nothing matches.
        String[] videoIDs = new String[c.getCount()];
        int index = 0;
        while (c.moveToNext()) {
            videoIDs[index] = c.getString(0);
            index++;
        }
        c.close();
        return videoIDs;
    }

    /**
     * Returns the stored name of one video in one course, or null when no row matches or anything
     * throws.
     */
    public static String getVideoName(String videoID, String cwID) {
        String videoName = null;
        try {
            String sql = "select distinct videoname from video where videoID = ? and cwID = ?";
            // A null cwID makes trim() throw inside the try, so the method returns null instead of
            // failing; surrounding spaces on cwID are removed before matching.
            Cursor cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                    videoID, cwID.trim()
            });
            // DISTINCT may still leave several names; only the first row is read.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                videoName = cursor.getString(cursor.getColumnIndex("videoname"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoName;

    }

    /**
     * Returns the isShow column as a string, defaulting to "0" when there is no row or the query
     * fails.
     */
    public static String getVideoSupplementary(String vID, String cwID) {
        String isShow = "0";
        try {
            String sql = "select isShow from video where videoID = ? and cwID = ?";
            // Parsing vID and printing it back strips leading zeros and a plus sign, for example
            // "007" becomes "7"; a non-numeric vID throws NumberFormatException, which the catch
            // turns into the "0" default.
            Cursor cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                    String.valueOf(Integer.parseInt(vID)), cwID.trim()
            });
            if (cursor.moveToFirst()) {
                isShow = cursor.getString(cursor.getColumnIndex("isShow"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    /**
     * 本地数据库中是否有绑定的章节
     */
    public static boolean hasChapterType() {
        Cursor c = CourseDbHelper.getInstance().rawQuery("select chapterType from chapter", null);
        boolean flag = false;
        if (0 < c.getCount()) {
            while (c.moveToNext()) {
                String str = c.getString(c.getColumnIndex("chapterType"));
                if (!TextUtils.isEmpty(str)) {
                    flag = true;
                    break;
                }
            }
        }
        c.close();
        return flag;
    }

    /**
     * Upserts one video row keyed by videoID and cwID: it tries an update first and inserts only
     * when no row matched, so a repeat call never adds a duplicate. A null video does nothing.
     */
    public static void insertVideo(Video video) {
        if (video != null) {
            String whereClause = "videoID = ? and cwID = ?";
            String[] whereArgs = {
                    video.getVideoID(), video.getCwID()
            };
            ContentValues v = new ContentValues();
            v.put("cwID", video.getCwID());
            v.put("videoname", video.getVideoName());
            // Columns with no source on Video are written as "", so each upsert wipes URLs, order,
            // caption and other values a previous sync or other code may have stored in those
            // columns.
            v.put("pointname", "");
            v.put("demotype", video.getDemotype());
            v.put("pointid", "");
            v.put("videoOrder", "");
            v.put("videozipurl", "");
            v.put("videoHDzipurl", "");
            v.put("chapterid", video.getChapterID());
            v.put("audiourl", "");
            v.put("videourl", "");
            // The resume position goes into modTime; the select methods read it back from there
            // when LastPositionService has no position, so the two must stay in step.
            v.put("modTime", video.getLastPosition());
            v.put("title", "");
            v.put("audiozipurl", "");
            v.put("videoID", video.getVideoID());
            v.put("videoHDurl", "");
            v.put("length", video.getLength());
            v.put("videotype", video.getVideoType());

            v.put("BackType", "");
            v.put("vID", "");
            v.put("roomNum", "");
            v.put("liveDownUrl", "");
            v.put("platformCode", "");
            v.put("captionUrl", "");
            v.put("captionUrlTime", "");
            v.put("captionUrlStatus", "");
            v.put("notification", "");
            v.put("isNew", "");
            v.put("refType", video.getRefType());
            v.put("source", video.getSource());
            // Marks the row as present in the current sync so deleteVideoExpired keeps it.
            v.put("updateFlag", 1);
            v.put("completed", video.getCompleted());
            // Stored as "1" or "0", the same encoding selectVideo decodes back into the show flag.
            v.put("isShow", video.isShow() ? "1" : "0");

            // If several rows share this videoID and cwID, all of them are overwritten and no
            // insert happens.
            int i = CourseDbHelper.getInstance().update("video", v, whereClause, whereArgs);
            if (i <= 0) {
                long j = CourseDbHelper.getInstance().insert("video", null, v);
                // A negative insert result means the row was not written; it is only logged, not
                // reported to the caller.
                if (j < 0) {
                    Logger2.debug(TAG, "insertVideo failed video: " + video);
                }
            }
        }
    }

    /**
     * Upserts one chapter row keyed by cwID and chapterid, tagging it with the given chapterType
     * and updateFlag 1 so deleteChapterExpired keeps it. selectPart lists only chapters whose type
     * is "0", so a different str hides the chapter from that query.
     */
    public static void insertVideoPart(VideoPart videoPart, String str) {
        if (videoPart != null) {
            String whereClause = "cwID = ? and chapterid = ?";
            String[] whereArgs = {
                    videoPart.getCwID(), videoPart.getPartID()
            };
            ContentValues v = new ContentValues();
            v.put("cwID", videoPart.getCwID());
            // Order and external chapter id are reset to "" on every upsert, which is why
            // selectPart can return empty values for them.
            v.put("chapterorder", "");
            v.put("chapterid", videoPart.getPartID());
            v.put("chaptertname", videoPart.getPartName());
            v.put("outchapterID", "");
            v.put("chapterType", str);
            v.put("updateFlag", 1);

            int i = CourseDbHelper.getInstance().update("chapter", v, whereClause, whereArgs);
            if (i <= 0) {
                long j = CourseDbHelper.getInstance().insert("chapter", null, v);
                if (j < 0) {
                    Logger2.debug(TAG, "insertVideoPart failed videoPart: " + videoPart);
                }
            }
        }
    }

    /**
     * First step of a chapter sync: sets updateFlag to 0 on all chapters of this course so that
     * any chapter not upserted again is removed by deleteChapterExpired.
     */
    public static void resetChapterUpdateFlag(String cwid) {

        // A null or empty id returns early, so no rows are reset and a later expired delete
        // removes nothing.
        if (TextUtils.isEmpty(cwid)) {
            return;
        }

        String where = "cwID = ?";
        String[] args = {
                StringUtil.stringNotNil(cwid)
        };

        ContentValues cv = new ContentValues();
        cv.put("updateFlag", 0);

        // The update result is a row count, not a row id, despite what the log text says.
        int i = CourseDbHelper.getInstance().update("chapter", cv, where, args);

        if (i <= 0) {
            Logger2.debug(TAG, "resetChapterUpdateFlag failed ");
        } else {
            Logger2.debug(TAG, "resetChapterUpdateFlag update success rowid: " + i);
        }

    }

    /**
     * Video counterpart of resetChapterUpdateFlag; it must run before the insertVideo calls of a
     * sync, or rows touched earlier keep flag 1 and rows left out are never cleaned up.
     */
    public static void resetVideoUpdateFlag(String cwid) {

        if (TextUtils.isEmpty(cwid)) {
            return;
        }

        String where = "cwID = ?";
        String[] args = {
                StringUtil.stringNotNil(cwid)
        };

        ContentValues cv = new ContentValues();
        cv.put("updateFlag", 0);

        // Affects every video row of the course in one statement.
        int i = CourseDbHelper.getInstance().update("video", cv, where, args);

        if (i <= 0) {
            Logger2.debug(TAG, "resetVideoUpdateFlag failed ");
        } else {
            Logger2.debug(TAG, "resetVideoUpdateFlag update success rowid: " + i);
        }

    }

    /**
     * 获取本地数据库该课程第一个视频对对象
     */
    public static Video selectFristVideo(String cwID, String cwareid, int downloadMode) {
        // Null is returned when the course has no video rows.
        Video video = null;
        // Rows are ordered by videoOrder, then by _id to break ties, and LIMIT 0,1 keeps only the
        // first, so the loop body runs at most once.
        String sql = "SELECT videoID, videoname, length, audiourl, "
                + "videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl,"
                + " demotype, chapterid, videotype, videoOrder, modTime,BackType,vID,roomNum,platformCode,liveDownUrl,captionUrl,captionUrlStatus,captionUrlTime,"
                + " notification, tipsTime, isNew"
                + " FROM video WHERE cwID = ?"
                + " ORDER BY videoOrder, _id ASC "
                + " LIMIT 0,1";
        Cursor c = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                cwID
        });
        if (0 < c.getCount()) {
            while (c.moveToNext()) {
                video = new Video();
                video.setVideoID(c.getString(c.getColumnIndex("videoID")));
                video.setCwID(cwID);
                video.setCwareID(cwareid);
                video.setVideoName(c.getString(c.getColumnIndex("videoname")));
                video.setLength(c.getInt(c.getColumnIndex("length")));
                video.setAudioUrl(formatNull(c.getString(c.getColumnIndex("audiourl"))));
                video.setVideoUrl(formatNull(c.getString(c.getColumnIndex("videourl"))));
                video.setVideoHDUrl(formatNull(c.getString(c.getColumnIndex("videoHDurl"))));
                video.setVideoOrder(formatNull(c.getString(c.getColumnIndex("videoOrder"))));
                video.setZipAudioUrl(formatNull(c.getString(c.getColumnIndex("audiozipurl"))));
                video.setZipVideoUrl(formatNull(c.getString(c.getColumnIndex("videozipurl"))));
                video.setZipVideoHDUrl(formatNull(c.getString(c.getColumnIndex("videoHDzipurl"))));
                video.setDemotype(c.getString(c.getColumnIndex("demotype")));
                video.setVideoType(c.getString(c.getColumnIndex("videotype")));
                video.setModTime(c.getString(c.getColumnIndex("modTime")));
                video.setChapterID(c.getString(c.getColumnIndex("chapterid")));
                video.setBackType(c.getString(c.getColumnIndex("BackType")));
                video.setvID(c.getString(c.getColumnIndex("vID")));
                video.setRoomNum(c.getString(c.getColumnIndex("roomNum")));
                video.setLiveDownUrl(c.getString(c.getColumnIndex("liveDownUrl")));
                video.setPlatformCode(c.getString(c.getColumnIndex("platformCode")));
                video.setCaptionUrl(c.getString(c.getColumnIndex("captionUrl")));
                video.setCaptionUrlTime(c.getString(c.getColumnIndex("captionUrlTime")));
                video.setCaptionUrlStatus(c.getString(c.getColumnIndex("captionUrlStatus")));
                video.setNotification(c.getString(c.getColumnIndex("notification")));
                video.setTipsTime(c.getString(c.getColumnIndex("tipsTime")));
                video.setIsNew(c.getString(c.getColumnIndex("isNew")));
                // Download state is attached before the resume position; the returned object
                // replaces the local one, so later setters act on it.
                video = VideoDownloadService.getVideoDownloadStates(video, downloadMode);
                // The position comes from LastPositionService; 0 is treated as missing and
                // replaced by modTime, for example modTime "95" gives 95. A modTime that is not an
                // integer throws NumberFormatException, which this method does not catch.
                int lastPostion = LastPositionService.getLastpositionByVideo(cwID,
                        video.getVideoID());
                if (lastPostion == 0 && !TextUtils.isEmpty(video.getModTime())) {
                    lastPostion = Integer.parseInt(video.getModTime());
                }
                video.setLastPosition(lastPostion);
            }
        }
        c.close();
        return video;

    }

    /**
     * 获取本地数据库下一视频对象
     */
    public static Video selectNextVideo(String cwID, String cwareid, String videoOrder,
            int downloadMode) {
        // Returns the first video of the course whose videoOrder is greater than the given one, or
        // null when there is none.
        Video video = null;
        // Fewer columns are read here than in the other selects, so platformCode, caption fields,
        // notification, tipsTime and isNew stay unset on the returned Video.
        String sql = "SELECT videoID, videoname, length, audiourl, "
                + "videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl,"
                + " demotype, chapterid, videotype, videoOrder, modTime,BackType,vID,roomNum,liveDownUrl"
                + " FROM video WHERE cwID = ? AND videoOrder > ?"
                + " ORDER BY videoOrder, _id ASC "
                + " LIMIT 0,1";
        // videoOrder is bound as a string parameter, and the comparison follows the column's
        // stored type, so the caller should pass the value exactly as read from a Video.
        Cursor c = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                cwID, videoOrder
        });
        if (0 < c.getCount()) {
            while (c.moveToNext()) {
                video = new Video();
                video.setVideoID(c.getString(c.getColumnIndex("videoID")));
                video.setCwID(cwID);
                video.setCwareID(cwareid);
                video.setVideoName(c.getString(c.getColumnIndex("videoname")));
                video.setLength(c.getInt(c.getColumnIndex("length")));
                video.setAudioUrl(formatNull(c.getString(c.getColumnIndex("audiourl"))));
                video.setVideoUrl(formatNull(c.getString(c.getColumnIndex("videourl"))));
                video.setVideoHDUrl(formatNull(c.getString(c.getColumnIndex("videoHDurl"))));
                video.setZipAudioUrl(formatNull(c.getString(c.getColumnIndex("audiozipurl"))));
                video.setZipVideoUrl(formatNull(c.getString(c.getColumnIndex("videozipurl"))));
                video.setZipVideoHDUrl(formatNull(c.getString(c.getColumnIndex("videoHDzipurl"))));
                video.setVideoOrder(formatNull(c.getString(c.getColumnIndex("videoOrder"))));
                video.setDemotype(c.getString(c.getColumnIndex("demotype")));
                video.setVideoType(c.getString(c.getColumnIndex("videotype")));
                video.setModTime(c.getString(c.getColumnIndex("modTime")));
                video.setChapterID(c.getString(c.getColumnIndex("chapterid")));
                video.setBackType(c.getString(c.getColumnIndex("BackType")));
                video.setvID(c.getString(c.getColumnIndex("vID")));
                video.setRoomNum(c.getString(c.getColumnIndex("roomNum")));
                video.setLiveDownUrl(c.getString(c.getColumnIndex("liveDownUrl")));
                video = VideoDownloadService.getVideoDownloadStates(video, downloadMode);
                // Same fallback as the other selects: a stored position of 0 is replaced by
                // modTime when it is present.
                int lastPostion = LastPositionService.getLastpositionByVideo(cwID,
                        video.getVideoID());
                if (lastPostion == 0 && !TextUtils.isEmpty(video.getModTime())) {
                    lastPostion = Integer.parseInt(video.getModTime());
                }
                video.setLastPosition(lastPostion);
            }
        }
        c.close();
        return video;
    }

    /**
     * 章节查询
     */
    public static ArrayList<VideoPart> selectPart(String cwID, String cwareid, boolean bCheck,
            int downloadMode) {

        // Only chapters with chapterType "0" are listed, highest chapterorder first; DISTINCT
        // collapses rows that are equal in every selected column.
        String sql = "SELECT DISTINCT cwID, chapterorder, chapterid, chaptertname, "
                + "outchapterID FROM chapter WHERE cwID = ? and chapterType = ?"
                + "ORDER BY chapterorder desc";
        Cursor c = null;
        // Stays null when the query finds no chapter or throws, so callers get null, not an empty
        // list, in those cases.
        ArrayList<VideoPart> videoPartList = null;
        try {
            c = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                    cwID, "0"
            });
            if (0 < c.getCount() && c.moveToFirst()) {
                videoPartList = new ArrayList<VideoPart>();
                do {
                    VideoPart videoPart = new VideoPart();
                    videoPart.setCwID(c.getString(c.getColumnIndex("cwID")));
                    videoPart.setOrder(c.getString(c.getColumnIndex("chapterorder")));
                    videoPart.setPartID(c.getString(c.getColumnIndex("chapterid")));
                    videoPart.setPartName(c.getString(c.getColumnIndex("chaptertname")));
                    videoPart.setOutchapterID(c.getString(c.getColumnIndex("outchapterID")));
                    // Runs one video query per chapter while this cursor is still open, so the
                    // cost grows with the number of chapters.
                    List<Video> videoList = selectVideo(cwID, cwareid, videoPart.getPartID(),
                            downloadMode, bCheck);
                    videoPart.setVideoList(videoList);
                    // With bCheck true, chapters whose video list is empty are left out; with
                    // false, every chapter is returned, even with an empty list.
                    if (bCheck) {
                        if (null != videoList && videoList.size() > 0) {
                            videoPartList.add(videoPart);
                        }
                    } else {
                        videoPartList.add(videoPart);
                    }

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // Errors are only logged; chapters collected before the failure are still returned.
            Logger2.printDebug(TAG,"selectPart: error == " + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return videoPartList;
    }

    /**
     * 视频查询
     */
    public static ArrayList<Video> selectVideo(String cwID, String cwareid, String chapterID,
            int downloadMode, boolean bCheck) {

        // Lists every video of one chapter in the same videoOrder, then _id order used by the
        // other selects, reading the full column set including refType, isShow, completed and
        // source.
        String sql = "SELECT videoID, videoname, length, audiourl, "
                + "videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl,"
                + " demotype, chapterid, videotype, videoOrder, modTime, BackType, vID, roomNum, platformCode,"
                + " liveDownUrl,captionUrl,captionUrlStatus,captionUrlTime,"
                + " notification, tipsTime, isNew, refType, isShow, completed, source"
                + " FROM video WHERE cwID = ? AND chapterid = ? ORDER BY videoOrder, _id ASC";
        Cursor c = null;
        // Created up front so callers get an empty list, never null, when the chapter has no
        // videos or the query fails.
        ArrayList<Video> videoList = new ArrayList<Video>();
        try {
            c = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                    cwID, chapterID
            });
            if (0 < c.getCount()) {
                while (c.moveToNext()) {
                    Video video = new Video();
                    String videoID = c.getString(c.getColumnIndex("videoID"));
                    // The Video holds the id after formatVid, but the position lookup below uses
                    // the raw column value.
                    video.setVideoID(com.obdera.framework.utils.StringUtil.formatVid(videoID));
                    video.setCwID(cwID);
                    video.setCwareID(cwareid);
                    video.setChapterID(chapterID);
                    video.setVideoName(c.getString(c.getColumnIndex("videoname")));
                    video.setLength(c.getInt(c.getColumnIndex("length")));
                    video.setAudioUrl(formatNull(c.getString(c.getColumnIndex("audiourl"))));
                    video.setVideoUrl(formatNull(c.getString(c.getColumnIndex("videourl"))));
                    video.setVideoHDUrl(formatNull(c.getString(c.getColumnIndex("videoHDurl"))));
                    video.setVideoOrder(formatNull(c.getString(c.getColumnIndex("videoOrder"))));
                    video.setZipAudioUrl(formatNull(c.getString(c.getColumnIndex("audiozipurl"))));
                    video.setZipVideoUrl(formatNull(c.getString(c.getColumnIndex("videozipurl"))));
                    video.setZipVideoHDUrl(formatNull(c.getString(c.getColumnIndex("videoHDzipurl"))));
                    video.setDemotype(c.getString(c.getColumnIndex("demotype")));
                    video.setVideoType(c.getString(c.getColumnIndex("videotype")));
                    video.setBackType(c.getString(c.getColumnIndex("BackType")));
                    video.setvID(c.getString(c.getColumnIndex("vID")));
                    video.setRoomNum(c.getString(c.getColumnIndex("roomNum")));
                    video.setLiveDownUrl(c.getString(c.getColumnIndex("liveDownUrl")));
                    video.setPlatformCode(c.getString(c.getColumnIndex("platformCode")));
                    video.setCaptionUrl(c.getString(c.getColumnIndex("captionUrl")));
                    video.setCaptionUrlTime(c.getString(c.getColumnIndex("captionUrlTime")));
                    video.setCaptionUrlStatus(c.getString(c.getColumnIndex("captionUrlStatus")));
                    video.setNotification(c.getString(c.getColumnIndex("notification")));
                    video.setTipsTime(c.getString(c.getColumnIndex("tipsTime")));
                    video.setIsNew(c.getString(c.getColumnIndex("isNew")));
                    video.setRefType(c.getString(c.getColumnIndex("refType")));
                    video.setSource(c.getString(c.getColumnIndex("source")));
                    String isShow = c.getString(c.getColumnIndex("isShow"));
                    video.setCompleted(c.getInt(c.getColumnIndex("completed")));
                    // isShow is applied only when the column has a value: "1" gives true, anything
                    // else false, and null or "" leaves the Video's own default.
                    if (isShow != null && !TextUtils.isEmpty(isShow)) {
                        if ("1".equals(isShow)) {
                            video.setShow(true);
                        } else {
                            video.setShow(false);
                        }
                    }
                    video.setModTime(c.getString(c.getColumnIndex("modTime")));
                    video = VideoDownloadService.getVideoDownloadStates(video, downloadMode);
                    // Uses the unformatted id, matching how positions are keyed in
                    // LastPositionService.
                    int lastPostion = LastPositionService.getLastpositionByVideo(cwID, videoID);
                    if (lastPostion == 0 && !TextUtils.isEmpty(video.getModTime())) {
                        lastPostion = Integer.parseInt(video.getModTime());
                    }
                    video.setLastPosition(lastPostion);
                    videoList.add(video);
                }
            }
        } catch (Exception e) {
            // A failure in any row, such as a non-numeric modTime, ends the loop; videos built
            // before it are still returned.
            Logger2.printDebug(TAG,"selectVideo: error == " + e.toString());
        } finally {
            CursorUtil.close(c);
        }

        return videoList;

    }

    /**
     * 通过videoid查询video信息
     */
    public static Video selectVideoByID(String cwID, String cwareid, String videoID,
            int downloadMode) {
        // Looks up one video by course and id, returning null when nothing matches.
        Video video = null;
        String sql = "SELECT videoID, videoname, length, audiourl, "
                + "videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl,"
                + " demotype, chapterid, videotype, videoOrder, modTime,BackType,vID,roomNum,platformCode,"
                + "liveDownUrl,captionUrl,captionUrlStatus,captionUrlTime,"
                + " notification, tipsTime, isNew"
                + " FROM video WHERE cwID = ? AND videoID = ? ORDER BY videoOrder, _id ASC";
        Cursor c = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                cwID, videoID
        });
        if (0 < c.getCount()) {
            // If several rows match, each builds a new Video and the last in videoOrder, then _id
            // order is the one returned.
            while (c.moveToNext()) {
                video = new Video();
                // The id comes from the parameter, not from the row, passed through formatVid.
                video.setVideoID(com.obdera.framework.utils.StringUtil.formatVid(videoID));
                video.setCwID(cwID);
                video.setCwareID(cwareid);
                video.setVideoName(c.getString(c.getColumnIndex("videoname")));
                video.setLength(c.getInt(c.getColumnIndex("length")));
                video.setAudioUrl(formatNull(c.getString(c.getColumnIndex("audiourl"))));
                video.setVideoUrl(formatNull(c.getString(c.getColumnIndex("videourl"))));
                // Unlike the other selects, videoOrder is not passed through formatNull, so it can
                // be null here.
                video.setVideoOrder(c.getString(c.getColumnIndex("videoOrder")));
                video.setVideoHDUrl(formatNull(c.getString(c.getColumnIndex("videoHDurl"))));
                video.setZipAudioUrl(formatNull(c.getString(c.getColumnIndex("audiozipurl"))));
                video.setZipVideoUrl(formatNull(c.getString(c.getColumnIndex("videozipurl"))));
                video.setZipVideoHDUrl(formatNull(c.getString(c.getColumnIndex("videoHDzipurl"))));
                video.setDemotype(c.getString(c.getColumnIndex("demotype")));
                video.setVideoType(c.getString(c.getColumnIndex("videotype")));
                video.setChapterID(c.getString(c.getColumnIndex("chapterid")));
                video.setModTime(c.getString(c.getColumnIndex("modTime")));
                video.setBackType(c.getString(c.getColumnIndex("BackType")));
                video.setvID(c.getString(c.getColumnIndex("vID")));
                video.setRoomNum(c.getString(c.getColumnIndex("roomNum")));
                video.setLiveDownUrl(c.getString(c.getColumnIndex("liveDownUrl")));
                video.setPlatformCode(c.getString(c.getColumnIndex("platformCode")));
                video.setCaptionUrl(c.getString(c.getColumnIndex("captionUrl")));
                video.setCaptionUrlTime(c.getString(c.getColumnIndex("captionUrlTime")));
                video.setCaptionUrlStatus(c.getString(c.getColumnIndex("captionUrlStatus")));
                video.setNotification(c.getString(c.getColumnIndex("notification")));
                video.setTipsTime(c.getString(c.getColumnIndex("tipsTime")));
                video.setIsNew(c.getString(c.getColumnIndex("isNew")));
                video = VideoDownloadService.getVideoDownloadStates(video, downloadMode);
                // Position lookup uses the caller's raw videoID, consistent with selectVideo.
                int lastPostion = LastPositionService.getLastpositionByVideo(cwID, videoID);
                if (lastPostion == 0 && !TextUtils.isEmpty(video.getModTime())) {
                    lastPostion = Integer.parseInt(video.getModTime());
                }
                video.setLastPosition(lastPostion);
            }
        }
        c.close();
        return video;

    }

    /**
     * Sets chapterType to 0 on every chapter of every course, so selectPart lists all of them.
     */
    public static void setChapterType() {
        String sql = "update chapter set chapterType = 0";
        CourseDbHelper.getInstance().execSQL(sql);
    }

    /**
     * Sets every chapter row, across all courses, to the given chapterType in one statement.
     */
    public static void updataChaoterDate(String str) {
        String sql = "update chapter set chapterType = ?";
        CourseDbHelper.getInstance().execSQL(sql, new String[] {
                str
        });
    }

    /**
     * Stores post joined in front of the row's current modTime as tipsTime, so passing "0"
     * produces the form that getNoSubmitUpdateTipsVideo matches; the result of execSQLIsSuccess is
     * returned as is.
     */
    public static boolean updateTipsTime(String post, String classID, String vID) {
        String sql = "update video set tipsTime = ? "
                + "|| modTime  " + "where cwID = ? and videoID = ? ";
        return CourseDbHelper.getInstance().execSQLIsSuccess(sql, new String[] {
                post, classID, vID
        });
    }

    /**
     * Runs one updateTipsTime per id inside a single transaction, so all updates are committed
     * together at endTransaction; their individual results are ignored.
     */
    public static void updateTipsTimes(String post, String classID, String... vIDs) {
        CourseDbHelper.getInstance().beginTransaction();
        for (String vID : vIDs) {
            updateTipsTime(post, classID, vID);
        }
        CourseDbHelper.getInstance().setTransactionSuccessful();
        CourseDbHelper.getInstance().endTransaction();
    }
}
