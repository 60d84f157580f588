/*
 * Static helpers that turn a count of seconds into text, either as unit-labelled HTML fragments or
 * as zero-padded clock strings, and check whether a timestamp string falls on today's date. The
 * clock formatters share unitFormat for padding and cap their output at 99 hours.
 */
package com.obdera.revenue.course.player.utils;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	/**
	 * 将秒转化成对应的时间--时分秒
	 * @param duration 秒
	 */
	public static String formatSecondToTimeStr(int duration) {
		// 格式化字符串
		StringBuffer durationStr = new StringBuffer();

		// 保存时间的变量
		int temp = 0;

		// 计算时
		// 保存余数
		int tempRemain = 0;
		// Example: 3725 gives temp 62 minutes and remainder 5; then hour 1, minute 2, second 5,
		// producing "1小时2分5秒", with each unit wrapped in markup. Zero units are omitted, so 0 or a
		// negative input returns an empty string.
		if (duration >= 60) {
			temp = duration / 60;
			tempRemain = duration % 60;
		} else {
			temp = 0;
			tempRemain = duration;
		}

		int hourValue = 0;
		int minValue = 0;
		int secValue = 0;
		if (temp >= 60) {
			hourValue = temp / 60;
			minValue = temp % 60;
		} else {
			hourValue = 0;
			minValue = temp;
		}

		secValue = tempRemain;
		if (hourValue > 0) {
			durationStr.append(hourValue
					+ TimeUtil.formatTextStyle("小时"));
		}
		if (minValue > 0) {
			durationStr.append(minValue
					+ TimeUtil.formatTextStyle("分"));
		}
		if (secValue > 0) {
			durationStr.append(secValue
					+ TimeUtil.formatTextStyle("秒"));
		}

		return durationStr.toString();
	}

	/**
	 * Returns HTML markup, not plain text: the unit is shown in blue only where the string is
	 * rendered as HTML.
	 */
	public static String formatTextStyle(String str) {
		return "<font color='#0099ff'><small><small>" + str
				+ "</small></small></font>";
	}

        /**
         * Any Activity added here stays reachable for as long as the class is loaded, until it is
         * removed.
         */
        public static ArrayList<Activity> activitys = new ArrayList<Activity>();

        /**
         * Null, empty or unparseable input returns false. Otherwise the time and now are compared
         * by year, month and day of month in the default time zone, ignoring the time of day.
         */
        public static boolean isTheSameDay(String time) {
                if (time == null || "".equals(time)) {
                        return false;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date nowDate = new Date();
                Date nDate = null;
                try {
                        nDate = simpleDateFormat.parse(time);
                } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                }
                Calendar pre = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                pre.setTime(nDate);
                now.setTime(nowDate);
                return pre.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                        && pre.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                        && pre.get(Calendar.DAY_OF_MONTH) == now
                        .get(Calendar.DAY_OF_MONTH);

        }

	/**
	 * 将秒转为 00:00:00的格式
	 */
	public static String secToTime(int seconds) {
		// Zero or negative input returns "00:00:00". Example: 3725 gives minute 62, which is at
		// least 60, so hour 1, minute 2, second 3725-3600-120=5, giving "01:02:05". From 360000
		// seconds (hour 100) the result is capped at "99:59:59".
		String timeStr = "00:00:00";
		if (seconds <= 0){
			return timeStr;
		}
		int hour = 0, minute = 0, second = 0;
		minute = seconds / 60;
		if (minute < 60) {
			second = seconds % 60;
			timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
		} else {
			hour = minute / 60;
			if (hour > 99) {
				return "99:59:59";
			}
			minute = minute % 60;
			second = seconds - hour * 3600 - minute * 60;
			timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
		}

		return timeStr;
	}

	/**
	 * 将秒转为 00:00的格式
	 */
	public static String secToMinuteTime(int seconds) {
		// Under an hour this gives "mm:ss", so 125 becomes "02:05". At an hour or more it switches
		// to three parts, "hh:mm:ss", so callers must accept both lengths.
		String timeStr = "00:00";
		if (seconds <= 0){
			return timeStr;
		}
		int  minute = 0, second = 0;
		minute = seconds / 60;
		if (minute < 60) {
			second = seconds % 60;
			timeStr =  unitFormat(minute) + ":" + unitFormat(second);
		} else {
			int hour = minute / 60;
			if (hour > 99) {
				return "99:59:59";
			}
			minute = minute % 60;
			second = seconds - hour * 3600 - minute * 60;
			timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
		}
		return timeStr;
	}

	/**
	 * 时分秒格式化输出
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		// Only 0 to 9 get a leading zero; negatives and values of 10 or more pass through
		// unchanged, so an hour of 99 stays two digits.
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else
			retStr = "" + i;
		return retStr;
	}

}
