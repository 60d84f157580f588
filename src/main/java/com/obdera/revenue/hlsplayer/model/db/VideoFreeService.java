/*
 * Stores and reads a course's trial and on-demand videos and chapters in the SQLite tables
 * video_free and chapter_free, all through the shared CourseDbHelper instance. A refresh is
 * mark-and-sweep: the reset methods set updateFlag to 0 for one course and type, the insert
 * methods upsert each current row with updateFlag 1, and the expire methods then delete the rows
 * still at 0. Readers build VideoPart or PointChapter lists chapter by chapter, fill each
 * chapter's videos through selectFreeVideo, and for point chapters expand every video through
 * VideoPointService. The single-video readers return one Video or null.
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.revenue.coursenew.db.CourseDbHelper;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;
import com.obdera.revenue.hlsplayer.entity.PointChapter;
import com.obdera.revenue.hlsplayer.entity.PointVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static methods and a log tag, so no instance state is shared between calls; the database
 * handle comes from CourseDbHelper.getInstance() on each call.
 */
public class VideoFreeService {

    private static final String TAG = "VideoFreeService";

    /**
     * 清除某类型的试听/点播视频
     */
    public static void clearVideo(String freeType) {
        // Removes every row of this freeType across all courses, whatever its updateFlag, unlike
        // deleteVideoFreeExpired, which is scoped to one cwID and to stale rows.
        String sql = "delete from video_free where freeType = ?";
        CourseDbHelper.getInstance().execSQL(sql, new String[]{freeType});
    }

    /**
     * 清除某类型的试听/点播章节
     */
    public static void clearFreeChapter(String chapterType) {
        // Removes the chapters of this type for every course, not just one.
        String sql = "delete from chapter_free where chapterType = ?";
        CourseDbHelper.getInstance().execSQL(sql, new String[]{chapterType});
    }

    /**
     * 删除标记为旧数据的试听/点播章节
     *
     * @param cwId 课程ID
     */
    public static void deleteChapterFreeExpired(String cwId, String chapterType) {
        // An empty cwId returns without touching the table; chapterType gets no emptiness check
        // here, unlike the other reset and expire methods.
        if (TextUtils.isEmpty(cwId)) {
            return;
        }
        // updateFlag is matched as the string "0", so only rows that resetChapterFreeUpdateFlag
        // marked and insertFreeVedioPart did not rewrite are removed. Example: chapters A and B
        // are reset to 0, the refresh re-inserts A with 1, and this delete drops only B.
        String[] whereArgs = new String[]{StringUtil.stringNotNil(cwId), StringUtil.stringNotNil(chapterType), String.valueOf(0)};
        int rowid = CourseDbHelper.getInstance().delete("chapter_free", "cwID=? AND chapterType = ? AND updateFlag = ?", whereArgs);
        // A count of 0 is also reached when no stale chapters exist, so the "failed" message is
        // only a debug log, and callers get no result either way.
        if (rowid <= 0) {
            Logger2.debug(TAG, "deleteChapterFreeExpired failed ");
            return;
        }
        Logger2.debug(TAG, "deleteChapterFreeExpired update success rows: " + rowid);
    }


    /**
     * 删除标记为旧数据的试听/点播视频
     *
     * @param cwId 课程ID
     */
    public static void deleteVideoFreeExpired(String cwId, String freeType) {
        // Both the course and the type must be non-empty, so a blank type can never widen the
        // delete to other types.
        if (TextUtils.isEmpty(cwId) || TextUtils.isEmpty(freeType)) {
            return;
        }
        String[] whereArgs = new String[]{StringUtil.stringNotNil(cwId), StringUtil.stringNotNil(freeType), String.valueOf(0)};
        // Must run after resetVideoFreeUpdateFlag and the insertFreeVideo calls for the same
        // course and type; run before the inserts, it would delete the rows they were about to
        // refresh.
        int rowid = CourseDbHelper.getInstance().delete("video_free", "cwID= ? AND freeType = ? AND updateFlag = ?", whereArgs);
        if (rowid <= 0) {
            Logger2.debug(TAG, "deleteVideoExpired failed ");
            return;
        }
        Logger2.debug(TAG, "deleteVideoExpired update success rows: " + rowid);
    }


