/*
 * Draws a circular progress ring: a grey full-circle track, an orange arc that sweeps clockwise
 * from twelve o'clock by progress/maxProgress, the raw progress value with a percent sign in the
 * middle, and up to two optional grey hint lines above and below it. The setters only store state.
 * setProgress and setProgressNotInUiThread also request a redraw, but setMaxProgress and the hint
 * setters do not, so their changes appear at the next redraw.
 */
package com.obdera.revenue.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private int maxProgress = 100;
    private int progress = 30;
    private final RectF arcBounds = new RectF();
    private final Paint paint = new Paint();
    private String hintText1;
    private String hintText2;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String getmTxtHint1() {
        return hintText1;
    }

    public String getmTxtHint2() {
        return hintText2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int xCenter = getWidth();
        int yCenter = getHeight();
        // The ring is drawn in a square whose side is the smaller dimension, anchored at the
        // top-left corner; a 300x200 view gives a 200x200 square on its left side, not a centred
        // one.
        int len = Math.min(xCenter, yCenter);
        xCenter = yCenter = len;
        paint.setAntiAlias(true);

        paint.setColor(Color.rgb(233, 233, 233));
        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);

        // Insetting by 4 px, half of the 8 px stroke, keeps the stroke's outer edge inside the
        // square.
        arcBounds.left = 4;
        arcBounds.top = 4;
        arcBounds.right = xCenter - 4;
        arcBounds.bottom = yCenter - 4;
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.rgb(248, 96, 48));
        // The cast to float happens before the division so that 30/100 gives 0.3 rather than
        // integer 0; 0.3 * 360 is a 108-degree sweep.
        canvas.drawArc(arcBounds, -90, (float) progress / maxProgress * 360, false, paint);

        //draw text1
        paint.setStrokeWidth(2);
        String strProgress = progress + "%";
        // With a side of 200, the text size is 50 and the baseline is at 100 + 25 = 125, so the
        // digits sit roughly centred vertically.
        paint.setTextSize(yCenter / 4);
        // Half the measured text width is subtracted from the centre x to centre the text
        // horizontally.
        int offset1 = (int) paint.measureText(strProgress, 0, strProgress.length()) / 2;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(strProgress, xCenter / 2 - offset1, yCenter / 2 + yCenter / 4 / 2, paint);


        //draw text2 if not null
        if (!TextUtils.isEmpty(hintText1)) {
            paint.setStrokeWidth(2);
            String strProgress0;
            int xOffset;
            strProgress0 = hintText1;
            // The hint size is side/8, and its baseline is at side/4 + textSize/2, which places it
            // in the upper quarter; a side of 200 gives size 25 and baseline 62.
            int textSize = yCenter / 8;
            paint.setTextSize(textSize);
            paint.setColor(Color.rgb(153, 153, 153));
            xOffset = (int) paint.measureText(strProgress0, 0, strProgress0.length()) / 2;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(strProgress0, xCenter / 2 - xOffset, yCenter / 4 + textSize / 2, paint);
        }

        // The grey colour is set in each hint's block, so this hint is grey even when the first
        // hint is empty.
        if (!TextUtils.isEmpty(hintText2)) {
            paint.setStrokeWidth(2);
            String strProgress0;
            int xOffset;
            strProgress0 = hintText2;
            int textSize = yCenter / 8;
            paint.setTextSize(textSize);
            paint.setColor(Color.rgb(153, 153, 153));
            xOffset = (int) paint.measureText(strProgress0, 0, strProgress0.length()) / 2;
            paint.setStyle(Paint.Style.FILL);
            // This is placed at three quarters of the height; a side of 200 gives baseline 150 +
            // 12 = 162.
            canvas.drawText(strProgress0, xCenter / 2 - xOffset, yCenter * 3 / 4 + textSize / 2, paint);
        }
    }

    /**
     * No invalidate call here, so the new maximum only shows at the next redraw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * invalidate must be called on the UI thread; for other threads, use setProgressNotInUiThread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        // postInvalidate queues the redraw on the UI thread, so this setter can be called from a
        // worker thread.
        this.postInvalidate();
    }

    public void setmTxtHint1(String textMaxProgress) {
        this.hintText1 = textMaxProgress;
    }

    public void setmTxtHint2(String textMinProgress) {
        this.hintText2 = textMinProgress;
    }
}
