package com.obdera.revenue.localimage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.umeng.umzid.R;

/**
 * Description : SquareTextView<br>
 */
public class SquareTextView extends TextView {

    /**
     * Instantiates a new square textView.
     *
     * @param context the context
     */
    public SquareTextView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new square textView.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public SquareTextView(Context context, AttributeSet attrs) {
        // With no explicit style, the theme's squareTextViewStyle attribute is used.
        this(context, attrs, R.attr.squareTextViewStyle);
    }

    /**
     * Instantiates a new square textView.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Same square rule as SquareImageView: height always equals the measured width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change matters; a height-only change leaves the text size alone.
        if (w != oldw) {
            updateTextSize(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Width is 0 before the first layout, so updateTextSize does nothing then and
        // onSizeChanged applies it later.
        int width = getWidth();
        updateTextSize(text.toString(), width);
    }

    private void updateTextSize(String text, int width) {
        // Sets a fixed 20px size; width only decides whether this runs and never scales the size.
        if (width > 0 && text != null && text.length() != 0) {
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 20);
        }
    }
}