    /**
     * Maps both null and "" to "", which lets the readers store URL fields on Video that are never
     * null.
     */
    public static String formatNull(String videoUrl) {
        return TextUtils.isEmpty(videoUrl) ? "" : videoUrl;
    }

    /**
     * Returns the demotype string of a freeType 1 row, or "0" when no row matches; if several rows
     * match, the loop keeps the last row read.
     */
    public static String getDomeType(String cwId, String videoId) {
        String type = "0";
        String sql = "SELECT  demotype FROM video_free WHERE cwID = ? AND videoID = ? AND freeType = 1";
        Cursor curson = CourseDbHelper.getInstance().rawQuery(sql, new String[]{cwId, videoId});
        if (curson.getCount() > 0) {
            while (curson.moveToNext()) {
                type = curson.getString(0);
            }
        }
        curson.close();
        return type;
    }

    /**
     * 插入试听回放视频
     */
    public static void insertFreeVideo(Video video, String freeType) {
        // A null video is ignored without logging.
        if (video != null) {
            ContentValues cv = new ContentValues();
            // Together, cwID, videoID and freeType identify the row to overwrite; the same video
            // may therefore appear once for each freeType.
            String[] whereArgs = new String[]{video.getCwID(), video.getVideoID(), freeType};

            cv.put("cwID", video.getCwID()); // cwid
            cv.put("videoname", video.getVideoName());// 视频名
            cv.put("demotype", video.getDemotype());// 视频类型
            // The order, time, URL and caption columns are written as empty strings, so updating
            // an existing row also blanks any values stored there before; the three zip URL
            // columns are not written at all.
            cv.put("videoOrder", "");// orderby
            cv.put("chapterid", video.getChapterID());// 章节ID
            cv.put("modTime", "");// 修改时间
            cv.put("audiourl", "");// 音频地址
            cv.put("videourl", "");// 低清视频地址
            cv.put("videoHDurl", "");// 高清视频地址

            cv.put("videoID", video.getVideoID());// videoid
            cv.put("freeType", freeType);// 试听/点播类型
            cv.put("videotype", "");// videotype
            cv.put("length", video.getLength()); //视频时长
            cv.put("captionUrl", ""); // 字幕地址
            cv.put("captionUrlTime", ""); // 字幕修改时间
            cv.put("captionUrlStatus", ""); // 字幕状态
            // Marks the row as current, so a following deleteVideoFreeExpired for this course and
            // type keeps it.
            cv.put("updateFlag", 1);

            // Upsert: the update returns the number of matched rows, and only when none matched is
            // a new row inserted with the same values; a negative insert result is logged.
            int rowId = CourseDbHelper.getInstance().update("video_free", cv, "cwID = ? and videoID = ? and freeType = ?", whereArgs);
            if (rowId <= 0) {
                if (CourseDbHelper.getInstance().insert("video_free", null, cv) < 0L) {
                    Logger2.debug(TAG, "insertFreeVideo failed video: " + video);
                }
            }


        }
    }

