/*
 * Reads and writes note points for course videos in the VIDEO_POINT table, and note chapters
 * (chapterType "1") in the chapter table, all through the shared CourseDbHelper instance. The save
 * methods update a matching row first and insert only when no row changed, so saving again
 * overwrites the row instead of duplicating it. The query methods map each row into a PointVideo
 * or PointChapter and return null, not an empty list, when the query finds no rows.
 * selectPointPart builds the chapter tree by calling getPointVideos once per chapter, and both
 * read the purchase flag from PageExtra to set each demoType.
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.revenue.coursenew.db.CourseDbHelper;
import com.obdera.revenue.coursenew.db.VideoDownloadService;
import com.obdera.revenue.hlsplayer.entity.PointChapter;
import com.obdera.revenue.hlsplayer.entity.PointVideo;
import com.obdera.revenue.phone.entity.PageExtra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能: 已做笔记的视频的管理类
 */
public class VideoPointService {
    /**
     * Table holding one row per note point; insertPoint identifies a row by cwID, chapterid,
     * pointID and videoID together.
     */
    private final static String TABLE_POINT = "VIDEO_POINT";

    /**
     * 删除已做笔记的视频
     */
    public static void deletePointByCware(String cwid) {
        // Removes every point row of the given cwID across all chapters and videos; rows in the
        // chapter table are left in place.
        CourseDbHelper.getInstance().execSQL("delete from " + TABLE_POINT + " where cwID = ?",
                new String[] { cwid });
    }

    /**
     * 查询某一个视频的笔记点
     */
    public static List<PointVideo> getAllPointVideosbyVideoId(String videoId,
            String chapterid, String cwId) {
        String sql = "SELECT * FROM VIDEO_POINT WHERE cwID = ? AND chapterid = ?"
                + "AND videoID = ?";
        // Stays null when the query returns no rows, so callers must check for null rather than
        // for an empty list.
        List<PointVideo> pointVideos = null;
        Cursor cursor = CourseDbHelper.getInstance().rawQuery(sql,
                new String[] { cwId, chapterid, videoId });
        if (cursor.getCount() > 0) {
            pointVideos = new ArrayList<PointVideo>();
            while (cursor.moveToNext()) {
            	PointVideo pointVideo = new PointVideo();
                pointVideo.setPointName(cursor.getString(cursor
                        .getColumnIndex("pointName")));
                pointVideo.setPointTime(cursor.getString(cursor
                        .getColumnIndex("pointTime")));
                pointVideo.setVideoID(cursor.getString(cursor
                        .getColumnIndex("videoID")));
                pointVideo.setPointTimeEnd(cursor.getString(cursor
                        .getColumnIndex("pointTimeEnd")));
                pointVideo.setPointID(cursor.getString(cursor
                        .getColumnIndex("pointID")));
                // Demo type is fixed to "0" here whatever the purchase state, unlike
                // getPointVideosbyVideoId, which computes it.
                pointVideo.setDemoType("0");
                pointVideos.add(pointVideo);
            }
        }
        cursor.close();
        return pointVideos;
    }

