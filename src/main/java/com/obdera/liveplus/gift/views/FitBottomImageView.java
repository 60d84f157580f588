/*
 * An ImageView that draws a drawable smaller than the view at its own size, centered horizontally
 * and resting on the bottom edge. onMeasure stores the measured size that onDraw compares against.
 * A drawable larger in either dimension falls back to normal ImageView drawing.
 */
package com.obdera.liveplus.gift.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitBottomImageView extends AppCompatImageView {
    public FitBottomImageView(Context context) {
        super(context);
    }

    /**
     * Zero until the first measure, so earlier draws of any non-empty drawable take the default
     * path.
     */
    private int mVWidth = 0;
    private int mVHeight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable mDrawable = getDrawable();
        if (mDrawable == null) {
            return;
        }
        Rect bounds = mDrawable.getBounds();
        int dWidth = bounds.width();// 图片的宽度
        int dHeight = bounds.height();// 图片的高度

        //图片宽高中 如果有一个 大于 View的宽高，则使用原来的方式
        if (dWidth > mVWidth || dHeight > mVHeight) {
            super.onDraw(canvas);
        } else {
            // save and restore keep the translation from affecting later drawing on this canvas.
            canvas.save();
            try {
                // A 200x300 view with a 100x80 drawable gives offset_x 50 and offset_y 220;
                // padding and the image matrix are not applied in this branch.
                int offset_x = (int) ((mVWidth - dWidth) / 2f);
                int offset_y = mVHeight - dHeight;
                canvas.translate(offset_x, offset_y);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取View的宽高
        mVWidth = getMeasuredWidth();
        mVHeight = getMeasuredHeight();
    }

    public FitBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitBottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