    /**
     * 将章节标记为旧数据状态
     *
     * @param cwId        课程ID
     * @param chapterType 试听、点播章节类型
     */
    public static void resetChapterFreeUpdateFlag(String cwId, String chapterType) {
        // Both arguments are required, so an empty type cannot flag every chapter of the course.
        if (TextUtils.isEmpty(cwId) || TextUtils.isEmpty(chapterType)) {
            return;
        }
        String[] whereArgs = new String[]{StringUtil.stringNotNil(cwId), StringUtil.stringNotNil(chapterType)};
        ContentValues values = new ContentValues();
        // Flags every chapter of this course and type as stale; insertFreeVedioPart sets the flag
        // back to 1 for chapters still present, and deleteChapterFreeExpired removes the rest.
        values.put("updateFlag", 0);
        int rowid = CourseDbHelper.getInstance().update("chapter_free", values, "cwID=? AND chapterType = ?", whereArgs);
        if (rowid <= 0) {
            Logger2.debug(TAG, "resetChapterFreeUpdateFlag failed ");
            return;
        }
        Logger2.debug(TAG, "resetChapterFreeUpdateFlag update success rowid: " + rowid);
    }

    /**
     * 插入试听/点播目录
     */
    public static void insertFreeVedioPart(VideoPart part, String type) {
        if (part != null) {
            ContentValues cv = new ContentValues();
            // cwID, chapterid and chapterType identify the row, matching the WHERE clause of the
            // update below.
            String[] whereArgs = new String[]{part.getCwID(), part.getPartID(), type};

            cv.put("cwID", part.getCwID());
            // Order and outer chapter ID are stored as empty strings, which the part readers then
            // hand back as the part's order and outchapterID.
            cv.put("chapterorder", ""); // "章节的呈现顺序"
            cv.put("chapterid", part.getPartID()); // "cwpartid"
            cv.put("chaptertname", part.getPartName());// 章节名
            cv.put("outchapterID", "");// 外部章节ID
            cv.put("chapterType", type);
            cv.put("updateFlag", 1);

            // Same update-then-insert upsert as insertFreeVideo, except that a failed insert is
            // neither checked nor logged.
            int rowId = CourseDbHelper.getInstance().update("chapter_free", cv, "cwID = ? AND chapterid = ? AND chapterType = ?", whereArgs);
            if (rowId <= 0) {
                CourseDbHelper.getInstance().insert("chapter_free", null, cv);
            }
        }
    }

    /**
     * 将试听/点播视频标记为旧数据状态
     *
     * @param cwId 课程ID
     * @param type 试听、点播
     */
    public static void resetVideoFreeUpdateFlag(String cwId, String type) {
        // Both arguments are required, so an empty type cannot flag every video of the course.
        if (TextUtils.isEmpty(cwId) || TextUtils.isEmpty(type)) {
            return;
        }
        String[] whereArgs = new String[]{StringUtil.stringNotNil(cwId), StringUtil.stringNotNil(type)};
        ContentValues values = new ContentValues();
        // Flags every video of this course and freeType as stale, ready for insertFreeVideo to
        // refresh and deleteVideoFreeExpired to sweep.
        values.put("updateFlag", 0);
        int rowid = CourseDbHelper.getInstance().update("video_free", values, "cwID= ? AND freeType = ?", whereArgs);
        if (rowid <= 0) {
            Logger2.debug(TAG, "resetVideoFreeUpdateFlag failed ");
            return;
        }
        Logger2.debug(TAG, "resetVideoFreeUpdateFlag update success rowid: " + rowid);
    }

