/*
 * Square overlay that shows upload progress. setProgress stores a percentage and requests a
 * redraw. onDraw then darkens the part of the view above a boundary that sinks as progress grows,
 * and prints the percentage near the centre.
 */
package com.obdera.revenue.newfaq.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FaqUploadProgressView extends View {
    private int progress;
    private Paint paint;

    public FaqUploadProgressView(Context context) {
        super(context);
    }

    public FaqUploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaqUploadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.FILL);//实心
        paint.setColor(Color.parseColor("#70000000"));
        // The boundary is height minus height*progress/100, in integer math. For a height of 200
        // and progress 30, it is 200 - 60 = 140: rows 0 to 140 are dimmed and rows 140 to 200 are
        // covered with fully transparent paint. Progress is not clamped, so values over 100 put
        // the boundary above the top.
        canvas.drawRect(0, 0, getWidth(), getHeight() - getHeight() * progress / 100, paint);
        paint.setColor(Color.parseColor("#00000000"));
        canvas.drawRect(0, getHeight() - getHeight() * progress / 100, getWidth(), getHeight(), paint);

        paint.setTextSize(30f);
        paint.setColor(Color.parseColor("#07BDC7"));
        paint.setStrokeWidth(2);
        Rect rect = new Rect();
        // The text is measured as "100%", not as the current value, so its x position stays fixed
        // while the digits change and only the widest label is exactly centred.
        paint.getTextBounds("100%", 0, 4, rect);
        // The y value is the text baseline, so the digits sit just above the vertical middle.
        canvas.drawText(progress + "%", getWidth() / 2 - rect.width() / 2, getHeight() / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the view's height follows its width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate can be called from a non-UI thread, which lets upload callbacks report
        // progress directly.
        postInvalidate();
    }
}
