/*
 * A SeekBar that draws a bitmap bubble with a numeric label above the thumb. The bubble is placed
 * by progress, with separate offsets at zero, at the middle, at the maximum and everywhere else.
 * Touching the bar blocks ViewFlow paging until the finger lifts.
 */
package com.obdera.revenue.course.player.pointtest;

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

public class MySeekBar extends SeekBar {
	private int bitmapW;
	private int bitmapH;
	private int textSize;
	private Bitmap bitmap;
	private Paint mPaint;

	public MySeekBar(Context context) {
		super(context);
		init(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Rounds dp to whole pixels: at density 1.5, 22 dp gives 33.5, which truncates to 33.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(0xFFFF7100);
		// Two thirds of 22 dp with integer division: at density 2, 44 * 2 / 3 = 29.
		textSize = (dip2px(context, 22) * 2) / 3;
		mPaint.setTextSize(textSize);// 文字大小
		mPaint.setStyle(Paint.Style.FILL);// 设置画笔模式为填充
		mPaint.setStrokeWidth(1f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_test_seekbar1);
		}
		// The bubble is two thirds of 47 by 43 dp: at density 2 that is 62 by 57 pixels.
		bitmapW = (dip2px(context, 47) * 2) / 3;
		bitmapH = (dip2px(context, 43) * 2) / 3;

		System.out.println(bitmapW + ":" + bitmapH);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_test_seekbar1);
		}
		int vWidth = getWidth();
		// With a max of 0, the float division yields NaN or infinity instead of throwing.
		float scale = (float) getProgress() / (float) getMax();
		float xWidth = vWidth - getPaddingLeft() - getPaddingRight();
		float thumbx;
		// Example: progress 50, max 100 and width 300 with 10 px padding on each side give xWidth
		// 280, so thumbx is 140 - 10 = 130.
		thumbx = (this.getProgress() * xWidth / this.getMax() - getPaddingLeft());
		Logger.d("", "x:" + thumbx);
		// 进度条滑到最最右侧
		if (getProgress() == getMax()) {
			// At the maximum, scale is 1, so offset is 20 and cancels the -20 shift.
			float offset = scale * 20.0f;
			RectF rect = new RectF(thumbx + getThumbOffset() - 20.0f + offset, 0, thumbx + getThumbOffset() + bitmapW - 20.0f
					+ offset, bitmapH);
			canvas.drawBitmap(bitmap, null, rect, mPaint);
			// The label uses integer division, so it steps by 0.5 every 5 units: progress 23 gives
			// 4, and 4 * 0.5 is 2.0. The text baseline sits at textSize, while the bubble starts
			// at the top edge.
			canvas.drawText("" + (float) (getProgress() / 5) * 0.5f, thumbx + getThumbOffset() + bitmapW / 2 - 20.0f + offset, textSize, mPaint);
		}
		// 进度条滑到最最左侧（大于0的时候也就是开始滑动不能算进度条到最长左）
		else if (getProgress() == 0) {
			float offset = scale * 20.0f;
			// At progress zero, offset is 0 and the bubble is shifted right by textSize.
			RectF rect = new RectF(thumbx + getThumbOffset() + textSize + offset, 0, thumbx + getThumbOffset() + bitmapW + textSize + offset,
					bitmapH);
			canvas.drawBitmap(bitmap, null, rect, mPaint);
			canvas.drawText("" + (float) (getProgress() / 5) * 0.5f, thumbx + getThumbOffset() + bitmapW / 2 + textSize + offset, textSize, mPaint);
		}
		// 进度条滑动到正中间
		else if (getProgress() == getMax() / 2) {
			RectF rect = new RectF(thumbx + getThumbOffset() + 8.0f, 0, thumbx + getThumbOffset() + 8.0f + bitmapW,
					bitmapH);
			canvas.drawBitmap(bitmap, null, rect, mPaint);
			canvas.drawText("" + (float) (getProgress() / 5) * 0.5f, thumbx + getThumbOffset() + bitmapW / 2 + 8.0f, textSize, mPaint);
		}
		// 其他情况进度条滑动位置
		else {
			// The offset shrinks as progress grows: a scale of 0.25 gives (1.8 - 0.25) * 8 = 12.4
			// px.
			float offset = (1.8f - scale) * 8.0f;
			RectF rect = new RectF(thumbx + getThumbOffset() + offset, 0, thumbx + getThumbOffset() + bitmapW + offset, bitmapH);
			canvas.drawBitmap(bitmap, null, rect, mPaint);
			canvas.drawText("" + (float) (getProgress() / 5) * 0.5f, thumbx + getThumbOffset() + bitmapW / 2 + offset, textSize, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The flag is static, so it affects every ViewFlow. Only DOWN, UP and CANCEL change it.
			ViewFlow.isCanScroll = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			ViewFlow.isCanScroll = true;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
