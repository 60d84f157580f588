/*
 * Reads and writes the studytimeCount table through PlayerDBHelper, keyed by user ID and by a
 * yyyy-MM-dd date string taken from the device clock. insertTimeCount stores today's total for a
 * user, getTimeCount reads it back for today only, setEndTime stamps an end time, and delteyesDate
 * clears rows dated yesterday; getToday and getYestoday supply the matching date strings.
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PlayerStudyTimeService {

	/**
	 * Values for the syncTask column; insertTimeCount always writes UNSYNCTASK.
	 */
	public static final String ISSYNCTASK = "issync";
	public static final String UNSYNCTASK = "unsync";

	/**
	 * 删除值
	 */
	public static void delteyesDate() {
		// Only rows dated exactly yesterday match, so rows two or more days old are kept.
		String[] args = { getYestoday() };
		PlayerDBHelper.getInstance().execSQL("delete from studytimeCount where studydate = ?", args);

	}

	/**
	 * 查询本日学习时长
	 *
	 * @param uid
	 * @return
	 */
	public static int getTimeCount(String uid) {
		int studyTime = 0;
		Cursor cursor = null;
		String[] conditionArgs = { uid, getToday() };
		cursor = PlayerDBHelper.getInstance().rawQuery(
				"select studyTime from studytimeCount where userID = ? and studydate = ?", conditionArgs);
		if (cursor == null) {
			return 0;
		}
		// If several rows match, only the first row's studyTime is returned; with no matching row
		// the result stays 0.
		if (cursor.getCount() > 0) {
			if (cursor.moveToNext()) {
				studyTime = cursor.getInt(0);
			}
		}
		cursor.close();
		return studyTime;
	}

	/**
	 * 获取今天
	 *
	 * @return
	 */
	public static String getToday() {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(d);
	}

	/**
	 * 获取昨天
	 *
	 * @return
	 */
	public static String getYestoday() {
		Calendar cal = Calendar.getInstance();
		// 昨天
		cal.add(Calendar.DATE, -1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(cal.getTime());
	}

	/**
	 * 插入时间计数
	 *
	 * @param uid
	 * @param studyTime
	 */
	public static void insertTimeCount(String uid, int studyTime) {
		String[] conditionArgs = { uid };

		ContentValues timeCountValues = new ContentValues();
		timeCountValues.put("userID", uid);
		timeCountValues.put("studydate", getToday());
		timeCountValues.put("studyTime", studyTime);
		timeCountValues.put("videoID", "");
		timeCountValues.put("studyendtime", "");
		timeCountValues.put("syncTask", UNSYNCTASK);

		// The update runs first on every row for this user, whatever its date; a new row is
		// inserted only when no row was changed.
		int result = PlayerDBHelper.getInstance().update("studytimeCount", timeCountValues,
				"userID = ?", conditionArgs);
		if (result <= 0) {
			PlayerDBHelper.getInstance().insert("studytimeCount", null, timeCountValues);
		}

	}

	/**
	 * 更新值
	 *
	 * @param endTime
	 * @param uid
	 */
	public static void setEndTime(int endTime, String uid) {
		String[] args = { endTime + "", uid };
		PlayerDBHelper.getInstance().execSQL("update studytimeCount set studyendtime = ? where userID = ?", args);
	}

}