    // 获取所有试听、点播目录(含视频)
    public static ArrayList<VideoPart> selectAllFreePart(String cwId, boolean isMobileCheckRight) {

        Cursor cursor = null;
        ArrayList<VideoPart> partList = null;
        String partSql = "SELECT cwID, chapterorder, chapterid, chaptertname, outchapterID FROM chapter_free WHERE cwID = ? and chapterType = ?";
        // Chapter type is bound as the string "0"; the column holds whatever string
        // insertFreeVedioPart was given.
        cursor = CourseDbHelper.getInstance().rawQuery(partSql, new String[]{cwId, "0"});

        // With no matching chapters, partList stays null rather than an empty list, so callers
        // must check for null.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            partList = new ArrayList<>();
            do {
                VideoPart part = new VideoPart();
                part.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                part.setOrder(cursor.getString(cursor.getColumnIndex("chapterorder")));
                part.setPartID(cursor.getString(cursor.getColumnIndex("chapterid")));
                part.setPartName(cursor.getString(cursor.getColumnIndex("chaptertname")));
                part.setOutchapterID(cursor.getString(cursor.getColumnIndex("outchapterID")));
                // isMobileCheckRight is passed as groupByVideo, so when it is true the freeType
                // filter is dropped and the chapter gets one row per videoID from any freeType.
                ArrayList<Video> videoList = selectFreeVideo(cwId, part.getPartID(), "0", isMobileCheckRight);
                // The chapter takes demotype "1" as soon as one of its videos has demotype "1".
                // Example: videos with demotypes "0" and "1" give the part "1". When
                // isMobileCheckRight is false, part demotype is never set here.
                if (isMobileCheckRight && videoList != null && videoList.size() > 0) {
                    for (Video video : videoList) {
                        if ("1".equals(video.getDemotype())) {
                            part.setDemotype("1");
                            break;
                        }
                    }
                }
                part.setVideoList(videoList);
                partList.add(part);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return partList;
    }

    // 获取所有知识点目录(含视频)
    public static ArrayList<PointChapter> selectAllPointPart(String cwId) {

        Cursor cursor;
        ArrayList<PointChapter> pointChapters = null;
        String partSql = "SELECT cwID, chapterorder, chapterid, chaptertname, outchapterID FROM chapter_free WHERE cwID = ? and chapterType = ?";
        cursor = CourseDbHelper.getInstance().rawQuery(partSql, new String[]{cwId, "0"});
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            pointChapters = new ArrayList<>();
            do {
                PointChapter chapter = new PointChapter();
                chapter.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                chapter.setChapterid(cursor.getString(cursor.getColumnIndex("chapterid")));
                chapter.setChaptertname(cursor.getString(cursor.getColumnIndex("chaptertname")));
                ArrayList<Video> videoList = selectFreeVideo(cwId, chapter.getChapterid(), "1", false);
                // Point videos are set only when the chapter has at least one video; otherwise the
                // chapter keeps whatever PointChapter holds by default.
                if (videoList != null && videoList.size() > 0) {
                    List<PointVideo> videos = new ArrayList<>();
                    for (Video video : videoList) {
                        // Each video's point videos come from
                        // VideoPointService.getAllPointVideosbyVideoId and are joined in the order
                        // of the video list; a null result adds nothing.
                        List<PointVideo> pointVideos = VideoPointService.getAllPointVideosbyVideoId(video.getVideoID(), chapter.getChapterid(), cwId);
                        if (pointVideos != null) {
                            videos.addAll(pointVideos);
                        }
                    }
                    chapter.setPointVideos(videos);
                }
                // domeType is always "0" here, whatever point videos were found, unlike
                // selectFreePointPart.
                chapter.setDomeType("0");
                pointChapters.add(chapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pointChapters;
    }

    /**
     * Same as selectAllFreePart but for chapterType "1", with freeType "1" videos and no grouping;
     * returns null when no chapter matches.
     */
    public static ArrayList<VideoPart> selectFreePart(String cwId) {

        Cursor cursor = null;
        ArrayList<VideoPart> partList = null;
        String partSql = "SELECT cwID, chapterorder, chapterid, chaptertname, outchapterID FROM chapter_free WHERE cwID = ? and chapterType = ?";
        cursor = CourseDbHelper.getInstance().rawQuery(partSql, new String[]{cwId, "1"});

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            partList = new ArrayList<>();
            do {
                VideoPart part = new VideoPart();
                part.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                part.setOrder(cursor.getString(cursor.getColumnIndex("chapterorder")));
                part.setPartID(cursor.getString(cursor.getColumnIndex("chapterid")));
                part.setPartName(cursor.getString(cursor.getColumnIndex("chaptertname")));
                part.setOutchapterID(cursor.getString(cursor.getColumnIndex("outchapterID")));
                // Every part read here is marked demotype "1", even a chapter with no videos.
                part.setDemotype("1");
                part.setVideoList(selectFreeVideo(cwId, part.getPartID(), "1", false));
                partList.add(part);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return partList;
    }

    /**
     * Builds point chapters from chapterType "1" chapters and their freeType "1" videos; returns
     * null when no chapter matches.
     */
    public static ArrayList<PointChapter> selectFreePointPart(String cwId) {

        Cursor cursor = null;
        ArrayList<PointChapter> pointChapters = null;
        PointChapter chapter = null;
        String partSql = "SELECT cwID, chapterorder, chapterid, chaptertname, outchapterID FROM chapter_free WHERE cwID = ? and chapterType = ?";
        cursor = CourseDbHelper.getInstance().rawQuery(partSql, new String[]{cwId, "1"});

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            pointChapters = new ArrayList<>();
            do {
                chapter = new PointChapter();
                chapter.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                chapter.setChapterid(cursor.getString(cursor.getColumnIndex("chapterid")));
                chapter.setChaptertname(cursor.getString(cursor.getColumnIndex("chaptertname")));
                ArrayList<Video> videoList = selectFreeVideo(cwId, chapter.getChapterid(), "1", false);
                if (videoList != null && videoList.size() > 0) {
                    List<PointVideo> videos = new ArrayList<>();
                    for (Video video : videoList) {
                        // Uses VideoPointService.getPointVideosbyVideoId rather than the getAll
                        // variant used by selectAllPointPart.
                        List<PointVideo> pointVideos = VideoPointService.getPointVideosbyVideoId(video.getVideoID(), chapter.getChapterid(), cwId);
                        if (pointVideos != null) {
                            videos.addAll(pointVideos);
                        }
                    }
                    // domeType becomes "1" only when at least one point video was found; with
                    // none, the chapter gets an empty list and keeps its default domeType.
                    if (videos.size() > 0) {
                        chapter.setDomeType("1");
                    }
                    chapter.setPointVideos(videos);
                }
                pointChapters.add(chapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pointChapters;
    }

    /**
     * 获取试听/点播视频
     *
     * @param groupByVideo true: 按照videoId分组，不筛选freeType false: 按freeType筛选
     */
    public static ArrayList<Video> selectFreeVideo(String cwId, String partId, String freeType, boolean groupByVideo) {
        Cursor cursor;
        Video data = null;
        ArrayList<Video> videoList = new ArrayList<>();
        String sql;
        String[] selectionArgs;
        // Grouping by videoID ignores freeType, so a video stored under several freeTypes is
        // returned once; SQLite gives the other columns of such a group from one of its rows, not
        // a chosen one.
        if (groupByVideo) {
            sql = "SELECT videoID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, captionUrl, captionUrlTime, captionUrlStatus, modTime"
                    + " FROM video_free"
                    + " WHERE cwID = ? AND chapterid = ? GROUP BY videoID ORDER BY videoOrder, _id ASC";
            selectionArgs = new String[]{cwId, partId};
        } else {
            sql = "SELECT videoID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, captionUrl, captionUrlTime, captionUrlStatus, modTime"
                    + " FROM video_free"
                    + " WHERE cwID = ? AND chapterid = ? AND freeType = ? ORDER BY videoOrder, _id ASC";
            selectionArgs = new String[]{cwId, partId, freeType};
        }

        cursor = CourseDbHelper.getInstance().rawQuery(sql, selectionArgs);

        // The list is created up front, so an empty result is an empty list, never null, unlike
        // the part readers.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                data = new Video();
                // The video ID is passed through StringUtil.formatVid, while chapterID is taken
                // from the partId argument rather than from the row.
                data.setVideoID(StringUtil.formatVid(cursor.getString(cursor.getColumnIndex("videoID"))));
                data.setCwID(cwId);
                data.setChapterID(partId);
                data.setVideoName(cursor.getString(cursor.getColumnIndex("videoname")));
                data.setLength(cursor.getInt(cursor.getColumnIndex("length")));
                data.setAudioUrl(formatNull(cursor.getString(cursor.getColumnIndex("audiourl"))));
                data.setVideoUrl(formatNull(cursor.getString(cursor.getColumnIndex("videourl"))));
                data.setVideoHDUrl(formatNull(cursor.getString(cursor.getColumnIndex("videoHDurl"))));

                data.setZipAudioUrl(formatNull(cursor.getString(cursor.getColumnIndex("audiozipurl"))));
                data.setZipVideoUrl(formatNull(cursor.getString(cursor.getColumnIndex("videozipurl"))));
                data.setZipVideoHDUrl(formatNull(cursor.getString(cursor.getColumnIndex("videoHDzipurl"))));

                data.setDemotype(cursor.getString(cursor.getColumnIndex("demotype")));
                data.setVideoType(cursor.getString(cursor.getColumnIndex("videotype")));
                data.setModTime(cursor.getString(cursor.getColumnIndex("modTime")));

                data.setCaptionUrl(cursor.getString(cursor.getColumnIndex("captionUrl")));
                data.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
                data.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
                videoList.add(data);
            }
        }
        cursor.close();
        return videoList;
    }

    /**
     * Looks up a freeType "1" video by ID; returns null when none matches, and when several match,
     * the loop keeps the last row in videoOrder, _id order.
     */
    public static Video selectFreeVideoByID(String cwId, String videoId) {

        Cursor cursor;
        Video data = null;
        String sql = "SELECT videoID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, captionUrl, captionUrlTime, captionUrlStatus, modTime"
                + " FROM video_free"
                + " WHERE cwID = ? AND videoID = ? AND freeType = 1 "
                + "ORDER BY "
                + "videoOrder, _id ASC";
        cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[]{cwId, videoId});

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                data = new Video();
                // The ID comes from the argument, not from the row, after passing through
                // formatVid.
                data.setVideoID(StringUtil.formatVid(videoId));
                data.setCwID(cwId);
                data.setChapterID(cursor.getString(cursor.getColumnIndex("chapterid")));
                data.setVideoName(cursor.getString(cursor.getColumnIndex("videoname")));
                data.setLength(cursor.getInt(cursor.getColumnIndex("length")));
                data.setAudioUrl(formatNull(cursor.getString(cursor.getColumnIndex("audiourl"))));
                data.setVideoUrl(formatNull(cursor.getString(cursor.getColumnIndex("videourl"))));
                data.setVideoHDUrl(formatNull(cursor.getString(cursor.getColumnIndex("videoHDurl"))));

                data.setZipAudioUrl(formatNull(cursor.getString(cursor.getColumnIndex("audiozipurl"))));
                data.setZipVideoUrl(formatNull(cursor.getString(cursor.getColumnIndex("videozipurl"))));
                data.setZipVideoHDUrl(formatNull(cursor.getString(cursor.getColumnIndex("videoHDzipurl"))));

                data.setDemotype(cursor.getString(cursor.getColumnIndex("demotype")));
                data.setVideoType(cursor.getString(cursor.getColumnIndex("videotype")));
                data.setModTime(cursor.getString(cursor.getColumnIndex("modTime")));

                data.setCaptionUrl(cursor.getString(cursor.getColumnIndex("captionUrl")));
                data.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
                data.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
            }
        }
        cursor.close();
        return data;
    }

    /**
     * Returns the freeType "1" video with the next larger numeric ID after videoId, or null when
     * none follows.
     */
    public static Video selectNextFreeVideoByID(String cwId, String videoId) {

        Cursor cursor;
        Video data = null;
        // Caption columns are not selected here, so the returned Video carries no caption fields.
        String sql = "SELECT videoID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, modTime"
                + " FROM video_free"
                + " WHERE cwID = ? AND CAST(videoID AS INTEGER) > CAST(? AS INTEGER) AND freeType = 1 "
                + "ORDER BY "
                + "CAST(videoID AS INTEGER), _id ASC limit 0,1";
        cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[]{cwId, videoId});

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                data = new Video();
                data.setVideoID(StringUtil.formatVid(cursor.getString(cursor.getColumnIndex("videoID"))));
                data.setCwID(cwId);
                data.setChapterID(cursor.getString(cursor.getColumnIndex("chapterid")));
                data.setVideoName(cursor.getString(cursor.getColumnIndex("videoname")));
                data.setLength(cursor.getInt(cursor.getColumnIndex("length")));
                data.setAudioUrl(formatNull(cursor.getString(cursor.getColumnIndex("audiourl"))));
                data.setVideoUrl(formatNull(cursor.getString(cursor.getColumnIndex("videourl"))));
                data.setVideoHDUrl(formatNull(cursor.getString(cursor.getColumnIndex("videoHDurl"))));

                data.setZipAudioUrl(formatNull(cursor.getString(cursor.getColumnIndex("audiozipurl"))));
                data.setZipVideoUrl(formatNull(cursor.getString(cursor.getColumnIndex("videozipurl"))));
                data.setZipVideoHDUrl(formatNull(cursor.getString(cursor.getColumnIndex("videoHDzipurl"))));

                data.setDemotype(cursor.getString(cursor.getColumnIndex("demotype")));
                data.setVideoType(cursor.getString(cursor.getColumnIndex("videotype")));
                data.setModTime(cursor.getString(cursor.getColumnIndex("modTime")));
            }
        }
        cursor.close();
        return data;
    }

    /**
     * Returns the first freeType "1" video of the course by videoOrder and then _id, or null when
     * there is none.
     */
    public static Video selectFristFreeVideoByID(String cwId) {

        Cursor cursor;
        Video data = null;
        String sql = "SELECT videoID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, captionUrl, captionUrlTime, captionUrlStatus, modTime"
                + " FROM video_free"
                + " WHERE cwID = ? AND freeType = 1 "
                + "ORDER BY "
                + "videoOrder, _id ASC limit 0,1";
        cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[]{cwId});

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                data = new Video();
                data.setChapterID(cursor.getString(cursor.getColumnIndex("chapterid")));
                // Unlike the other readers, the ID is stored as read, without
                // StringUtil.formatVid.
                data.setVideoID(cursor.getString(cursor.getColumnIndex("videoID")));
                data.setCwID(cwId);
                data.setVideoName(cursor.getString(cursor.getColumnIndex("videoname")));
                data.setLength(cursor.getInt(cursor.getColumnIndex("length")));
                data.setAudioUrl(formatNull(cursor.getString(cursor.getColumnIndex("audiourl"))));
                data.setVideoUrl(formatNull(cursor.getString(cursor.getColumnIndex("videourl"))));
                data.setVideoHDUrl(formatNull(cursor.getString(cursor.getColumnIndex("videoHDurl"))));

                data.setZipAudioUrl(formatNull(cursor.getString(cursor.getColumnIndex("audiozipurl"))));
                data.setZipVideoUrl(formatNull(cursor.getString(cursor.getColumnIndex("videozipurl"))));
                data.setZipVideoHDUrl(formatNull(cursor.getString(cursor.getColumnIndex("videoHDzipurl"))));

                data.setDemotype(cursor.getString(cursor.getColumnIndex("demotype")));
                data.setVideoType(cursor.getString(cursor.getColumnIndex("videotype")));
                data.setModTime(cursor.getString(cursor.getColumnIndex("modTime")));

                data.setCaptionUrl(cursor.getString(cursor.getColumnIndex("captionUrl")));
                data.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
                data.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
            }
        }
        cursor.close();
        return data;
    }
}
