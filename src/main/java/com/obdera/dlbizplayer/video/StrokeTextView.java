/*
 * Draws outlined text by pairing the view with a hidden backing TextView built from the same
 * attributes. The backing view paints the same text in black with a fill-and-stroke paint. Layout,
 * measure and layout-params calls are all mirrored onto it. onDraw paints it first, so the normal
 * text lands on top of the thicker black copy and leaves a visible outline.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;

public class StrokeTextView extends TextView {
    private TextView backGroundText;

    private int mStrokeWidth = 3;

    private int mStrokeTextSize = 14;
    
    private TextPaint strokePaint;
    
    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        backGroundText = new TextView(context, attrs, defStyle);
        // This is the backing view's own paint, so the stroke width and style set here change how
        // that view draws.
        strokePaint = backGroundText.getPaint();

        strokePaint.setStrokeWidth(mStrokeWidth);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backGroundText.setTextColor(getResources().getColor(R.color.player_black));

        backGroundText.setTextSize(mStrokeTextSize);
        // Both views get the same size (in sp) so their glyphs line up; a mismatch would offset
        // the outline.
        setTextSize(mStrokeTextSize);
        
        backGroundText.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backGroundText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        backGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = backGroundText.getText();
        // Copies the text to the backing view whenever it differs, so the outline follows later
        // setText calls.
        if (tt == null || !tt.equals(getText())) {
            backGroundText.setText(getText());
            postInvalidate();
        }
        backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        backGroundText.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    /**
     * Changes the backing and front text sizes together, keeping them aligned. strokeSize is the
     * paint's stroke width in pixels.
     */
    public void setStrokeTextSize(int size, int strokeSize){
        strokePaint.setStrokeWidth(strokeSize);
        backGroundText.setTextSize(size);
        
        setTextSize(size);
    }
    
}
