/*
 * Avatar image that can draw a red unread dot; the show and hide methods flip a flag and request a
 * redraw, and onDraw paints the dot over the image.
 */
package com.bokecc.livemodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 头像：右上角可显示未读红点
 */
public class HeadView extends AppCompatImageView {

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean unread;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(Color.RED);
    }

    public void showUnreadMark() {
        unread = true;
        invalidate();
    }

    public void hideUnreadMark() {
        unread = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unread) {
            // The radius is an eighth of the shorter side, and the centre sits one radius in from
            // the top and right, so the dot touches both edges: an 80 by 80 view gets radius 10 at
            // (70, 10).
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() - radius, radius, radius, markPaint);
        }
    }
}