    /**
     * 查询已做笔记的视频
     */
    public static List<PointVideo> getPointVideos(String cwId,
            boolean isfilterdown, String chapterid) {
        // Selects all points of one chapter of a courseware; demoType and the download filter are
        // computed below and are not read from the stored demoType column.
        String sql = "SELECT * FROM VIDEO_POINT WHERE cwID = ? AND chapterid = ?";
        List<PointVideo> pointVideos = null;
        Cursor cursor = CourseDbHelper.getInstance().rawQuery(sql,
                new String[] { cwId, chapterid });
        if (cursor.getCount() > 0) {
            pointVideos = new ArrayList<PointVideo>();
            while (cursor.moveToNext()) {
            	PointVideo pointVideo = new PointVideo();
                pointVideo.setPointName(cursor.getString(cursor
                        .getColumnIndex("pointName")));
                pointVideo.setPointTime(cursor.getString(cursor
                        .getColumnIndex("pointTime")));
                pointVideo.setVideoID(cursor.getString(cursor
                        .getColumnIndex("videoID")));
                pointVideo.setPointTimeEnd(cursor.getString(cursor
                        .getColumnIndex("pointTimeEnd")));
                pointVideo.setPointID(cursor.getString(cursor
                        .getColumnIndex("pointID")));
                // 如果购买了
                if (PageExtra.isBuy()) {
                    // When bought, every point is marked "1"; otherwise the type comes from
                    // VideoFreeService for this cwId and videoID.
                    pointVideo.setDemoType("1");
                } else {
                    String domeType = VideoFreeService.getDomeType(cwId,
                            pointVideo.getVideoID());
                    pointVideo.setDemoType(domeType);
                }
                // With isfilterdown, a point is kept only if isVideoDownload reports its video as
                // downloaded. If every point is dropped the method returns an empty list, not
                // null, because the list was already created once the cursor had rows.
                if (isfilterdown) {
                    if (VideoDownloadService.isVideoDownload(
                            pointVideo.getVideoID(), cwId, 0)) {
                        pointVideos.add(pointVideo);
                    }
                } else {
                    pointVideos.add(pointVideo);
                }
            }
        }
        cursor.close();
        return pointVideos;
    }

    /**
     * 查询某一个视频的笔记点
     */
    public static List<PointVideo> getPointVideosbyVideoId(String videoId,
            String chapterid, String cwId) {
        // Same query as getAllPointVideosbyVideoId, but demoType follows the purchase flag as in
        // getPointVideos, and no download filter is applied.
        String sql = "SELECT * FROM VIDEO_POINT WHERE cwID = ? AND chapterid = ?"
                + "AND videoID = ?";
        List<PointVideo> pointVideos = null;
        Cursor cursor = CourseDbHelper.getInstance().rawQuery(sql,
                new String[] { cwId, chapterid, videoId });
        if (cursor.getCount() > 0) {
            pointVideos = new ArrayList<PointVideo>();
            while (cursor.moveToNext()) {
            	PointVideo pointVideo = new PointVideo();
                pointVideo.setPointName(cursor.getString(cursor
                        .getColumnIndex("pointName")));
                pointVideo.setPointTime(cursor.getString(cursor
                        .getColumnIndex("pointTime")));
                pointVideo.setVideoID(cursor.getString(cursor
                        .getColumnIndex("videoID")));
                pointVideo.setPointTimeEnd(cursor.getString(cursor
                        .getColumnIndex("pointTimeEnd")));
                pointVideo.setPointID(cursor.getString(cursor
                        .getColumnIndex("pointID")));
                // 如果购买了
                if (PageExtra.isBuy()) {
                    pointVideo.setDemoType("1");
                } else {
                    String domeType = VideoFreeService.getDomeType(cwId,
                            pointVideo.getVideoID());
                    pointVideo.setDemoType(domeType);
                }
                pointVideos.add(pointVideo);
            }
        }
        cursor.close();
        return pointVideos;
    }

    /**
     * 插入或保存一条笔记视频
     */
    public static void insertPoint(PointVideo point) {
        // The four keys identify one point; a save with the same keys replaces pointName, both
        // times and demoType of the existing row.
        String whereClause = "cwID = ? and  chapterid = ? and pointID = ? and videoID = ?";
        String[] whereArgs = new String[] { point.getCwID(),
                point.getChapterID(), point.getPointID(), point.getVideoID() };

        ContentValues values = new ContentValues();
        values.put("cwID", point.getCwID());
        values.put("pointName", point.getPointName());
        values.put("pointTime", point.getPointTime());
        values.put("videoID", point.getVideoID());
        values.put("pointTimeEnd", point.getPointTimeEnd());
        values.put("pointID", point.getPointID());
        values.put("chapterid", point.getChapterID());
        values.put("demoType", point.getDemoType());
        int row = CourseDbHelper.getInstance().update(TABLE_POINT, values,
                whereClause, whereArgs);
        // update returns the number of changed rows, so 0 means no row had these keys and a new
        // row is inserted. Example: the first save of point P inserts a row; a second save of P
        // updates that same row.
        if (row <= 0) {
            CourseDbHelper.getInstance().insert(TABLE_POINT, null, values);
        }
    }

