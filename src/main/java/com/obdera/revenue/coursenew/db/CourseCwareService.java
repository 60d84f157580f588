/*
 * Caches per-user course section rows in the local course_cware table and reads them back as Cware
 * objects. insertCware updates the row matching user, course, cwID and root course ID, and inserts
 * one only if nothing matched; insertCwares runs a batch of these in one transaction. The list
 * queries append a FROM/WHERE clause to the shared CWARE_QUERY_STR column list and feed each row
 * to readCursorAndSaveCWare. That method maps columns with getCWareFromCursor and keeps a row only
 * if its specialflag is not 2 and its end date is empty, "null" or accepted by DateUtil.checkTime.
 * The remaining methods look up one column or test whether a row exists, all through the
 * CourseDbHelper singleton.
 */
package com.obdera.revenue.coursenew.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.framework.database.CursorUtil;
import com.obdera.framework.utils.DateUtil;
import com.obdera.revenue.coursenew.entity.Cware;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 储存课程章节/课件信息
 */
public class CourseCwareService {
    /**
     * String forms of the isFree flag, so they can be passed straight into query arguments such as
     * the isFree parameter of getCwaresByIsFree.
     */
    public static final String CWARE_ISFREE = "1";
    public static final String CWARE_ISNOTFREE = "0";
    /**
     * specialflag values; getCwareBySpecialflag always adds 4 and 7 as the second and third
     * alternatives next to the caller's flag.
     */
    public static final int CWARE_PAGE_SPECIAL_FLAG_1 = 1;
    public static final int CWARE_PAGE_SPECIAL_FLAG_4 = 4;
    public static final int CWARE_PAGE_SPECIAL_FLAG_7 = 7;
    /**
     * Select list shared by the list queries and getCwareByCwareId; callers append " from ...".
     * Every column here is written by insertCware. getCWareFromCursor looks columns up by name, so
     * a column dropped from this list leaves the matching Cware field at its default instead of
     * failing.
     */
    private static final String CWARE_QUERY_STR = "select cwID,courseid,cwareId,cwareUrl,cwareName,cwYear,cwClassName,teacherName,boardid,siteCourseid,cwareImg,mobileopen,enddate,downloadopen,progress,specialflag,isMobileClass,classOrder,courseOpenExplain,courseOpenState,mobileTitle,openTime,updateTime,homeShowYear,cwaretitle,zbflag,liveflag,zbcode,highClass,liveUrl,isExpr,productID,isFree,mcwareUrl,showProgress,cwareType,useful,cwName";

