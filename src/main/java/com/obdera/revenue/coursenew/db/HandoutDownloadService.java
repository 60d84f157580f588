/*
 * Keeps local records of downloadable handout files, split into chapter rows and section rows,
 * plus a per-course display setting, in three tables reached through the CourseDbHelper singleton.
 * Each method is static and opens its own query or write. Reads turn cursor rows into
 * HandoutChapterBean or HandoutSectionBean through two private mappers, and the chapter list runs
 * one extra section query for each chapter. Writes are upserts: an update on the row's key
 * columns, followed by an insert when no row changed. A refresh marks rows stale with the reset
 * methods (updateFlag 0), re-marks every item it still has with the upserts (updateFlag 1), and
 * then removes rows still at 0 with the matching delete...Expired method, so those calls must run
 * in that order.
 */
package com.obdera.revenue.coursenew.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.download.DownloadFile;
import app.log.Logger2;

import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.database.CursorUtil;
import com.obdera.revenue.hlsplayer.entity.BaseHandoutBean;
import com.obdera.revenue.hlsplayer.entity.HandoutChapterBean;
import com.obdera.revenue.hlsplayer.entity.HandoutSectionBean;

import java.util.ArrayList;
import java.util.List;

public class HandoutDownloadService {

    private static final String TAG = HandoutDownloadService.class.getSimpleName();
    /**
     * Projection for chapter rows, with FROM and WHERE added by each query. The mapper looks
     * columns up by these names and skips any it cannot find, so a column missing here leaves that
     * bean field unset rather than failing. It has no cwareID column, so the chapter bean's
     * cwareID always comes from the caller.
     */
    private static final String HANDOUT_CHAPTER_QUERY_STR = "SELECT labelID, chapterID, chapterName, chapterOrder, downloadUrl, fileSize, openType, smallType, isNotify, isDownload, saveFileName";
    /**
     * Projection for section rows. It includes cwareID but has neither chapterID nor isNotify, so
     * a section bean's chapterID can only come from the caller's argument.
     */
    private static final String HANDOUT_SECTION_QUERY_STR = "SELECT labelID, cwareID, sectionID, sectionName, sectionOrder, downloadUrl, fileSize, openType, smallType, isDownload, saveFileName";
    /**
     * Projection read only by getHandoutShowChapter, which reads both columns by name.
     */
    private static final String HANDOUT_SETTING_QUERY_STR = "SELECT showChapter, showSection";

