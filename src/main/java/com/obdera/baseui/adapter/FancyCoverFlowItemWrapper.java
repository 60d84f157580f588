/*
 * Wraps a single child view and can draw a flipped, fading copy of the child's lower part beneath
 * it, separated by a gap. When reflection is on, the wrapper grows its own measured height to make
 * room. Each of the three setters triggers a new layout. onMeasure and onLayout place the child at
 * the top-left. dispatchDraw first draws the child normally, then renders it into a bitmap. It
 * flips the bottom slice of that bitmap, masks it with a gradient, and draws it below the child.
 */
package com.obdera.baseui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one cover-flow item and, when enabled, draws its mirrored, fading reflection below it.
 */
public class FancyCoverFlowItemWrapper extends ViewGroup {

    private boolean reflectionEnabled;
    private int reflectionGap;
    private float reflectionRatio;
    /**
     * DST_IN keeps the reflection's pixels only as opaque as the gradient drawn over them, which
     * is what makes the reflection fade out.
     */
    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setReflectionEnabled(boolean enabled) {
        reflectionEnabled = enabled;
        requestLayout();
    }

    public void setReflectionGap(int gap) {
        reflectionGap = gap;
        requestLayout();
    }

    public void setReflectionRatio(float ratio) {
        reflectionRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first child is measured, laid out and reflected; any other children are
        // ignored.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        int height = child.getMeasuredHeight();
        if (reflectionEnabled) {
            // Example: a child 200 px high with gap 20 and ratio 0.4 gives 200 + 20 + 80 = 300 px.
            height += reflectionGap + (int) (child.getMeasuredHeight() * reflectionRatio);
        }
        setMeasuredDimension(child.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!reflectionEnabled || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int width = child.getWidth();
        int reflectionHeight = (int) (child.getHeight() * reflectionRatio);
        // A zero ratio or an unlaid child leaves nothing to reflect, and Bitmap.createBitmap would
        // throw on a zero size.
        if (width <= 0 || reflectionHeight <= 0) {
            return;
        }
        Bitmap source = Bitmap.createBitmap(width, child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(source));
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        // Takes the child's bottom reflectionHeight rows and flips them, so the row at the child's
        // bottom edge ends up at the top of the reflection.
        Bitmap reflection = Bitmap.createBitmap(source, 0, child.getHeight() - reflectionHeight,
                width, reflectionHeight, flip, false);
        Canvas reflectionCanvas = new Canvas(reflection);
        // Alpha runs from 0x70 at the reflection's top edge to 0 at its bottom; CLAMP holds the
        // end colours beyond that range.
        fadePaint.setShader(new LinearGradient(0, 0, 0, reflectionHeight, 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP));
        reflectionCanvas.drawRect(0, 0, width, reflectionHeight, fadePaint);
        canvas.drawBitmap(reflection, 0, child.getHeight() + reflectionGap, null);
        // Both bitmaps are created and freed on every draw pass.
        source.recycle();
        reflection.recycle();
    }
}
