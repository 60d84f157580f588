/*
 * SeekBar that draws a bubble bitmap above its thumb with a numeric label inside, and pauses
 * ViewFlow paging while it is being touched. initPaint sizes the label text and the bubble from dp
 * and decodes the bubble image. onDraw computes the thumb's x position, the label value and one of
 * four horizontal offsets. The offset depends on whether progress is 0, max, exactly half or
 * anywhere else. getSeekBarValue returns the value from the most recent draw.
 */
package com.obdera.revenue.exam.newexam.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.revenue.R;
import com.obdera.revenue.course.player.pointtest.ViewFlow;

public class MySeekBar extends SeekBar {

	private Paint paint;
	/** 滑块图片 */
	private Bitmap thumb;
	/** 滑块宽度 */
	private int thumbWidth;
	/**
	 * Label text size in px. It is also reused as the label's baseline y and as the bubble's x
	 * shift at progress 0.
	 */
	private int number;
	private int thumbHeight;
	/**
	 * Added as raw pixels, not converted from dp, in the half-way and general cases of onDraw.
	 */
	private final int dpHengxian = 8;

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public void initPaint(Context context) {
		paint = new Paint();
		// 消除锯齿
		paint.setAntiAlias(true);
		paint.setColor(0xffff7100);
		// 将dp转换为px
		number = dpToPx(context, 22);
		// Two thirds of 22dp: at density 2.0, 44 px becomes 29 with integer division.
		number = number * 2 / 3;
		paint.setTextSize(number);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextAlign(Paint.Align.CENTER);

		if (thumb == null) {
			thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.mybtn);
		}

		// At density 2.0 the bubble is 94 * 2 / 3 = 62 px wide and 86 * 2 / 3 = 57 px tall.
		thumbWidth = dpToPx(context, 47);
		thumbWidth = thumbWidth * 2 / 3;
		thumbHeight = dpToPx(context, 43);
		thumbHeight = thumbHeight * 2 / 3;
		System.out.println(thumbWidth + ":" + thumbHeight);
	}

	/**
	 * 获取进度seekBar的值实现seekBar的可监听
	 */
	public float getSeekBarValue() {
		// Set only in onDraw, so it is 0 before the first draw and otherwise trails progress until
		// the bar redraws.
		return value;
	}

	float value;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// ViewFlow paging is blocked while a finger is on the bar and is re-enabled on
			// ACTION_UP or ACTION_CANCEL.
			ViewFlow.isCanScroll = false;
			return super.onTouchEvent(event);
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			ViewFlow.isCanScroll = true;
			break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (thumb == null) {
			thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.mybtn);
		}
		// Example: width 500, paddings 20 each, max 100 and progress 50 give f = 0.5 and pThumbX =
		// 50 * 460 / 100 - 20 = 210. A max of 0 makes f and pThumbX NaN, since both divide by
		// getMax() in float.
		int vWidth = getWidth();
		// 当前进度比例
		float f = this.getProgress() * 1.0F / this.getMax();
		// 进度条的实际移动位置
		float pThumbX = (float) this.getProgress() * (vWidth - this.getPaddingLeft() - this
				.getPaddingRight()) / this.getMax() - this.getPaddingLeft();
		Logger.d("", "x:" + pThumbX);

		// getProgress() / 5 is integer division, so the label moves in 0.5 steps: progress 7 shows
		// 0.5 and progress 10 shows 1.0.
		value = (float) (this.getProgress() / 5 * 0.5);

		// 计算seekBar最到头位置时候 文字提示框的位置
		if (this.getProgress() == this.getMax()) {
			// At max f is 1, so - 20 + f * 20 cancels and the bubble starts at pThumbX plus the
			// thumb offset.
			RectF rect = new RectF(pThumbX + this.getThumbOffset()
					- 20 + f * 20, 0, pThumbX + this.getThumbOffset() + thumbWidth - 20 + f * 20 , thumbHeight);
			canvas.drawBitmap(thumb, null, rect, paint);
			// Align.CENTER makes this x the label's center, at the bubble's midpoint; y is number,
			// so the baseline sits one text size below the top.
			canvas.drawText(value + "", pThumbX + this.getThumbOffset()
					+ thumbWidth / 2 - 20 + f * 20, number, paint);
			// 计算 seekBar为0的位置文字提示框的位置
		} else if (this.getProgress() == 0) {
			// At progress 0, f is 0 and the bubble is pushed right by number pixels.
			RectF rect = new RectF(pThumbX + this.getThumbOffset() + number + f
					* 20, 0, pThumbX + this.getThumbOffset() + thumbWidth + number + f
					* 20, thumbHeight);
			canvas.drawBitmap(thumb, null, rect, paint);
			canvas.drawText(value + "", pThumbX + this.getThumbOffset()
					+ thumbWidth / 2 + number + f * 20, number, paint);
		} else if (this.getProgress() == this.getMax() / 2) {
			// 计算 seekBar为一半的位置文字提示框的位置
			RectF rect = new RectF(pThumbX + this.getThumbOffset()
					+ dpHengxian, 0, pThumbX + this.getThumbOffset()
					+ dpHengxian + thumbWidth, thumbHeight);
			// The half-way case compares against getMax() / 2 in integer division, so with max 101
			// it applies at progress 50. The bubble shifts a fixed dpHengxian pixels.
			canvas.drawBitmap(thumb, null, rect, paint);
			canvas.drawText(value + "", pThumbX + this.getThumbOffset()
					+ thumbWidth / 2 + dpHengxian, number, paint);
		} else {
			// The shift shrinks as progress grows: f 0.25 gives 8 * 1.55 = 12.4 px, and f 0.75
			// gives 8.4 px.
			float tempF = dpHengxian * (1.8F - f);
			RectF rect = new RectF(pThumbX + this.getThumbOffset()
					+ tempF, 0, pThumbX + this.getThumbOffset()
					+ thumbWidth + tempF, thumbHeight);
			canvas.drawBitmap(thumb, null, rect, paint);
			canvas.drawText(value + "", pThumbX + this.getThumbOffset()
					+ thumbWidth / 2 + tempF, number,
					paint);
		}

	}

	/**
	 * 根据手机的分辨率从dp的单位转成px(像素)
	 */
	public static int dpToPx(Context context, float dp) {
		final float mDensity = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 47dp at density 1.5 gives
		// 70.5 + 0.5 = 71 px.
		return (int) (dp * mDensity + 0.5f);
	}
}