    /**
     * Removes the chapter rows in one user/cware/label/smallType scope whose updateFlag is still
     * 0, meaning no updateDownloadHandoutChapter call refreshed them after
     * resetHandoutChapterUpdateFlag. A result of zero or less is logged as failure, so a refresh
     * that left nothing stale is also logged that way.
     */
    public static void deleteHandoutChapterExpired(String uid, String cwareID, String labelID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareID)) {
            return;
        }

        // The trailing "0" binds to updateFlag, which limits the delete to rows no upsert has
        // touched since the reset.
        int rowId = CourseDbHelper.getInstance().delete("download_handout_chapter", //
                "userID=? AND cwareID=? AND labelID=? AND smallType=? AND updateFlag = ?",
                                                                     new String[]{
                                                                             StringUtil.stringNotNil(uid), //
                                                                             StringUtil.stringNotNil(cwareID), //
                                                                             StringUtil.stringNotNil(labelID), //
                                                                             String.valueOf(smallType), String.valueOf(0),});
        if (rowId <= 0) {
            Logger2.printDebug(TAG, "deleteHandoutChapterExpired failed ");
        } else {
            Logger2.printDebug(TAG, "deleteHandoutChapterExpired update success rows: " + rowId);
        }
    }

    /**
     * Deletes one section row, matched on all six key columns. labelId and chapterId may be empty
     * and are matched as bound, but uid, cwareId and sectionId are required. The method logs only
     * when a row was removed.
     */
    public static void deleteHandoutSection(String uid, String cwareId, String labelId, String chapterId, String sectionId, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareId) || TextUtils.isEmpty(sectionId)) {
            return;
        }
        sectionId = StringUtil.stringNotNil(sectionId);

        int rowId = CourseDbHelper.getInstance().delete("download_handout_section", //
                "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?",
                                                                     new String[]{uid, cwareId, StringUtil.stringNotNil(labelId), StringUtil.stringNotNil(chapterId), sectionId, String.valueOf(smallType)});
        if (rowId > 0) {
            Logger2.printDebug(TAG, "deleteHandoutSection cwareID: " + cwareId + " chapterID: " + chapterId + " sectionID: " + sectionId + " rows: " + rowId);
        }
    }

    /**
     * Section counterpart of deleteHandoutChapterExpired. chapterID is not in the filter, so stale
     * rows under every chapter of the course are removed in one statement.
     */
    public static void deleteHandoutSectionExpired(String uid, String cwareID, String labelID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareID)) {
            return;
        }

        int rowId = CourseDbHelper.getInstance().delete("download_handout_section", //
                "userID=? AND cwareID=? AND labelID=? AND smallType=? AND updateFlag = ?",
                                                                     new String[]{
                                                                             StringUtil.stringNotNil(uid), //
                                                                             StringUtil.stringNotNil(cwareID), //
                                                                             StringUtil.stringNotNil(labelID), //
                                                                             String.valueOf(smallType), String.valueOf(0),});
        if (rowId <= 0) {
            Logger2.printDebug(TAG, "deleteHandoutSectionExpired failed ");
        } else {
            Logger2.printDebug(TAG, "deleteHandoutSectionExpired update success rows: " + rowId);
        }
    }

    /**
     * Label-scoped expiry for section rows. cwareID is not in the filter, so it covers every
     * course stored under the label, and it requires labelID instead of cwareID. Only rows left at
     * updateFlag 0 by resetSmartSectionUpdateFlag are removed.
     */
    public static void deleteSmartSectionExpired(String uid, String labelID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(labelID)) {
            return;
        }

        int rowId = CourseDbHelper.getInstance().delete("download_handout_section", //
                "userID=? AND labelID=? AND smallType=? AND updateFlag = ?",
                                                                     new String[]{
                                                                             StringUtil.stringNotNil(uid), //
                                                                             StringUtil.stringNotNil(labelID), //
                                                                             String.valueOf(smallType), String.valueOf(0),});
        if (rowId <= 0) {
            Logger2.debug(TAG, "deleteSmartSectionExpired failed ");
        } else {
            Logger2.debug(TAG, "deleteSmartSectionExpired update success rows: " + rowId);
        }
    }

    /**
     * 从数据库查询章节讲义列表,并为每个章节填充二级目录
     *
     * @param uid      uid
     * @param cwareID  cwareID
     * @param labelID  labelID
     * @param smallType smallType
     * @return list handoutChapterBean
     */
    public static List<HandoutChapterBean> getDownloadHandoutChapterList(String uid, String cwareID, String labelID, int smallType) {
        // Returns null rather than an empty list when uid or cwareID is empty, so a caller can
        // tell bad input apart from a query that found nothing.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareID)) {
            Logger2.printDebug(TAG, "getDownloadHandoutChapterList userID or cwareID is empty");
            return null;
        }

        List<HandoutChapterBean> chapterList = new ArrayList<>();
        String[] args = new String[]{uid, cwareID, StringUtil.stringNotNil(labelID), String.valueOf(smallType)};
        String sql = HANDOUT_CHAPTER_QUERY_STR + " FROM download_handout_chapter" + //
                " WHERE userID = ? AND cwareID = ? AND labelID=? AND smallType=?" + //
                " ORDER BY chapterOrder DESC";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                // The mapper returns null only for a null cursor, so inside this loop every row
                // gives a bean, even one only partly filled after a read error.
                HandoutChapterBean chapterBean = getHandoutChapterFromCursor(cwareID, labelID, cursor);
                if (chapterBean == null) {
                    continue;
                }
                // The bean goes into the list before its sections are loaded. setChapters below
                // changes the same object, so the sections still show up in the returned list.
                chapterList.add(chapterBean);
                // 获取二级目录
                List<HandoutSectionBean> sectionList = getHandoutSectionList(uid, cwareID, labelID, chapterBean.getSmallListID(), smallType);
                chapterBean.setChapters(sectionList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on both the normal and the exception path.
            CursorUtil.close(cursor);
        }

        return chapterList;
    }

    /**
     * 查询目录所对应的讲义信息
     *
     * @param uid      uid
     * @param courseID cwareID
     * @param labelID  labelID
     * @param chapterID 章节ID
     * @param smallType smallType
     * @return HandoutChapterBean
     */
    public static HandoutChapterBean getHandoutChapter(String uid, String courseID, String labelID, String chapterID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(courseID)) {
            Logger2.debug(TAG, "getHandoutChapter userID or cwareID is empty");
            return null;
        }

        HandoutChapterBean chapterBean = null;
        String[] args = new String[]{uid, courseID, StringUtil.stringNotNil(labelID), StringUtil.stringNotNil(chapterID), String.valueOf(smallType),};
        String sql = HANDOUT_CHAPTER_QUERY_STR + " FROM download_handout_chapter" + //
                " WHERE userID = ? AND cwareID = ? AND labelID=? AND chapterID=? AND smallType=?" + //
                " ORDER BY chapterOrder DESC";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            // Every matching row overwrites chapterBean, so the last one wins. With the DESC
            // order, if several rows shared the key, the result would be the one with the lowest
            // chapterOrder.
            while (cursor.moveToNext()) {
                chapterBean = getHandoutChapterFromCursor(courseID, labelID, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return chapterBean;
    }

    /**
     * 从获取到的cursor对象中获取HandoutChapterBean
     *
     * @param cwareID 课件ID
     * @param labelID labelID,为空时从cursor中读取
     * @param cursor 分章节讲义信息cursor
     * @return HandoutChapterBean
     */
    private static HandoutChapterBean getHandoutChapterFromCursor(String cwareID, String labelID, Cursor cursor) {
        // Returns null only for a null cursor. Otherwise it always returns a bean; an exception
        // part-way through leaves the fields set so far and the rest at their defaults.
        if (cursor == null) {
            return null;
        }
        HandoutChapterBean chapterBean = new HandoutChapterBean();
        try {
            // The chapter projection has no cwareID column, so the caller's value is stored as
            // given, even when it is empty.
            chapterBean.setCwareID(cwareID);
            // An empty labelID argument falls back to the row's labelID column. Any other value is
            // used as is, even if it differs from the stored one.
            if (TextUtils.isEmpty(labelID)) {
                int labelIndex = cursor.getColumnIndex("labelID");
                if (labelIndex >= 0) {
                    chapterBean.setLabelID(cursor.getString(labelIndex));
                }
            } else {
                chapterBean.setLabelID(labelID);
            }

            int chapterIdIndex = cursor.getColumnIndex("chapterID");
            if (chapterIdIndex >= 0) {
                // chapterID goes into smallListID. The update methods later read it back as the
                // chapterID key, so this field must survive unchanged for writes to find the row.
                chapterBean.setSmallListID(cursor.getString(chapterIdIndex));
            }
            int chapterNameIndex = cursor.getColumnIndex("chapterName");
            if (chapterNameIndex >= 0) {
                chapterBean.setSmallListName(cursor.getString(chapterNameIndex));
            }
            int chapterOrderIndex = cursor.getColumnIndex("chapterOrder");
            if (chapterOrderIndex >= 0) {
                chapterBean.setSmallOrder(cursor.getInt(chapterOrderIndex));
            }
            int downloadUrlIndex = cursor.getColumnIndex("downloadUrl");
            if (downloadUrlIndex >= 0) {
                // The stored downloadUrl is kept in the JiangIiFile field. The upsert writes that
                // same field back to downloadUrl, and fileSize round-trips the same way through
                // JiangIiFilebyte.
                chapterBean.setJiangIiFile(cursor.getString(downloadUrlIndex));
            }
            int fileSizeIndex = cursor.getColumnIndex("fileSize");
            if (fileSizeIndex >= 0) {
                chapterBean.setJiangIiFilebyte(cursor.getLong(fileSizeIndex));
            }
            int openTypeIndex = cursor.getColumnIndex("openType");
            if (openTypeIndex >= 0) {
                chapterBean.setOpenType(cursor.getString(openTypeIndex));
            }
            int smallTypeIndex = cursor.getColumnIndex("smallType");
            if (smallTypeIndex >= 0) {
                chapterBean.setSmallType(cursor.getInt(smallTypeIndex));
            }
            int downloadStatusIndex = cursor.getColumnIndex("isDownload");
            if (downloadStatusIndex >= 0) {
                // Keeps the raw isDownload string and also derives a numeric status. Only the
                // exact text "1" gives 1, so "1" becomes 1, while "2", "" or a NULL column
                // (getString returns null) all become 0.
                chapterBean.setIsDownload(cursor.getString(downloadStatusIndex));
                chapterBean.setDownloadStatus(TextUtils.equals("1", chapterBean.getIsDownload()) ? 1 : 0);
            }
            int notifyIndex = cursor.getColumnIndex("isNotify");
            if (notifyIndex >= 0) {
                String isNotify = cursor.getString(notifyIndex);
                // Normalises isNotify to "1" or "0". Any stored value other than "1", NULL
                // included, reads back as "0".
                chapterBean.setIsNotify(TextUtils.equals(String.valueOf(1), isNotify) ? String.valueOf(1) : String.valueOf(0));
            }

            int saveFileNameIndex = cursor.getColumnIndex("saveFileName");
            if (saveFileNameIndex >= 0) {
                chapterBean.setSaveFileName(cursor.getString(saveFileNameIndex));
                // A display file name is derived from the saved path only when the path is
                // non-empty. Otherwise fileName stays unset on the bean.
                if (!TextUtils.isEmpty(chapterBean.getSaveFileName())) {
                    String filePath = chapterBean.getSaveFileName();
                    String fileName = FileUtil.getFileName(filePath);
                    chapterBean.setFileName(fileName);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chapterBean;
    }

    /**
     * 从数据库查询章节下的二级目录讲义列表
     *
     * @param uid       uid
     * @param cwareID   cwareID
     * @param labelID   labelID
     * @param chapterID 章节ID
     * @param smallType smallType
     * @return handoutSectionBean list
     */
    public static List<HandoutSectionBean> getHandoutSectionList(String uid, String cwareID, String labelID, String chapterID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareID)) {
            Logger2.printDebug(TAG, "getHandoutSectionList userID or cwareID or chapterID is empty");
            return null;
        }

        List<HandoutSectionBean> sectionList = new ArrayList<>();
        String[] args = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(cwareID), StringUtil.stringNotNil(labelID),
                                     StringUtil.stringNotNil(chapterID), String.valueOf(smallType),};
        String sql = HANDOUT_SECTION_QUERY_STR + " FROM download_handout_section" + //
                " WHERE userID = ? AND cwareID = ? AND labelID=? AND chapterID = ? AND smallType=?" + //
                " ORDER BY sectionOrder ASC";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                // chapterID is handed to the mapper because the section projection has no
                // chapterID column to read it from.
                HandoutSectionBean sectionBean = getHandoutSectionFromCursor(cwareID, labelID, chapterID, cursor);
                if (sectionBean != null) {
                    sectionList.add(sectionBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        return sectionList;
    }

    /**
     * 查询目录所对应讲义信息
     *
     * @param uid      用户id
     * @param courseID 课件id
     * @param labelID  labelID
     * @return 目录所对应讲义信息
     */
    public static HandoutSectionBean getHandoutSection(String uid, String courseID, String labelID, String chapterID, String sectionID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(courseID)) {
            Logger2.printDebug(TAG, "getHandoutSectionList userID or cwareID or chapterID is empty");
            return null;
        }
        HandoutSectionBean sectionBean = null;
        String[] args = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(courseID), StringUtil.stringNotNil(labelID),
                                     StringUtil.stringNotNil(chapterID), StringUtil.stringNotNil(sectionID), String.valueOf(smallType),};
        String sql = HANDOUT_SECTION_QUERY_STR + " FROM download_handout_section" + //
                " WHERE userID = ? AND cwareID = ? AND labelID=? AND chapterID = ? AND sectionID = ? AND smallType=?" + //
                " ORDER BY sectionOrder ASC";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            // Only the first row is mapped. If several rows shared the key, the one with the
            // lowest sectionOrder would be returned.
            if (cursor.moveToNext()) {
                sectionBean = getHandoutSectionFromCursor(courseID, labelID, chapterID, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return sectionBean;
    }

    /**
     * 从获取到的cursor对象中获取HandoutSectionBean
     *
     * @param cwareID   cwareID
     * @param labelID   labelID
     * @param chapterID 章节ID
     * @param cursor    二级目录讲义信息cursor
     * @return HandoutSectionBean
     */
    private static HandoutSectionBean getHandoutSectionFromCursor(String cwareID, String labelID, String chapterID, Cursor cursor) {
        // Returns null only for a null cursor. Otherwise it returns a bean, partly filled if a
        // column read throws.
        if (cursor == null) {
            return null;
        }
        HandoutSectionBean sectionBean = new HandoutSectionBean();
        try {
            // A non-empty cwareID argument wins. An empty one makes the mapper read cwareID from
            // the row, which the smart lookups depend on because they pass "".
            if (!TextUtils.isEmpty(cwareID)) {
                sectionBean.setCwareID(cwareID);
            } else {
                int cwareIDIndex = cursor.getColumnIndex("cwareID");
                if (cwareIDIndex >= 0) {
                    sectionBean.setCwareID(cursor.getString(cwareIDIndex));
                }
            }

            // Stored straight from the argument with no cursor fallback. Callers that pass "" get
            // a bean whose chapterID is "".
            sectionBean.setChapterID(chapterID);
            if (!TextUtils.isEmpty(labelID)) {
                sectionBean.setLabelID(labelID);
            } else {
                int labelIDIndex = cursor.getColumnIndex("labelID");
                if (labelIDIndex >= 0) {
                    sectionBean.setLabelID(cursor.getString(labelIDIndex));
                }
            }
            int sectionIdIndex = cursor.getColumnIndex("sectionID");
            if (sectionIdIndex >= 0) {
                // The section ID is passed through StringUtil.stringNotNil before it becomes
                // smallListID, the field the section update methods bind as sectionID.
                sectionBean.setSmallListID(StringUtil.stringNotNil(cursor.getString(sectionIdIndex)));
            }
            int sectionNameIndex = cursor.getColumnIndex("sectionName");
            if (sectionNameIndex >= 0) {
                sectionBean.setSmallListName(cursor.getString(sectionNameIndex));
            }
            int sectionOrderIndex = cursor.getColumnIndex("sectionOrder");
            if (sectionOrderIndex >= 0) {
                sectionBean.setSmallOrder(cursor.getInt(sectionOrderIndex));
            }
            int downloadUrlIndex = cursor.getColumnIndex("downloadUrl");
            if (downloadUrlIndex >= 0) {
                sectionBean.setJiangIiFile(cursor.getString(downloadUrlIndex));
            }
            int fileSizeIndex = cursor.getColumnIndex("fileSize");
            if (fileSizeIndex >= 0) {
                sectionBean.setJiangIiFilebyte(cursor.getLong(fileSizeIndex));
            }
            int openTypeIndex = cursor.getColumnIndex("openType");
            if (openTypeIndex >= 0) {
                sectionBean.setOpenType(cursor.getString(openTypeIndex));
            }
            int smallTypeIndex = cursor.getColumnIndex("smallType");
            if (smallTypeIndex >= 0) {
                sectionBean.setSmallType(cursor.getInt(smallTypeIndex));
            }
            int isDownloadIndex = cursor.getColumnIndex("isDownload");
            if (isDownloadIndex >= 0) {
                sectionBean.setIsDownload(cursor.getString(isDownloadIndex));
                // Same derivation as for chapters: only the exact text "1" gives status 1, and
                // anything else, NULL included, gives 0.
                sectionBean.setDownloadStatus(TextUtils.equals("1", sectionBean.getIsDownload()) ? 1 : 0);
            }
            int saveFileNameIndex = cursor.getColumnIndex("saveFileName");
            if (saveFileNameIndex >= 0) {
                // Unlike the chapter mapper, this one stores only the saved path and derives no
                // file name from it.
                sectionBean.setSaveFileName(cursor.getString(saveFileNameIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionBean;
    }

    /**
     * Finds one section by label, course and section, without chapterID. The bound values follow
     * the WHERE order (userID, labelID, cwareID, sectionID, smallType), which differs from the
     * parameter order. It requires uid and labelId and returns null otherwise.
     */
    public static HandoutSectionBean getSmartHandoutSection(String uid, String labelId, String courseId, String sectionId, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(labelId)) {
            return null;
        }

        HandoutSectionBean sectionBean = null;
        String[] args = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(labelId), StringUtil.stringNotNil(courseId), StringUtil.stringNotNil(sectionId), String.valueOf(smallType),};
        String sql = HANDOUT_SECTION_QUERY_STR + " FROM download_handout_section" + //
                " WHERE userID=? AND labelID=? AND cwareID = ? AND sectionID = ? AND smallType=?" + //
                " ORDER BY sectionOrder ASC";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            if (cursor.moveToNext()) {
                // Passing "" for cwareID makes the mapper read cwareID from the row. Passing ""
                // for chapterID leaves the returned bean with an empty chapterID.
                sectionBean = getHandoutSectionFromCursor("", labelId, "", cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return sectionBean;
    }

    /**
     * 从数据库中获取查询二级目录列表(同步)
     *
     * @param uid       uid
     * @param labelID   labelID
     * @param smallType smallType
     * @return 二级目录list
     */
    public static List<HandoutSectionBean> getSmartHandoutSectionList(String uid, String labelID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(labelID)) {
            Logger2.debug(TAG, "getSmartHandoutSectionList uid or courseID is empty");
            return null;
        }

        List<HandoutSectionBean> sectionList = new ArrayList<>();
        String[] args = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(labelID), String.valueOf(smallType),};
        String sql = HANDOUT_SECTION_QUERY_STR + " FROM download_handout_section" + //
                " WHERE userID = ? AND labelID=? AND smallType=?" + //
                " ORDER BY sectionOrder ASC";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                // Same "" arguments as getSmartHandoutSection, so each bean gets cwareID from its
                // row and an empty chapterID.
                HandoutSectionBean sectionBean = getHandoutSectionFromCursor("", labelID, "", cursor);
                if (sectionBean != null) {
                    sectionList.add(sectionBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        return sectionList;
    }

    /**
     * Returns true when at least one section row under the label still has updateFlag 0, which is
     * the set deleteSmartSectionExpired would remove. It returns false on empty input, when there
     * are no such rows, and when the query throws. Only the row count is used, not the selected
     * columns.
     */
    public static boolean querySmartSectionExpired(String uid, String labelID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(labelID)) {
            Logger2.debug(TAG, "getSmartHandoutSectionList uid or courseID is empty");
            return false;
        }

        boolean result = false;
        String[] args = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(labelID), String.valueOf(smallType), String.valueOf(0),};
        String sql = HANDOUT_SECTION_QUERY_STR + " FROM download_handout_section" + //
                " WHERE userID = ? AND labelID=? AND smallType=? AND updateFlag = ?" + //
                " ORDER BY sectionOrder ASC";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            // Counts rows without moving through them, so the result is true exactly when the
            // stale set is non-empty.
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        return result;
    }

    /**
     * First step of a chapter refresh: sets updateFlag to 0 on every chapter row in the scope.
     * Rows the following upserts do not rewrite stay at 0, and deleteHandoutChapterExpired removes
     * them.
     */
    public static void resetHandoutChapterUpdateFlag(String uid, String cwareID, String labelID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareID)) {
            return;
        }

        String[] selectionArgs = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(cwareID), StringUtil.stringNotNil(labelID), String.valueOf(smallType),};
        ContentValues values = new ContentValues();
        values.put("updateFlag", 0);
        int rowId = CourseDbHelper.getInstance().update("download_handout_chapter", values,//
                "userID=? AND cwareID=? AND labelID=? AND smallType=?", selectionArgs);

        if (rowId <= 0) {
            Logger2.printDebug(TAG, "resetHandoutChapterUpdateFlag failed ");
        } else {
            Logger2.printDebug(TAG, "resetHandoutChapterUpdateFlag update success rowid: " + rowId);
        }
    }

    /**
     * Section counterpart of the chapter reset, with one exception. Rows whose sectionID starts
     * with '@' are left out, so they keep their current flag. deleteHandoutSectionExpired removes
     * such a row only if its flag was already 0.
     */
    public static void resetHandoutSectionUpdateFlag(String uid, String cwareID, String labelID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareID)) {
            return;
        }

        String[] selectionArgs = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(cwareID), StringUtil.stringNotNil(labelID), String.valueOf(smallType),};
        ContentValues values = new ContentValues();
        values.put("updateFlag", 0);
        int rowId = CourseDbHelper.getInstance().update("download_handout_section", values,//
                "userID=? AND cwareID=? AND labelID=? AND smallType=? AND sectionID NOT LIKE '@%'", selectionArgs);

        if (rowId <= 0) {
            Logger2.printDebug(TAG, "resetHandoutSectionUpdateFlag failed ");
        } else {
            Logger2.printDebug(TAG, "resetHandoutSectionUpdateFlag update success rowid: " + rowId);
        }
    }

    /**
     * Label-scoped reset used before deleteSmartSectionExpired. It spans every course under the
     * label and skips '@'-prefixed section IDs in the same way.
     */
    public static void resetSmartSectionUpdateFlag(String uid, String labelID, int smallType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(labelID)) {
            return;
        }

        String[] selectionArgs = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(labelID), String.valueOf(smallType),};
        ContentValues values = new ContentValues();
        values.put("updateFlag", 0);
        int rowId = CourseDbHelper.getInstance().update("download_handout_section", values,//
                "userID=? AND labelID=? AND smallType=? AND sectionID NOT LIKE '@%'", selectionArgs);

        if (rowId <= 0) {
            Logger2.debug(TAG, "resetSmartSectionUpdateFlag failed ");
        } else {
            Logger2.debug(TAG, "resetSmartSectionUpdateFlag update success rowid: " + rowId);
        }
    }

    /**
     * Writes isNotify exactly as given, with no normalisation. The chapter mapper reads back any
     * value other than "1" as "0". Nothing is inserted when no row matches; that case is only
     * logged.
     */
    public static void updateChapterDownloadNotifyStatus(String uid, String cwareID, String labelID, String chapterID, int smallType, String isNotify) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareID) || TextUtils.isEmpty(chapterID) || TextUtils.isEmpty(isNotify)) {
            return;
        }
        String[] updateArgs = new String[]{uid, StringUtil.stringNotNil(cwareID), StringUtil.stringNotNil(labelID), StringUtil.stringNotNil(chapterID), String.valueOf(smallType)};
        ContentValues values = new ContentValues();
        values.put("isNotify", isNotify);
        int handoutRow = CourseDbHelper.getInstance().update("download_handout_chapter", values,//
                "userID = ? AND cwareID = ? AND labelID = ?  AND chapterID = ? AND smallType=?", updateArgs);

        if (handoutRow <= 0) {
            Logger2.printDebug(TAG, "updateChapterDownloadNotifyStatus failed");
        } else {
            Logger2.printDebug(TAG, "updateChapterDownloadNotifyStatus update success rowid: " + handoutRow);
        }
    }

    /**
     * 更新章节讲义下载状态
     *
     * @param uid             uid
     * @param handoutBean     讲义章节信息
     * @param downloadStatus  下载状态
     */
    private static void updateChapterDownloadStatus(String uid, HandoutChapterBean handoutBean, String downloadStatus) {
        if (TextUtils.isEmpty(uid) || handoutBean == null || TextUtils.isEmpty(downloadStatus)) {
            return;
        }

        String[] updateArgs = new String[]{uid, StringUtil.stringNotNil(handoutBean.getCwareID()), StringUtil.stringNotNil(handoutBean.getLabelID()), StringUtil.stringNotNil(handoutBean.getSmallListID()),
                String.valueOf(handoutBean.getSmallType())};
        ContentValues values = new ContentValues();
        values.put("isDownload", downloadStatus);
        int handoutRow = CourseDbHelper.getInstance().update("download_handout_chapter", values,//
                "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND smallType=?", updateArgs);

        if (handoutRow <= 0) {
            Logger2.printDebug(TAG, "updateChapterDownloadStatus failed");
        } else {
            Logger2.printDebug(TAG, "updateChapterDownloadStatus update success rowid: " + handoutRow);
        }
    }

    /**
     * 更新handout表
     *
     * @param uid          uid
     * @param handoutChapterBean handoutChapterBean
     */
    public static void updateDownloadHandoutChapter(String uid, HandoutChapterBean handoutChapterBean) {
        // Upsert for a chapter row. cwareID and smallListID must be non-empty, while labelID may
        // be empty and is then matched and stored through stringNotNil.
        if (TextUtils.isEmpty(uid) || null == handoutChapterBean || TextUtils.isEmpty(handoutChapterBean.getCwareID()) || TextUtils.isEmpty(handoutChapterBean.getSmallListID())) {
            Logger2.printDebug(TAG, "updateDownloadHandout handoutChapterBean is null pointer");
            return;
        }

        // The key binds smallListID as chapterID, which mirrors how the mapper fills that field,
        // so a bean read from this table updates its own row.
        String[] updateArgs = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(handoutChapterBean.getCwareID()), StringUtil.stringNotNil(handoutChapterBean.getLabelID()),
                StringUtil.stringNotNil(handoutChapterBean.getSmallListID()), String.valueOf(handoutChapterBean.getSmallType())};
        ContentValues values = new ContentValues();
        values.put("userID", StringUtil.stringNotNil(uid));
        values.put("cwareID", StringUtil.stringNotNil(handoutChapterBean.getCwareID()));
        values.put("labelID", StringUtil.stringNotNil(handoutChapterBean.getLabelID()));
        values.put("chapterID", StringUtil.stringNotNil(handoutChapterBean.getSmallListID()));
        values.put("chapterName", StringUtil.stringNotNil(handoutChapterBean.getSmallListName()));
        values.put("chapterOrder", handoutChapterBean.getSmallOrder());
        values.put("downloadUrl", StringUtil.stringNotNil(handoutChapterBean.getJiangIiFile()));
        values.put("fileSize", handoutChapterBean.getJiangIiFilebyte());
        values.put("smallType", handoutChapterBean.getSmallType());
        values.put("openType", StringUtil.stringNotNil(handoutChapterBean.getOpenType()));
        // Marks the row as refreshed, so deleteHandoutChapterExpired keeps it after a
        // resetHandoutChapterUpdateFlag.
        values.put("updateFlag", 1);

        // saveFileName, isDownload and isNotify are written only when the bean carries a value.
        // Re-saving fresh metadata without them therefore keeps the stored download path and
        // status of an existing row.
        if (!TextUtils.isEmpty(handoutChapterBean.getSaveFileName())) {
            values.put("saveFileName", handoutChapterBean.getSaveFileName());
        }

        if (!TextUtils.isEmpty(handoutChapterBean.getIsDownload())) {
            values.put("isDownload", handoutChapterBean.getIsDownload());
        }
        if (!TextUtils.isEmpty(handoutChapterBean.getIsNotify())) {
            values.put("isNotify", handoutChapterBean.getIsNotify());
        }

        int handoutRow = CourseDbHelper.getInstance().update("download_handout_chapter", values,//
                "userID=? AND cwareID=? AND labelID=? AND chapterID=? AND smallType=?", updateArgs);

        // When the update changed no row, the same values are inserted, key columns included, with
        // "0" filled in for a missing isDownload or isNotify. For example, a new chapter with
        // isDownload null is stored as "0", which the mapper then reads as downloadStatus 0.
        if (handoutRow <= 0) {

            // 如果不存在 则插入
            if (TextUtils.isEmpty(handoutChapterBean.getIsDownload())) {
                values.put("isDownload", "0");
            }
            if (TextUtils.isEmpty(handoutChapterBean.getIsNotify())) {
                values.put("isNotify", String.valueOf(0));
            }

            long rowID = CourseDbHelper.getInstance().insert("download_handout_chapter", null, values);

            if (rowID >= 0) {
                Logger2.printDebug(TAG, "updateDownloadHandout insert rowId: " + rowID);
            } else {
                Logger2.printDebug(TAG, "updateDownloadHandout insert error");
            }
        } else {
            Logger2.printDebug(TAG, "updateDownloadHandout update success rowid: " + handoutRow);
        }
    }

    /**
     * Upsert for a section row, keyed on user, cware, label, chapter, section and smallType.
     * cwareID and smallListID must be non-empty, and chapterID is part of the key, so a bean with
     * an empty chapterID only matches rows stored that way.
     */
    public static void updateDownloadHandoutSection(String uid, HandoutSectionBean handoutSectionBean) {
        if (null == handoutSectionBean || TextUtils.isEmpty(uid) || TextUtils.isEmpty(handoutSectionBean.getCwareID()) || TextUtils.isEmpty(handoutSectionBean.getSmallListID())) {
            Logger2.printDebug(TAG, "updateDownloadHandoutSection handoutSectionBean is null pointer");
            return;
        }

        String smallListID = StringUtil.stringNotNil(handoutSectionBean.getSmallListID());
        String[] updateArgs = new String[]{StringUtil.stringNotNil(uid), StringUtil.stringNotNil(handoutSectionBean.getCwareID()), StringUtil.stringNotNil(handoutSectionBean.getLabelID()),
                StringUtil.stringNotNil(handoutSectionBean.getChapterID()), smallListID, String.valueOf(handoutSectionBean.getSmallType())};
        ContentValues values = new ContentValues();
        values.put("userID", StringUtil.stringNotNil(uid));
        values.put("cwareID", StringUtil.stringNotNil(handoutSectionBean.getCwareID()));
        values.put("labelID", StringUtil.stringNotNil(handoutSectionBean.getLabelID()));
        values.put("chapterID", StringUtil.stringNotNil(handoutSectionBean.getChapterID()));
        values.put("sectionID", smallListID);
        values.put("sectionName", StringUtil.stringNotNil(handoutSectionBean.getSmallListName()));
        values.put("sectionOrder", handoutSectionBean.getSmallOrder());
        values.put("downloadUrl", StringUtil.stringNotNil(handoutSectionBean.getJiangIiFile()));
        values.put("fileSize", handoutSectionBean.getJiangIiFilebyte());
        values.put("smallType", handoutSectionBean.getSmallType());
        // Marks the row as refreshed, so the section expiry deletes keep it.
        values.put("updateFlag", 1);

        values.put("openType", StringUtil.stringNotNil(handoutSectionBean.getOpenType()));
        if (!TextUtils.isEmpty(handoutSectionBean.getSaveFileName())) {
            values.put("saveFileName", StringUtil.stringNotNil(handoutSectionBean.getSaveFileName()));
        }

        // isDownload is written only when present. Unlike the chapter upsert, the insert path
        // below adds no "0" default, so a new row gets whatever the table gives an omitted column.
        if (!TextUtils.isEmpty(handoutSectionBean.getIsDownload())) {
            values.put("isDownload", handoutSectionBean.getIsDownload());
        }

        int handoutRow = CourseDbHelper.getInstance().update("download_handout_section", values,//
                "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?", updateArgs);

        if (handoutRow <= 0) {
            long rowID = CourseDbHelper.getInstance().insert("download_handout_section", null, values);

            if (rowID >= 0) {
                Logger2.printDebug(TAG, "updateDownloadHandoutSection insert rowId: " + rowID);
            } else {
                Logger2.printDebug(TAG, "updateDownloadHandoutSection insert error");
            }
        } else {
            Logger2.printDebug(TAG, "updateDownloadHandoutSection update success rowid: " + handoutRow);
        }
    }

    /**
     * Sends the status write to the chapter or section writer by the runtime type of the download
     * file. Any other DownloadFile type is ignored without a log. Both writers only update
     * existing rows and never insert.
     */
    public static void updateDownloadStatus(String uid, DownloadFile downloadFile, String isDownload) {
        if (TextUtils.isEmpty(uid) || null == downloadFile || TextUtils.isEmpty(isDownload)) {
            return;
        }

        if (downloadFile instanceof HandoutChapterBean) {
            HandoutChapterBean handoutChapterBean = (HandoutChapterBean) downloadFile;
            updateChapterDownloadStatus(uid, handoutChapterBean, isDownload);
        } else if (downloadFile instanceof HandoutSectionBean) {
            HandoutSectionBean handoutSectionBean = (HandoutSectionBean) downloadFile;
            updateSectionDownloadStatus(uid, handoutSectionBean, isDownload);
        }
    }

    /**
     * Null, or a bean of any other subtype, fails both instanceof checks and does nothing.
     * Argument checks are left to the two writers.
     */
    public static void updateDownloadUrl(String uid, BaseHandoutBean downloadFile, String downloadUrl) {
        if (downloadFile instanceof HandoutChapterBean) {
            updateHandoutChapterDownloadUrl(uid, (HandoutChapterBean) downloadFile, downloadUrl);
        } else if (downloadFile instanceof HandoutSectionBean) {
            updateHandoutSectionDownloadUrl(uid, (HandoutSectionBean) downloadFile, downloadUrl);
        }
    }

    /**
     * Replaces the stored download URL of an existing chapter row. An empty downloadUrl makes the
     * method return early, so this path cannot clear the URL. Nothing is inserted when the key
     * matches nothing.
     */
    public static void updateHandoutChapterDownloadUrl(String uid, HandoutChapterBean handoutChapterBean, String downloadUrl) {
        if (null == handoutChapterBean || TextUtils.isEmpty(uid) || TextUtils.isEmpty(handoutChapterBean.getCwareID()) || TextUtils.isEmpty(handoutChapterBean.getSmallListID()) || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String[] updateArgs = new String[]{uid, StringUtil.stringNotNil(handoutChapterBean.getCwareID()), StringUtil.stringNotNil(handoutChapterBean.getLabelID()),
                StringUtil.stringNotNil(handoutChapterBean.getSmallListID()), String.valueOf(handoutChapterBean.getSmallType())};
        ContentValues values = new ContentValues();
        values.put("downloadUrl", StringUtil.stringNotNil(downloadUrl));
        int handoutRow = CourseDbHelper.getInstance().update("download_handout_chapter", values,//
                "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND smallType=?", updateArgs);

        if (handoutRow > 0) {
            Logger2.printDebug(TAG, "updateHandoutChapterDownloadUrl cwareID: " + handoutChapterBean.getCwareID() + " chapterID: "
                    + handoutChapterBean.getSmallListID() + " rows: " + handoutRow);
        } else {
            Logger2.printDebug(TAG, "updateHandoutChapterDownloadUrl cwareID: " + handoutChapterBean.getCwareID() + " chapterID: "
                    + handoutChapterBean.getSmallListID() + " failed. ");
        }
    }

    /**
     * Section counterpart of updateHandoutChapterDownloadUrl. The bean's chapterID is part of the
     * key, and an empty URL is ignored.
     */
    private static void updateHandoutSectionDownloadUrl(String uid, HandoutSectionBean handoutSectionBean, String downloadUrl) {
        if (null == handoutSectionBean || TextUtils.isEmpty(uid) || TextUtils.isEmpty(handoutSectionBean.getCwareID()) || TextUtils.isEmpty(handoutSectionBean.getSmallListID()) || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String smallListId = StringUtil.stringNotNil(handoutSectionBean.getSmallListID());
        String[] updateArgs = new String[]{uid, StringUtil.stringNotNil(handoutSectionBean.getCwareID()), StringUtil.stringNotNil(handoutSectionBean.getLabelID()),
                StringUtil.stringNotNil(handoutSectionBean.getChapterID()), smallListId, String.valueOf(handoutSectionBean.getSmallType())};
        ContentValues values = new ContentValues();
        values.put("downloadUrl", StringUtil.stringNotNil(downloadUrl));
        int handoutRow = CourseDbHelper.getInstance().update("download_handout_section", values,//
                "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?", updateArgs);

        if (handoutRow > 0) {
            Logger2.printDebug(TAG, "updateHandoutSectionDownloadUrl cwareID: " + handoutSectionBean.getCwareID() + " chapterID: "
                    + handoutSectionBean.getChapterID() + " sectionID: " + handoutSectionBean.getSmallListID() + " rows: " + handoutRow);
        } else {
            Logger2.printDebug(TAG, "updateHandoutSectionDownloadUrl cwareID: " + handoutSectionBean.getCwareID() + " chapterID: "
                    + handoutSectionBean.getChapterID() + " sectionID: " + handoutSectionBean.getSmallListID() + " failed. ");
        }
    }

    /**
     * 保存讲义的章节、段落显示设置,不存在时插入
     *
     * @param userId      userId
     * @param cwareID     cwareID
     * @param showChapter showChapter
     * @param showSection showSection
     */
    public static void updateHandoutShowChapter(String userId, String cwareID, int showChapter, int showSection) {
        if (TextUtils.isEmpty(cwareID) || TextUtils.isEmpty(userId)) {
            Logger2.printDebug(TAG, "updateHandoutShowChapter cwareID or userID is empty");
            return;
        }

        // The setting is keyed by user and course only, so there is one row per pair, covering
        // every label and smallType.
        String[] updateArgs = new String[]{userId, cwareID};
        ContentValues values = new ContentValues();
        values.put("userID", userId);
        values.put("cwareID", cwareID);
        values.put("showChapter", showChapter);
        values.put("showSection", showSection);
        int handoutRow = CourseDbHelper.getInstance().update("download_handout_setting", values, //
                "userID = ? and cwareID = ?",
                                                             updateArgs);

        // Insert is attempted only when the update changed no row, and it reuses the same values,
        // which include both key columns.
        if (handoutRow <= 0) {
            // 如果不存在 则插入
            long rowID = CourseDbHelper.getInstance().insert("download_handout_setting", null, values);

            if (rowID >= 0) {
                Logger2.printDebug(TAG, "updateHandoutShowChapter insert rowId: " + rowID);
            } else {
                Logger2.printDebug(TAG, "updateHandoutShowChapter insert error");
            }
        }

    }

    /**
     * Sets isDownload on an existing section row matched on all six key columns, with the bean's
     * smallListID as sectionID. Only updates and never inserts.
     */
    private static void updateSectionDownloadStatus(String uid, HandoutSectionBean sectionBean, String downloadStatus) {
        if (TextUtils.isEmpty(uid) || sectionBean == null || TextUtils.isEmpty(downloadStatus)) {
            return;
        }

        String[] updateArgs = new String[]{uid, StringUtil.stringNotNil(sectionBean.getCwareID()), StringUtil.stringNotNil(sectionBean.getLabelID()),
                StringUtil.stringNotNil(sectionBean.getChapterID()), StringUtil.stringNotNil(sectionBean.getSmallListID()), String.valueOf(sectionBean.getSmallType())};

        ContentValues values = new ContentValues();
        values.put("isDownload", downloadStatus);
        int handoutRow = CourseDbHelper.getInstance().update("download_handout_section", values,//
                "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?", updateArgs);

        if (handoutRow <= 0) {
            Logger2.printDebug(TAG, "updateSectionDownloadStatus failed");
        } else {
            Logger2.printDebug(TAG, "updateSectionDownloadStatus update success rowid: " + handoutRow);
        }
    }

    /**
     * 查询讲义的章节、段落显示设置
     *
     * @param userId userId
     * @param cwareID cwareID
     * @return int[]{showChapter, showSection}
     */
    public static int[] getHandoutShowChapter(String userId, String cwareID) {
        // {showChapter, showSection}. It stays {0, 0} for empty input, when no row exists, or when
        // the query throws.
        int[] showChapterInfo = new int[]{0, 0};
        if (TextUtils.isEmpty(cwareID) || TextUtils.isEmpty(userId)) {
            Logger2.printDebug(TAG, "getHandoutShowChapter cwareID or userID is empty");
            return showChapterInfo;
        }
        String[] args = new String[]{userId, cwareID};
        String sql = HANDOUT_SETTING_QUERY_STR + " FROM download_handout_setting" + //
                " WHERE userID = ? AND cwareID = ?";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            // Reads both columns by name, which works because the projection lists them. If
            // several rows matched, the last one read would win.
            while (cursor.moveToNext()) {
                showChapterInfo[0] = cursor.getInt(cursor.getColumnIndex("showChapter"));
                showChapterInfo[1] = cursor.getInt(cursor.getColumnIndex("showSection"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return showChapterInfo;
    }

    /**
     * 讲义是否已经下载过
     *
     * @param uid          uid
     * @param sectionBean 讲义信息
     * @return isDownload的值,参数为空时返回"0"
     */
    public static String getSectionDownloadStatus(String uid, HandoutSectionBean sectionBean) {
        // The return value depends on the path: "0" when uid or the bean is missing, "" when no
        // row matches or the query throws, and null when the stored column is NULL. Of these, only
        // the exact text "1" means downloaded.
        if (TextUtils.isEmpty(uid) || null == sectionBean) {
            return "0";
        }

        // The key is built from the bean with smallListID as sectionID. A bean from the smart
        // lookups has an empty chapterID, so it matches only rows stored with an empty chapterID.
        String[] args = new String[]{uid, StringUtil.stringNotNil(sectionBean.getCwareID()), StringUtil.stringNotNil(sectionBean.getLabelID()), StringUtil.stringNotNil(sectionBean.getChapterID()),
                StringUtil.stringNotNil(sectionBean.getSmallListID()), String.valueOf(sectionBean.getSmallType())};
        String sql = "SELECT isDownload FROM download_handout_section" + //
                " WHERE userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?";
        Cursor cursor = null;
        String isDownload = "";
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, args);
            if (null != cursor && cursor.moveToNext()) {
                int isDownloadIndex = cursor.getColumnIndex("isDownload");
                isDownload = cursor.getString(isDownloadIndex);
            }
        } catch (Exception e) {
            // Failures are logged through Logger2 here instead of printed, and the method then
            // returns the initial "".
            Logger2.error(TAG, e.getMessage());
        } finally {
            CursorUtil.close(cursor);
        }
        return isDownload;
    }
}