    /**
     * 插入笔记部分的章节
     */
    public static void insertPointPart(PointChapter chapter, String sutyid) {
        // A null chapter is ignored without error.
        if (chapter == null) {
            return;
        }
        // "1" marks a chapter row as a note chapter; selectPointPart reads only rows with this
        // type.
        String type = "1";
        String sql = "cwID = ? and chapterid = ? and chapterType = ?";
        // The lookup matches cwID against sutyid while the stored cwID comes from
        // chapter.getCwID(), so a later save finds this row only when the two values are equal.
        String[] whereArgs = new String[] { sutyid, chapter.getChapterid(),type };
        ContentValues values = new ContentValues();
        values.put("cwID", chapter.getCwID());
        values.put("chapterorder", chapter.getOrder());
        values.put("chapterid", chapter.getChapterid());
        values.put("chaptertname", chapter.getChaptertname());
        // outchapterID is always stored empty for note chapters.
        values.put("outchapterID", "");
        if (PageExtra.isBuy()) {
            values.put("freeorder", "1");
        } else {
            values.put("freeorder", "1");
        }
        values.put("chapterType", type);
        int row = CourseDbHelper.getInstance().update("chapter", values, sql,
                whereArgs);
        if (row <= 0) {
            CourseDbHelper.getInstance().insert("chapter", null, values);
        }
    }

    /**
     * 查询笔记部分的章节
     */
    public static ArrayList<PointChapter> selectPointPart(String sutyid,
                                                           boolean isfilterdown) {
        // Lists the note chapters of one courseware. Each chapter then gets its points from
        // getPointVideos, which means one extra query per chapter, plus the per-point calls that
        // method makes.
        String sql = "SELECT cwID, chapterorder, chapterid, chaptertname, outchapterID FROM chapter"
                + " WHERE cwID = ? and chapterType = ?";
        String type = "1";
        ArrayList<PointChapter> chapters = null;
        Cursor cursor = CourseDbHelper.getInstance().rawQuery(sql,
                new String[] { sutyid, type });
        if (cursor.getCount() > 0) {
            // moveToFirst followed by do-while visits each row once, starting at the first.
            if (cursor.moveToFirst()) {
                chapters = new ArrayList<PointChapter>();
                do {
                	PointChapter chapter = new PointChapter();
                    chapter.setCwID(cursor.getString(cursor
                                .getColumnIndex("cwID")));
                    chapter.setChapterid(cursor.getString(cursor
                                .getColumnIndex("chapterid")));
                    chapter.setChaptertname(cursor.getString(cursor
                                .getColumnIndex("chaptertname")));

                    List<PointVideo> pointVideos = getPointVideos(sutyid,
                            isfilterdown, chapter.getChapterid());
                    // For a non-buyer, the chapter gets domeType "1" as soon as one of its points
                    // has demoType "1". For a buyer the chapter's domeType is left unset, even
                    // though each of its points is "1".
                    if (!PageExtra.isBuy()) {
                        if (pointVideos != null && pointVideos.size() > 0) {
                            for (PointVideo pv : pointVideos) {
                                if ("1".equals(pv.getDemoType())) {
                                    chapter.setDomeType("1");
                                    break;
                                }
                            }
                        }
                    }
                    chapter.setPointVideos(pointVideos);
                    // With isfilterdown, chapters whose point list is null or empty are left out,
                    // so the result can be an empty list. Without it every chapter is kept, even
                    // one with a null point list.
                    if (isfilterdown) {
                        if (pointVideos != null && pointVideos.size() > 0) {
                            chapters.add(chapter);
                        }
                    } else {
                        chapters.add(chapter);
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return chapters;
    }
}