    /**
     * Converts text in Date.toString form ("EEE MMM dd HH:mm:ss z yyyy", US locale) to "yyyy-MM-dd
     * HH:mm:ss" in the device's default time zone. Null or empty input gives "". Text that fails
     * to parse comes back unchanged, because endDate is only reassigned after a successful parse
     * and the ParseException is swallowed.
     */
    public static String formatEndDate(String endDate){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            if (!TextUtils.isEmpty(endDate)) {
                String endDletim = "EEE MMM dd HH:mm:ss z yyyy";
                SimpleDateFormat format = new SimpleDateFormat(endDletim, Locale.US);
                Date date = format.parse(endDate);
                endDate = sdf.format(date);
            } else {
                endDate = "";
            }
        } catch (ParseException e) {
        }
        return endDate;
    }
    /**
     * 插入某门课某节课的用户信息
     *
     * @param cware 节包装对象
     * @param uid 用户ID
     * @param eduSubjectID 主修ID
     * @param courseEduID 根课程ID
     */
    public static void insertCware(Cware cware, String uid, String eduSubjectID, String courseEduID) {

        // Returns silently when any of the three is null; courseEduID is not checked here.
        if (cware == null || uid == null || eduSubjectID == null) {
            return;
        }

        // 如果要插入的章节包装类已经存在则更新，没有则插入
        // whereArgs: 用户UID、课程ID、节ID、根课程ID
        String[] whereArgs = new String[] {uid, eduSubjectID, cware.getCwID(), courseEduID};
        // The map holds the key columns (uid, courseid, cwID, cwarecourseid) as well as the data,
        // so the same map serves both the update and the fallback insert.
        ContentValues values = new ContentValues();

        values.put("cwareId", cware.getCwareID()); // 课件ID
        values.put("cwareName", cware.getCwareName()); // 课件名称
        values.put("cwID", cware.getCwID()); // 节ID
        values.put("cwareUrl", cware.getCwareUrl()); // 课件地址
        // When the cware has no update time, the current time from DateUtil.getString is stored.
        // studyTime on the next line takes the raw value, which may be empty.
        values.put("updateTime",
                TextUtils.isEmpty(cware.getUpdateTime()) ? DateUtil.getString(new Date()) : cware.getUpdateTime());   // 更新时间
        values.put("mobileopen", cware.getMobileOpen());
        values.put("uid", uid);
        values.put("courseid", eduSubjectID);
        values.put("studyTime", cware.getUpdateTime());
        // enddate is only put when non-empty, so an update with an empty end date leaves the
        // stored value in place instead of clearing it.
        if(!TextUtils.isEmpty(cware.getEnddate())) {
            values.put("enddate", formatEndDate(cware.getEnddate())); // 结束日期
        }

        values.put("downloadopen", cware.getDownloadOpen()); // 下载标记
        // Every upsert resets deleted to 0, and the readers keep rows with deleted < 3 or NULL, so
        // writing a section again makes it visible.
        values.put("deleted", 0);
        values.put("cwYear", cware.getYearName()); // 年份名称
        values.put("cwClassName", cware.getClassName()); // 班级名称
        values.put("teacherName", cware.getTeacherName()); // 老师名称
        values.put("boardid", cware.getBoardid());
        // siteCourseid is filled from getBoardid, the same value as boardid, so getSiteCourseid on
        // a row read back returns the board id.
        values.put("siteCourseid", cware.getBoardid()); // 站点课程编号
        values.put("cwareImg", cware.getCwareImg()); // 课件截图
        values.put("cwareClassID", cware.getCwareClassID()); // 班级ID
        // progress is stored as the double's string form, e.g. 0.5 becomes "0.5";
        // getCWareFromCursor reads it back with getDouble.
        values.put("progress", cware.getProgress() + "");
        values.put("specialflag", cware.getSpecialFlag());
        values.put("cwaretitle", cware.getCwTitle());
        values.put("isMobileClass", cware.getIsMobileClass());
        values.put("classOrder", cware.getClassOrder());
        values.put("courseOpenExplain", cware.getCourseOpenExplain());

        values.put("courseOpenState", cware.getCourseOpenState());

        values.put("openTime", cware.getOpenTime());

        values.put("mobileTitle", cware.getMobileTitle());

        values.put("homeShowYear", cware.getHomeShowYear());

        values.put("cwarecourseid", courseEduID);
        values.put("datNum", cware.getDatNum());
        values.put("queNum", cware.getQueNum());
        values.put("zbflag", cware.getZbFlag());
        values.put("zbstartTime", cware.getZbStartTime());
        values.put("liveflag", cware.getLivingFlag());
        values.put("zbcode", cware.getZbCode());
        values.put("highClass", cware.getHighClass());
        values.put("liveUrl", cware.getLiveUrl());
        // isExpr is written from getTy; isExprOpen tests this column for 1.
        values.put("isExpr", cware.getTy());
        values.put("productID", cware.getProductID());
        values.put("isFree", cware.getIsFree());
        values.put("mcwareUrl", cware.getMcwareUrl());
        values.put("showProgress", cware.getShowProgress());
        values.put("cwareType", cware.getCwareType());
        values.put("useful", cware.getUseful());
        values.put("cwName", cware.getCwName());

        // Update first. SQLite column names are case-insensitive, so courseId matches the courseid
        // column. If several rows share the key, all of them are overwritten.
        int count = CourseDbHelper.getInstance().update("course_cware", values,
                "uid = ? and courseId = ? and cwID = ? and cwarecourseid=?",
                whereArgs);

        // Zero updated rows means no row has this key yet, so the same values are inserted.
        // Outside insertCwares the update and insert are two separate statements.
        if (count <= 0) {
            CourseDbHelper.getInstance().insert("course_cware", null, values);
        }
    }

    /**
     * 插入某门课所有课的用户信息
     *
     * @param cwares 节包装列表
     * @param uid 用户ID
     * @param eduSubjectID 主修ID
     * @param courseEduID 根课程ID
     */
    public static void insertCwares(List<Cware> cwares, String uid, String eduSubjectID, String courseEduID) {
        // The transaction starts before the try. Any exception in the loop, including iterating a
        // null list, skips setTransactionSuccessful, so endTransaction rolls back the whole batch.
        CourseDbHelper.getInstance().getDB().beginTransaction();

        try {
            for (Cware cware : cwares) {
                if (cware != null) {
                    // A null uid or eduSubjectID makes every call return early, so the batch then
                    // commits with nothing written.
                    insertCware(cware, uid, eduSubjectID, courseEduID);
                }
            }
            CourseDbHelper.getInstance().getDB().setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CourseDbHelper.getInstance().getDB().endTransaction();
        }
    }

    /**
     *  检查指定用户的指定课程是否有指定 cwareId 课件
     * @param courseID 课程ID
     * @param cwareId 课件ID
     * @param uid 用户ID
     * @return
     */
    public static boolean isHasCware(String courseID, String cwareId, String uid) {
        // Existence test by row count across all of the user's rows for the course. A null cursor
        // or any exception gives false.
        Cursor cursor = null;
        try {
            String sql = "select cwID from course_cware where courseid =? and uid=? and cwareId=?";
            cursor = CourseDbHelper.getInstance().rawQuery(sql,
                    new String[] {courseID, uid, cwareId});
            if (cursor == null) {
                return false;
            } else {
                return cursor.getCount() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return false;
    }

    /**
     * 检查指定课程是否有过期打开标记
     *
     * @param courseID
     *            课程ID
     * @param uid
     *            用户ID
     * @return
     */
    public static boolean isExprOpen(String courseID, String uid) {
        // True when at least one of the user's rows for the course has isExpr equal to 1, passed
        // as the string "1". Errors give false.
        Cursor cursor = null;
        try {
            String sql = "select cwID from course_cware where courseid=? and uid=? and isExpr=?";
            cursor = CourseDbHelper.getInstance().rawQuery(sql,
                    new String[] {courseID, uid, String.valueOf(1)});
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return false;
    }

    /**
     * 删除某门课某个用户的所有节信息
     *
     * @param uid 用户ID
     * @param eduSubjectID 主修ID
     */
    public static void clearUserCware(String uid, String eduSubjectID) {
        // The statement is built by string concatenation, with each value quoted by
        // sqlEscapeString. String.valueOf turns a null argument into the text "null", so the
        // delete then matches that literal. It removes rows whatever their cwarecourseid or
        // deleted value.
        CourseDbHelper.getInstance().execSQL("delete from course_cware where uid="
                + DatabaseUtils.sqlEscapeString(String.valueOf(uid))
                + " and courseid=" + DatabaseUtils.sqlEscapeString(String.valueOf(eduSubjectID)));
    }

    /**
     * 获取某门课程下的所有节（去重）
     *
     * @param eduSubjectID 主修ID
     * @param uid 用户ID
     * @return
     */
    public static List<Cware> getCware(String eduSubjectID, String uid) {
        // Rows are grouped by cwId and cwarecourseid so that each section appears once per root
        // course. Rows with deleted >= 3 are excluded, and groups are ordered by _id. SQLite does
        // not specify which row of a group supplies the other columns.
        ArrayList<Cware> cwareList = new ArrayList<Cware>();

        Cursor cursor = null;
        String sql = CWARE_QUERY_STR + " from course_cware where "
                + "courseid =? and uid=?"
                + " and  (deleted<3 or deleted is null)"
                + " group by cwId , cwarecourseid"
                + " order by _id asc";// 获取对于的课程信息

        try {
            String[] whereArgs = new String[] {eduSubjectID, uid};
            cursor = CourseDbHelper.getInstance().rawQuery(sql, whereArgs);

            // A null cursor throws here and is caught, so any failure returns the list built so
            // far, possibly empty.
            while (cursor.moveToNext()) {
                // 解析课程的每一节课信息
                readCursorAndSaveCWare(cwareList, cursor, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        return cwareList;
    }

    /**
     * 获取某门课某章下的，节包装列表对象，去除重复的。
     *
     * @param courseEduID
     * @param cwareCwId 章包装ID
     * @param uid
     * @param cwareSpecialFlag
     * @return 节包装列表对象
     */
    public static List<Cware> getCwareBySpecialflag(String courseEduID, String cwareCwId, String uid, String cwareSpecialFlag) {
        // The first argument is matched against courseid and the second against cwarecourseid.
        // specialflag may equal the caller's value, 4 or 7; for example, passing "1" returns rows
        // flagged 1, 4 or 7. Rows flagged 2 match if "2" is passed, but readCursorAndSaveCWare
        // then drops them.
        ArrayList<Cware> cwareList = new ArrayList<Cware>();
        String sql = CWARE_QUERY_STR
                + " from course_cware"
                + " where courseid"
                + " =? and cwarecourseid = ? and uid"
                + "=? and (specialflag = ? or specialflag = ? or specialflag = ?)" +
                " and  (deleted"
                + "<3 or deleted is null)"
                + " group by cwID , cwarecourseid"
                + " order by _id asc";// 获取对于的课程信息
        Cursor cursor = null;
        try {
            String[] whereArgs = new String[] {courseEduID, cwareCwId, uid, cwareSpecialFlag, String.valueOf(CWARE_PAGE_SPECIAL_FLAG_4), String.valueOf(CWARE_PAGE_SPECIAL_FLAG_7)};
            cursor = CourseDbHelper.getInstance().rawQuery(sql, whereArgs);
            while (cursor.moveToNext()) {
                readCursorAndSaveCWare(cwareList, cursor, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        return cwareList;
    }

    /**
     * Unlike the other list queries there is no GROUP BY and no deleted filter. Duplicate cwID
     * rows, and rows with deleted >= 3, are returned in _id order.
     */
    public static List<Cware> getCwaresByIsFree(String eduSubjectID, String uid, String isFree, String courseEduID) {
        ArrayList<Cware> cwareList = new ArrayList<Cware>();
        String sql = CWARE_QUERY_STR + " from course_cware where "
                + "courseid =? and uid=?"
                + " and isFree=?"
                + " and cwarecourseid = ?" + " order by _id asc";// 获取对于的课程信息
        Cursor cursor = null;

        try {
            String[] whereArgs = new String[] {eduSubjectID, uid, isFree, courseEduID};
            cursor = CourseDbHelper.getInstance().rawQuery(sql, whereArgs);
            while (cursor.moveToNext()) {
                readCursorAndSaveCWare(cwareList, cursor, false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        return cwareList;

    }

    /**
     * 按 specialflag 获取某门课下的，节包装列表对象，去除重复的。
     *
     * @param courseEduID 课程ID
     * @param uid 用户ID
     * @param specialFlag 节的 specialflag 值
     * @return 节包装列表对象
     */
    public static List<Cware> getVideoCwareBySpecialflag(String courseEduID, String uid, String specialFlag) {

        // Exact specialflag match across all of the user's root courses for the course,
        // deduplicated like getCware. Passing "2" always gives an empty list, because the reader
        // discards flag-2 rows.
        ArrayList<Cware> cwareList = new ArrayList<Cware>();
        Cursor cursor = null;
        String sql = CWARE_QUERY_STR + " from course_cware where "
                + "courseid =? and uid=?"
                + " and specialflag = ? and  (deleted"
                + "<3 or deleted is null)"
                + " group by cwID , cwarecourseid"
                + " order by _id asc";// 获取对于的课程信息
        try {
            String[] whereArgs = new String[] {courseEduID, uid, specialFlag};
            cursor = CourseDbHelper.getInstance().rawQuery(sql, whereArgs);

            while (cursor.moveToNext()) {
                // 解析课程的每一节课信息
                readCursorAndSaveCWare(cwareList, cursor, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        return cwareList;
    }

    /**
     * specialflag = true keeps only rows flagged 2, and false keeps all others; every caller in
     * this class passes false. The mapped Cware is returned even when the end-date check keeps it
     * out of the list, and the callers here ignore the return value.
     */
    private static Cware readCursorAndSaveCWare(List<Cware> list, Cursor cursor, boolean specialflag) {
        Cware cware = getCWareFromCursor(cursor);

        if (cware == null)
            return null;

        // 按参数只保留 specialflag 为 2 或不为 2 的节
        if (!specialflag && cware.getSpecialFlag() == 2) {
            return null;
        }

        if (specialflag && cware.getSpecialFlag() != 2) {
            return null;
        }

        // A row is added if it has no end date, holds the literal text "null", or passes
        // DateUtil.checkTime.
        if (TextUtils.isEmpty(cware.getEnddate()) || "null".equals(cware.getEnddate()) || DateUtil.checkTime(cware.getEnddate())) {

            list.add(cware);
        }
        return cware;
    }

    /**
     * Each field is filled only when its column exists (index >= 0), so any select list can be
     * mapped. An exception stops mapping but still returns the partly filled object. progress has
     * its own try so a bad value there does not stop the later columns.
     */
    private static Cware getCWareFromCursor(Cursor cursor) {
        Cware cware = null;
        if (cursor == null)
            return cware;
        cware = new Cware();
        try {
            int index = 0;
            index = cursor.getColumnIndex("cwID");
            if (index >= 0) {
                cware.setCwID(cursor.getString(index));
            }

            // The courseid column fills the eduSubjectID field.
            index = cursor.getColumnIndex("courseid");
            if (index >= 0) {
                cware.setEduSubjectID(cursor.getString(index));
            }

            index = cursor.getColumnIndex("cwareId");
            if (index >= 0) {
                cware.setCwareID(cursor.getString(index));
            }

            index = cursor.getColumnIndex("cwareUrl");
            if (index >= 0) {
                cware.setCwareUrl(cursor.getString(index));
            }

            index = cursor.getColumnIndex("cwareName");
            if (index >= 0) {
                cware.setCwareName(cursor.getString(index));
            }

            index = cursor.getColumnIndex("mobileopen");
            if (index >= 0) {
                cware.setMoblieOpen(cursor.getString(index));
            }
            index = cursor.getColumnIndex("cwYear");
            if (index >= 0) {
                cware.setYearName(cursor.getString(index));
            }

            index = cursor.getColumnIndex("cwClassName");
            if (index >= 0) {
                cware.setClassName(cursor.getString(index));
            }

            index = cursor.getColumnIndex("teacherName");
            if (index >= 0) {
                cware.setTeacherName(cursor.getString(index));
            }

            index = cursor.getColumnIndex("boardid");
            if (index >= 0) {
                cware.setBoardid(cursor.getString(index));
            }

            index = cursor.getColumnIndex("siteCourseid");
            if (index >= 0) {
                cware.setSiteCourseid(cursor.getString(index));
            }

            index = cursor.getColumnIndex("cwareImg");
            if (index >= 0) {
                cware.setCwareImg(cursor.getString(index));
            }
            index = cursor.getColumnIndex("enddate");
            if (index >= 0) {
                cware.setEnddate(cursor.getString(index));
            }

            index = cursor.getColumnIndex("downloadopen");
            if (index >= 0) {
                // Integer columns read with getInt give 0 when the stored value is NULL.
                cware.setDownloadOpen(cursor.getInt(index));
            }

            try {
                index = cursor.getColumnIndex("progress");
                if (index >= 0) {
                    cware.setProgress(cursor.getDouble(index));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            index = cursor.getColumnIndex("isMobileClass");
            if (index >= 0) {
                cware.setIsMobileClass(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("classOrder");
            if (index >= 0) {
                cware.setClassOrder(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("courseOpenExplain");
            if (index >= 0) {
                cware.setCourseOpenExplain(cursor.getString(index));
            }
            index = cursor.getColumnIndex("courseOpenState");
            if (index >= 0) {
                cware.setCourseOpenState(cursor.getString(index));
            }
            index = cursor.getColumnIndex("specialflag");
            if (index >= 0) {
                cware.setSpecialFlag(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("mobileTitle");
            if (index >= 0) {
                cware.setMobileTitle(cursor.getString(index));
            }
            index = cursor.getColumnIndex("openTime");
            if (index >= 0) {
                cware.setOpenTime(cursor.getString(index));
            }
            index = cursor.getColumnIndex("updateTime");
            if (index >= 0) {
                cware.setUpdateTime(cursor.getString(index));
            }
            index = cursor.getColumnIndex("homeShowYear");
            if (index >= 0) {
                cware.setHomeShowYear(cursor.getString(index));
            }
            index = cursor.getColumnIndex("cwaretitle");
            if (index >= 0) {
                cware.setCwTitle(cursor.getString(index));
            }
            index = cursor.getColumnIndex("zbflag");
            if (index >= 0) {
                cware.setZbFlag(cursor.getString(index));
            }
            index = cursor.getColumnIndex("liveflag");
            if (index >= 0) {
                cware.setLivingFlag(cursor.getString(index));
            }
            index = cursor.getColumnIndex("zbcode");
            if (index >= 0) {
                cware.setZbCode(cursor.getString(index));
            }
            index = cursor.getColumnIndex("highClass");
            if (index >= 0) {
                cware.setHighClass(cursor.getString(index));
            }
            index = cursor.getColumnIndex("liveUrl");
            if (index >= 0) {
                cware.setLiveUrl(cursor.getString(index));
            }
            // The isExpr column is copied into setTy, matching how insertCware writes it.
            index = cursor.getColumnIndex("isExpr");
            if (index >= 0) {
                cware.setTy(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("productID");
            if (index >= 0) {
                cware.setProductID(cursor.getString(index));
            }
            index = cursor.getColumnIndex("isFree");
            if (index >= 0) {
                cware.setIsFree(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("mcwareUrl");
            if (index >= 0) {
                cware.setMcwareUrl(cursor.getString(index));
            }

            index = cursor.getColumnIndex("showProgress");
            if (index >= 0) {
                cware.setShowProgress(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("cwareType");
            if (index >= 0) {
                cware.setCwareType(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("useful");
            if (index >= 0) {
                cware.setUseful(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("cwName");
            if (index >= 0) {
                cware.setCwName(cursor.getString(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cware;
    }

    /**
     * 课程基本信息表
     * 根据课件ID，取获取课程信息
     * @param uid
     * @param cwareId
     * @return
     */
    public static Cware getCwareByCwareId(String uid, String cwareId) {
        // Blank arguments return null before any query runs. This lookup matches uid and cwareId
        // only: there is no deleted, specialflag or end-date filter, and the first row in SQLite's
        // order is used.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareId))
            return null;
        Cursor cursor = null;
        try {
            String sql = CWARE_QUERY_STR + " from course_cware where "
                    + "uid=? and  cwareId=?";
            cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[] {uid, cwareId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return getCWareFromCursor(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return null;
    }

    /**
     * 根据节ID获取课件名称
     * @param cwId
     * @return
     */
    public static String getCwareName(String cwId) {
        // An id that is empty after StringUtil.stringNotNil and trim returns "". Otherwise the
        // name is looked up by cwID across all users and root courses, taking the first distinct
        // value. When no row matches, the result is null rather than "".
        String data = StringUtil.stringNotNil(cwId).trim();

        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String cwareName = null;
        Cursor cursor = null;

        try {
            cursor = CourseDbHelper.getInstance().rawQuery(
                    "select distinct cwareName"
                            + " from course_cware"
                            + " where cwID = ?",
                            new String[] {data});

            // A null cursor throws here and is caught, giving null.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                cwareName = cursor.getString(cursor
                        .getColumnIndex("cwareName"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        return cwareName;
    }

    /**
     * Same lookup as getCwareName, for cwareImg. A blank id or a null cursor gives "", while a
     * missing row gives null.
     */
    public static String getCwareImgUrl(String cwId) {
        String data = StringUtil.stringNotNil(cwId).trim();
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String cwareImg = null;
        Cursor cursor = null;
        try {
            cursor = CourseDbHelper.getInstance().rawQuery(
                    "select distinct cwareImg from course_cware"
                            + " where cwID = ?", new String[] {data.trim()});
            if (cursor == null) {
                return "";
            }
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                cwareImg = cursor.getString(cursor.getColumnIndex("cwareImg"));
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cwareImg;
    }

    /**
     * Reads course_buy rather than course_cware and walks every matching row, so the courseEduID
     * of the last row wins. Returns "" when nothing matches. Exceptions are not caught here and
     * reach the caller.
     */
    public static String getSubjectId(String eduSubId, String uid) {
        String courseEduId = "";
        String sql = "select courseEduID from course_buy  where eduSubjectID = ? and uid = ? ";
        Cursor cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[] {
                eduSubId, uid});
        if (cursor.getCount() > 0
                && cursor.moveToFirst()) {
            do {
                courseEduId = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        CursorUtil.close(cursor);

        return courseEduId;
    }

    /**
     * boardid of the first row with this cwID, across all users. Returns "" when no row matches,
     * and exceptions reach the caller.
     */
    public static String selectBoardID(String cwID) {
        String boardId = "";
        Cursor cursor = CourseDbHelper.getInstance().rawQuery(
                "select boardid from course_cware where cwID = ?",
                        new String[] {cwID});
        if (cursor.moveToNext()) {
            boardId = cursor.getString(0);
        }
        CursorUtil.close(cursor);
        return boardId;
    }

    /**
     * 根据节ID获取 isMobileClass 标记
     * @return 参数为空时返回空串，没有记录时返回 "0"
     */
    public static String isMobileClass(String cwareId) {
        // The argument is matched against cwID. Every matching row is walked and the last row's
        // value is kept; "0" is returned when no row matches or the cursor is null.
        String data = StringUtil.stringNotNil(cwareId).trim();
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        Cursor cursor = null;
        String isMobileClassStatus = "0";
        String sql = "select isMobileClass from course_cware where cwID = ?";
        cursor = CourseDbHelper.getInstance().rawQuery(sql, new String[] {data});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                isMobileClassStatus = cursor.getString(cursor.getColumnIndex("isMobileClass"));
            }
            CursorUtil.close(cursor);
        }

        return isMobileClassStatus;
    }


}
