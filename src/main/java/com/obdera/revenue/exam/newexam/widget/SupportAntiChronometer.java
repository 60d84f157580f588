/*
 * Chronometer that keeps its own seconds counter and moves it once per tick: down when isCountDown
 * is set, up otherwise. The tick listener installed in the constructor updates the counter and
 * reports it through TimeListener.onTick. It then replaces the widget's text with mm:ss below one
 * hour, or hours:minutes:seconds from one hour on. In countdown mode, reaching zero stops the
 * widget and fires onTimeComplete.
 */
package com.obdera.revenue.exam.newexam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SupportAntiChronometer extends Chronometer {

	/** 总时间 */
	private long totalTime;
	/** 现在时间 */
	private long seconds;
	/** 是否是倒计时，true--是，false--否 */
	private boolean isCountDown = false;
	/** 时间监听 */
	private TimeListener timeListener;
	private SimpleDateFormat minuteFormat;

	/**
	 * This is the widget's only tick listener; setting another through
	 * setOnChronometerTickListener would stop the counter.
	 */
	OnChronometerTickListener tickListener;

	public SupportAntiChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
		tickListener = new Chronometer.OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				if (isCountDown) {
					// At exactly 0 the widget stops and completion fires; a negative count is only
					// clamped to 0. Either way the text shows 00:00 and onTick is skipped for this
					// tick.
					if (seconds <= 0) {
						if(seconds==0){
							stop();
							if (timeListener != null) {
								timeListener.onTimeComplete();
							}
						}
						seconds =0;
						if (seconds >= 3600) {
							updateHourFormat();
						} else {
							updateMinuteSecond();
						}
						return;
					}
					// The decrement comes before onTick: starting at 3, ticks report 2, 1 and 0,
					// and the next tick completes.
					seconds--;
				} else {
					seconds++;
				}
				Log.e(SupportAntiChronometer.class.getSimpleName(), "mNextTime:"
						+ seconds);
				if (timeListener != null) {
					timeListener.onTick(seconds);
				}
				// From one hour on, text switches to the hours form; otherwise mm:ss is shown.
				if (seconds >= 3600) {
					updateHourFormat();
				} else {
					updateMinuteSecond();
				}
			}
		};
		this.setOnChronometerTickListener(tickListener);
	}

	public void setHHMMSS(String second) {

	}

	public void setMMSS(String second) {

	}

	public long getCountDownRemainTime() {
		return seconds;
	}

	public long getNowTime() {
		return seconds;
	}

	public long getSpendTime() {
		if (isCountDown) {
			// Spent time in countdown is total minus remaining: 600 total with 450 left gives 150.
			return totalTime - seconds;
		} else {
			return seconds;
		}
	}

	public void setIsCountDown(boolean isCountDown) {
		this.isCountDown = isCountDown;
	}

	public void setOnTimeCompleteListener(TimeListener listener) {
		this.timeListener = listener;
	}

	private void updateMinuteSecond() {
		if (minuteFormat == null) {
			minuteFormat = new SimpleDateFormat("mm:ss");
			// GMT keeps the local zone offset out, so seconds * 1000 formats as a plain duration:
			// 125 s shows 02:05. Minutes wrap after 59, which is why an hour or more goes to
			// updateHourFormat.
			minuteFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
        //把s转成ms
        Date date=new Date(seconds*1000);
        setText(minuteFormat.format(date));
	}

	private void updateHourFormat() {
    	// No zero padding. For 90061 s, dayHour, hour, min and second are each 1. 1 * 24 + 1 is
    	// added as numbers before the string is built, so the text is 25:1:1.
    	long s=seconds;
    	long dayHour=s/86400;
    	long daySecond=s%86400;
    	long hour=daySecond/3600;
    	long hourSecond=s%3600;
    	long min=hourSecond/60;
    	long second=hourSecond%60;
    	String time=dayHour*24+hour+":"+min+":"+second;
    	 setText(time);
	}

	public interface TimeListener {
		void onTimeComplete();

		void onTick(long leftTime);
	}
}
