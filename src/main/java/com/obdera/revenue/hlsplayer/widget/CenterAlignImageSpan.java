/*
 * Draws an image span centered on the text's ascent-to-descent band instead of on the baseline;
 * only draw is overridden, so the span's measured size still comes from ImageSpan.
 */
package com.obdera.revenue.hlsplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of the font box minus half the drawable height, taking bounds.bottom as that
        // height: y 100, ascent -40 and descent 10 give (110 + 60) / 2 = 85, so a 30 px drawable
        // starts at 70.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // The save and restore pair keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
