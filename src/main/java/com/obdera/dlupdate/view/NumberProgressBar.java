/*
 * Custom view that draws a horizontal progress bar as a reached segment, an unreached segment and,
 * optionally, a percentage label between them. Colors, heights, text size, text offset, label
 * visibility, progress and max come from styled attributes with fallback defaults, and initPaints
 * then builds the three paints from them. onMeasure sizes the view from text size, bar heights and
 * padding. onDraw recomputes the rectangles on every frame, through updateText when the label is
 * shown or layoutBars when it is hidden, and then paints them. Styling and progress round-trip
 * through a Bundle on save and restore.
 */
package com.obdera.dlupdate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.obdera.dlupdate.UpdateStyleable;

/**
 * 带数字的进度条
 */
public class NumberProgressBar extends View {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; INSTANCE_STATE holds
     * the View superclass state.
     */
    private static final String INSTANCE_STATE = "saved_instance";
    private static final String INSTANCE_TEXT_COLOR = "text_color";
    private static final String INSTANCE_TEXT_SIZE = "text_size";
    private static final String INSTANCE_REACHED_BAR_HEIGHT = "reached_bar_height";
    private static final String INSTANCE_REACHED_BAR_COLOR = "reached_bar_color";
    private static final String INSTANCE_UNREACHED_BAR_HEIGHT = "unreached_bar_height";
    private static final String INSTANCE_UNREACHED_BAR_COLOR = "unreached_bar_color";
    private static final String INSTANCE_MAX = "max";
    private static final String INSTANCE_PROGRESS = "progress";
    private static final String INSTANCE_SUFFIX = "suffix";
    private static final String INSTANCE_PREFIX = "prefix";
    private static final String INSTANCE_TEXT_VISIBILITY = "text_visibility";
    /**
     * Fallbacks used by the three-argument constructor when an attribute is absent.
     */
    private final int defaultTextColor = Color.rgb(66, 145, 241);
    private final int defaultReachedBarColor = Color.rgb(66, 145, 241);
    private final int defaultUnreachedBarColor = Color.rgb(204, 204, 204);

    /**
     * Instance initializers run after the View constructor, so getResources() is already usable
     * here. dpToPx adds 0.5, so at density 1.5 this is 2.75 px.
     */
    private final float defaultReachedBarHeight = dpToPx(1.5f);

    private final float defaultUnreachedBarHeight = dpToPx(1.0f);

    /**
     * Scales by scaledDensity, so it follows the user's font-size setting; 10 sp at scaledDensity
     * 2 is 20 px.
     */
    private final float defaultTextSize = spToPx(10);
    private final float defaultTextOffset = dpToPx(3.0f);

