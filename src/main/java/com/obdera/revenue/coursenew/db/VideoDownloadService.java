package com.obdera.revenue.coursenew.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.framework.database.CursorUtil;

import com.obdera.revenue.coursenew.entity.Video;

/**
 * Downloaded videos of a courseware (download_video and download_cware in acc_course.db): the
 * player asks whether a video is on the device, where, and until when its courseware may be kept.
 */
public class VideoDownloadService {

    /**
     * Copies the download row of this video in the given media type (0 video, 1 audio) onto the
     * video: status, path, sizes, definition and proxy flag. A video without a row is returned
     * unchanged (status 0).
     */
    public static Video getVideoDownloadStates(Video video, int downloadMode) {
        if (video == null || TextUtils.isEmpty(video.getVideoID()) || TextUtils.isEmpty(video.getCwID())) {
            return video;
        }
        String sql = "select isDownload, path, size, downloadSize, definitionType, isproxy, updateTime"
                + " from " + CourseDbProvider.TABLE_DOWNLOAD_VIDEO + " where cwID = ? and videoID = ? and type = ?";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql,
                    new String[]{video.getCwID(), video.getVideoID(), String.valueOf(downloadMode)});
            if (cursor != null && cursor.moveToFirst()) {
                video.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("isDownload")));
                video.setDownloadPath(cursor.getString(cursor.getColumnIndex("path")));
                video.setFileSize(cursor.getLong(cursor.getColumnIndex("size")));
                video.setDownloadSize(cursor.getLong(cursor.getColumnIndex("downloadSize")));
                video.setDefinitionType(cursor.getInt(cursor.getColumnIndex("definitionType")));
                video.setProxy(cursor.getString(cursor.getColumnIndex("isproxy")));
                video.setDownloadUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                video.setMediaType(downloadMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return video;
    }

    /**
     * True when the video's download in the given media type has finished.
     */
    public static boolean isVideoDownload(String videoID, String cwID, int downloadMode) {
        if (TextUtils.isEmpty(videoID) || TextUtils.isEmpty(cwID)) {
            return false;
        }
        String sql = "select isDownload from " + CourseDbProvider.TABLE_DOWNLOAD_VIDEO
                + " where cwID = ? and videoID = ? and type = ?";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql,
                    new String[]{cwID, videoID, String.valueOf(downloadMode)});
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            CursorUtil.close(cursor);
        }
    }

    /**
     * End date of a downloaded courseware, or "" when it is not downloaded or has none.
     */
    public static String selectEnddate(String cwID) {
        if (TextUtils.isEmpty(cwID)) {
            return "";
        }
        String sql = "select endDate from " + CourseDbProvider.TABLE_DOWNLOAD_CWARE + " where cwID = ?";
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[]{cwID});
            if (cursor != null && cursor.moveToFirst()) {
                String endDate = cursor.getString(0);
                return endDate == null ? "" : endDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return "";
    }
}