    /**
     * setMax keeps this positive, which prevents division by zero in layoutBars and updateText.
     */
    private int maxProgress = 100;
    /**
     * setProgress keeps this within 0..maxProgress.
     */
    private int currentProgress = 0;
    private Paint reachedBarPaint;
    private Paint unreachedBarPaint;
    private Paint textPaint;
    /**
     * Reused on every draw; updateText or layoutBars rewrites their edges before onDraw paints
     * them.
     */
    private RectF reachedBarRect = new RectF(0, 0, 0, 0);
    private RectF unreachedBarRect = new RectF(0, 0, 0, 0);
    /**
     * Set by updateText on each frame; layoutBars leaves both flags as they are.
     */
    private boolean drawUnreachedBar = true;
    private boolean drawReachedBar = true;
    private boolean textVisible = true;
    private int reachedBarColor;
    private int unreachedBarColor;
    private int textColor;
    private float textSize;
    // height of reached bar
    private float reachedBarHeight;
    // height of unreached bar
    private float unreachedBarHeight;
    /**
     * Gap in pixels between each bar end and the label; it is not part of the saved state.
     */
    private float offset;
    private String suffix = "%";
    private String prefix = "";
    /**
     * Label text and its measured width, rebuilt on each draw while the label is visible.
     */
    private String textValue;
    private float textValueWidth;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Resolves one dimension from a MeasureSpec, with flag true meaning width. EXACTLY uses the
     * given size, and UNSPECIFIED uses the suggestion. AT_MOST takes the larger of suggestion and
     * size for width but the smaller for height. E.g. AT_MOST 1080 with text size 30 and no
     * padding gives width 1080 and height 30.
     */
    private int measureDimension(int result, boolean flag) {

        int mode = MeasureSpec.getMode(result);
        int size = MeasureSpec.getSize(result);
        int padding = flag ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            //如果是 exactly 模式，那么指定父容器给什么，那么就直接使用
        } else {
            int suggest = flag ? getSuggestedMinimumWidth() + padding : getSuggestedMinimumHeight() + padding;

            if (mode == MeasureSpec.AT_MOST) {
                if (flag) {
                    size = Math.max(suggest, size);
                } else {
                    size = Math.min(suggest, size);
                }
            } else {
                size = suggest;
            }
        }
        return size;
    }

    /**
     * Used only while the label is hidden. The reached bar spans contentWidth × progress / max
     * from the left padding, and the unreached bar takes the rest, both centered vertically. E.g.
     * width 220, padding 10 on each side, max 100 and progress 40 give reached 10–90 and unreached
     * 90–210.
     */
    private void layoutBars() {
        //已经完成的轨道的 rect
        reachedBarRect.left = getPaddingLeft();
        reachedBarRect.top = getHeight() / 2.0f - reachedBarHeight / 2.0f;
        reachedBarRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        reachedBarRect.bottom = getHeight() / 2.0f + reachedBarHeight / 2.0f;

        unreachedBarRect.left = reachedBarRect.right;
        unreachedBarRect.right = getWidth() - getPaddingRight();
        unreachedBarRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
        unreachedBarRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
    }

    /**
     * Must run after the color and size fields are set, as in the constructor and
     * onRestoreInstanceState; the setters below then update these paints in place.
     */
    private void initPaints() {
        reachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedBarPaint.setColor(reachedBarColor);

        unreachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedBarPaint.setColor(unreachedBarColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    public int getMax() {
        return maxProgress;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getProgress() {
        return currentProgress;
    }

    public float getProgressTextSize() {
        return textSize;
    }

    public boolean getProgressTextVisibility() {
        return textVisible;
    }

    public int getReachedBarColor() {
        return reachedBarColor;
    }

    public float getReachedBarHeight() {
        return reachedBarHeight;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Largest of the text size and the two bar heights, truncated to whole pixels;
     * measureDimension adds vertical padding.
     */
    @Override
    protected int getSuggestedMinimumHeight() {

        return Math.max((int) textSize, Math.max((int) reachedBarHeight, (int) unreachedBarHeight));
    }

    /**
     * measureDimension adds horizontal padding to this value.
     */
    @Override
    protected int getSuggestedMinimumWidth() {

        return (int) textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getUnreachedBarColor() {
        return unreachedBarColor;
    }

    public float getUnreachedBarHeight() {
        return unreachedBarHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is recomputed on every draw from the current size, padding and progress, so the
        // setters need only invalidate.
        if (textVisible) {
            updateText();
        } else {
            layoutBars();
        }
        if (drawReachedBar) {
            canvas.drawRect(reachedBarRect, reachedBarPaint);

        }
        if (drawUnreachedBar) {
            canvas.drawRect(unreachedBarRect, unreachedBarPaint);
        }
        // Text is drawn last so it sits over the bar ends.
        if (textVisible) {
            canvas.drawText(textValue, textX, textY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked here; any other state goes straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            textColor = bundle.getInt(INSTANCE_TEXT_COLOR);
            textSize = bundle.getFloat(INSTANCE_TEXT_SIZE);
            reachedBarHeight = bundle.getFloat(INSTANCE_REACHED_BAR_HEIGHT);
            unreachedBarHeight = bundle.getFloat(INSTANCE_UNREACHED_BAR_HEIGHT);
            reachedBarColor = bundle.getInt(INSTANCE_REACHED_BAR_COLOR);
            unreachedBarColor = bundle.getInt(INSTANCE_UNREACHED_BAR_COLOR);
            // Paints are rebuilt from the restored colors and text size before any setter reads
            // them.
            initPaints();
            // setMax runs before setProgress so the saved progress is checked against the saved
            // max: max 200 with progress 150 restores, whereas a check against the old max of 100
            // would drop 150.
            setMax(bundle.getInt(INSTANCE_MAX));
            setProgress(bundle.getInt(INSTANCE_PROGRESS));
            setPrefix(bundle.getString(INSTANCE_PREFIX));
            setSuffix(bundle.getString(INSTANCE_SUFFIX));
            setProgressTextVisibility(bundle.getBoolean(INSTANCE_TEXT_VISIBILITY) ? Visibility.VISIBLE : Visibility.INVISIBLE);
            // The superclass gets back its own nested state, not the outer Bundle.
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under INSTANCE_STATE so onRestoreInstanceState can hand
        // it back unchanged.
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(INSTANCE_TEXT_COLOR, getTextColor());
        bundle.putFloat(INSTANCE_TEXT_SIZE, getProgressTextSize());
        bundle.putFloat(INSTANCE_REACHED_BAR_HEIGHT, getReachedBarHeight());
        bundle.putFloat(INSTANCE_UNREACHED_BAR_HEIGHT, getUnreachedBarHeight());
        bundle.putInt(INSTANCE_REACHED_BAR_COLOR, getReachedBarColor());
        bundle.putInt(INSTANCE_UNREACHED_BAR_COLOR, getUnreachedBarColor());
        bundle.putInt(INSTANCE_MAX, getMax());
        bundle.putInt(INSTANCE_PROGRESS, getProgress());
        bundle.putString(INSTANCE_SUFFIX, getSuffix());
        bundle.putString(INSTANCE_PREFIX, getPrefix());
        bundle.putBoolean(INSTANCE_TEXT_VISIBILITY, getProgressTextVisibility());
        return bundle;
    }

    /**
     * Sets the max.
     *
     * @param maxProgress the new max
     */
    public void setMax(int maxProgress) {
        // Values of 0 or less are ignored, which prevents division by zero when the bars and label
        // are computed.
        if (maxProgress > 0) {
            this.maxProgress = maxProgress;

            invalidate();
        }
    }

    /**
     * Sets the prefix.
     *
     * @param prefix the new prefix
     */
    public void setPrefix(String prefix) {
        // Null becomes an empty string so the label never shows "null"; there is no invalidate, so
        // the change appears at the next draw.
        if (prefix == null) this.prefix = "";
        else this.prefix = prefix;
    }

    /**
     * Sets the progress.
     *
     * @param currentProgress the new progress
     */
    public void setProgress(int currentProgress) {
        // Values outside 0..max are ignored silently; with max 100, both 101 and -1 leave progress
        // unchanged.
        if (currentProgress <= getMax() && currentProgress >= 0) {
            this.currentProgress = currentProgress;

            invalidate();
        }
    }

    /**
     * Sets the progress text color.
     *
     * @param color The progress text color
     */
    public void setProgressTextColor(int color) {
        this.textColor = color;
        // Relies on initPaints having run, which each constructor path does.
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * Sets the progress text size.
     *
     * @param textSize The progress text size
     */
    public void setProgressTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
        invalidate();
    }

    /**
     * Sets the progress text visibility.
     *
     * @param visibility The progress text visibility
     */
    public void setProgressTextVisibility(Visibility visibility) {
        // Only VISIBLE shows the label; this flag also decides which layout method onDraw uses.
        textVisible = visibility == Visibility.VISIBLE;
        invalidate();
    }

    /**
     * Sets the reached bar color.
     *
     * @param color The reached bar color
     */
    public void setReachedBarColor(int color) {
        this.reachedBarColor = color;
        reachedBarPaint.setColor(reachedBarColor);
        invalidate();
    }

    /**
     * Sets the reached bar height.
     *
     * @param height The reached bar height
     */
    public void setReachedBarHeight(float height) {
        // No invalidate here; updateText and layoutBars read the height on each frame, so it takes
        // effect at the next redraw.
        this.reachedBarHeight = height;
    }

    /**
     * Sets the suffix.
     *
     * @param suffix The suffix
     */
    public void setSuffix(String suffix) {
        if (suffix == null) this.suffix = "";
        else this.suffix = suffix;
    }

    /**
     * Sets the unreached bar color.
     *
     * @param color The unreached bar color
     */
    public void setUnreachedBarColor(int color) {
        this.unreachedBarColor = color;
        unreachedBarPaint.setColor(unreachedBarColor);
        invalidate();
    }

    /**
     * Sets the unreached bar height.
     *
     * @param height The unreached bar height
     */
    public void setUnreachedBarHeight(float height) {
        // Also takes effect only at the next redraw.
        this.unreachedBarHeight = height;
    }



    public NumberProgressBar(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are resolved from the theme, with defStyle as the default style attribute and
        // no default style resource.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, UpdateStyleable.UpdateAppNumberProgressBar, defStyle, 0);
        reachedBarColor = typedArray.getColor(UpdateStyleable.UpdateAppNumberProgressBar_progress_reached_color, defaultReachedBarColor);
        unreachedBarColor = typedArray.getColor(UpdateStyleable.UpdateAppNumberProgressBar_progress_unreached_color, defaultUnreachedBarColor);
        textColor = typedArray.getColor(UpdateStyleable.UpdateAppNumberProgressBar_progress_text_color, defaultTextColor);
        textSize = typedArray.getDimension(UpdateStyleable.UpdateAppNumberProgressBar_progress_text_size, defaultTextSize);

        reachedBarHeight = typedArray.getDimension(UpdateStyleable.UpdateAppNumberProgressBar_progress_reached_bar_height, defaultReachedBarHeight);
        unreachedBarHeight = typedArray.getDimension(UpdateStyleable.UpdateAppNumberProgressBar_progress_unreached_bar_height, defaultUnreachedBarHeight);
        offset = typedArray.getDimension(UpdateStyleable.UpdateAppNumberProgressBar_progress_text_offset, defaultTextOffset);

        // Any value other than 0 hides the label.
        int visibility = typedArray.getInt(UpdateStyleable.UpdateAppNumberProgressBar_progress_text_visibility, 0);
        if (visibility != 0) {
            textVisible = false;
        }
        setProgress(typedArray.getInt(UpdateStyleable.UpdateAppNumberProgressBar_progress_current, 0));
        setMax(typedArray.getInt(UpdateStyleable.UpdateAppNumberProgressBar_progress_max, 100));

        // The TypedArray must be recycled after the last read.
        typedArray.recycle();
        // Paints are created only now, once every color and size field holds its final value.
        initPaints();
    }

    /**
     * Builds the label and lays out both bars around it. The value is progress × 100 / max in
     * integer division, e.g. 40 of 200 gives "20%" with the default suffix.
     */
    private void updateText() {
        textValue = String.format("%d", getProgress() * 100 / getMax());
        textValue = prefix + textValue + suffix;
        textValueWidth = textPaint.measureText(textValue);
        // At zero progress no reached bar is drawn and the label starts at the left padding.
        if (getProgress() == 0) {
            drawReachedBar = false;
            textX = getPaddingLeft();
        } else {
            drawReachedBar = true;
            reachedBarRect.left = getPaddingLeft();
            reachedBarRect.top = getHeight() / 2.0f - reachedBarHeight / 2.0f;
            // The reached bar stops offset pixels before the label: width 220, padding 10, max
            // 100, progress 40 and offset 6 give right 84 and label x 90.
            reachedBarRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() - offset + getPaddingLeft();
            reachedBarRect.bottom = getHeight() / 2.0f + reachedBarHeight / 2.0f;
            textX = reachedBarRect.right + offset;
        }
        // ascent is negative, so this baseline puts the text's vertical middle on the view's
        // middle line.
        textY = (int) ((getHeight() / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f));
        // 文字超出右边界时，靠右显示并收缩已完成的轨道
        if ((textX + textValueWidth) >= (getWidth() - getPaddingRight())) {
            // E.g. progress 100 with the numbers above and a 30 px label: x would be 210, so it
            // becomes 180 and the reached bar ends at 174.
            textX = (getWidth() - getPaddingRight()) - textValueWidth;
            reachedBarRect.right = textX - offset;
        }
        // The unreached bar begins one offset after the label and is skipped when that point
        // reaches the right padding. Label x 90 with width 30 gives 126, drawn to 210; in the
        // progress-100 case, 216 hides it.
        float unreachedBarStart = textX + textValueWidth + offset;
        if (unreachedBarStart >= getWidth() - getPaddingRight()) {
            drawUnreachedBar = false;
        } else {
            drawUnreachedBar = true;
            unreachedBarRect.left = unreachedBarStart;
            unreachedBarRect.right = getWidth() - getPaddingRight();
            unreachedBarRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
            unreachedBarRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
        }
    }

    public float spToPx(float sp) {
        // The result stays fractional.
        return getResources().getDisplayMetrics().scaledDensity * sp;
    }

    public float dpToPx(float dp) {
        // The added 0.5 is kept in the float result, so each default dp size is half a pixel more
        // than density × dp.
        return getResources().getDisplayMetrics().density * dp + 0.5f;
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
    }

    /**
     * The Enum Visibility.
     */
    public static enum Visibility {

        /** The visible. */

        VISIBLE,

        /** The invisible. */

        INVISIBLE
    }

    /**
     * Label start x and baseline y, written by updateText and read in onDraw; both stay 0 until
     * the first draw with a visible label.
     */
    private float textX;

    private float textY;

    /**
     * The listener interface for receiving onProgressBar events.
     */
    public interface OnProgressBarListener {


    }
}
