/*
 * Lets the user drag the single child of a FrameLayout while the layout itself stays put. The
 * constructor reads the screen size and a bottom offset from the DragLayout styleable.
 * onFinishInflate checks that there is exactly one child and installs a touch listener on it. On
 * each move the listener shifts the child's bounds by the pointer delta and clamps them to the
 * screen minus the bottom offset. It writes the result as FrameLayout margins. On release it
 * consumes the event when the pointer moved more than 30 pixels, so a drag does not also count as
 * a click.
 */
package com.obdera.revenue.newliving.dragview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.helper.ScreenUtil2;

import com.obdera.revenue.R;

public class DragLayout extends FrameLayout {

    /**
     * Set in onFinishInflate and stays null until then; the listener reads its size and position
     * on every move.
     */
    private View child;
    private final int maxWidth;
    private final int maxHeight;
    /**
     * Pixels kept free at the bottom of the screen. Read from the first attribute of the
     * DragLayout styleable and 0 when that attribute is absent.
     */
    private final int bottomOffset;
    /**
     * point x.
     */
    private int lastX;

    /**
     * point y
     */
    private int lastY;

    /**
     * left,top,right,bottom
     */
    int left, right, bottom, top;

    /**
     * Raw pointer position at touch down, kept for the whole gesture so the release can tell a
     * drag from a tap.
     */
    private int downX, downY;

    public DragLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxWidth = ScreenUtil2.getScreenWidth(context);
        maxHeight = ScreenUtil2.getScreenHeight(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragLayout);
        // getDimension converts the attribute to pixels; the int cast truncates any fraction.
        this.bottomOffset = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Any child count but one throws, and only children present when inflation finishes are
        // checked; a child added later in code gets no listener.
        if (childCount != 1) {
            throw new IllegalStateException("DragLayout can only have one child");
        }
        child = getChildAt(0);
        if (child == null) {
            throw new IllegalStateException("child must not be null");
        }
        // The listener returns false for down and move, so the child's own onTouchEvent still
        // runs. That child must accept the down event, for example by being clickable, for later
        // moves to reach this listener.
        child.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    // New bounds come from the child's current frame plus the delta since the last
                    // event.
                    left = child.getLeft() + dx;
                    top = child.getTop() + dy;
                    right = child.getRight() + dx;
                    bottom = child.getBottom() + dy;
                    if (left < 0) {
                        left = 0;
                        right = left + child.getWidth();
                    }
                    if (right > maxWidth) {
                        right = maxWidth;
                        left = right - child.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + child.getHeight();
                    }
                    // Example: screen height 2000, offset 150 and child height 200. A drag that
                    // would put the bottom at 1900 is capped at 1850, so top becomes 1650.
                    if (bottom > maxHeight - bottomOffset) {
                        bottom = maxHeight - bottomOffset;
                        top = bottom - child.getHeight();
                    }
                    // Keeps the child's current size; only the margins change, which moves the
                    // child inside the FrameLayout.
                    LayoutParams layoutParams = new LayoutParams(child.getWidth(), child.getHeight());
                    layoutParams.setMargins(left, top, 0, 0);
                    child.setLayoutParams(layoutParams);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                // The drag distance is taken from the last move position, not the release point.
                // Example: down at (100, 100) and last move at (120, 140) gives a vertical shift
                // of 40, which is over 30, so the up event is consumed.
                case MotionEvent.ACTION_UP:
                    // A release after a real drag consumes the event so no click fires
                    if (Math.abs(lastX - downX) > 30 || Math.abs(lastY - downY) > 30) {
                        return true;
                    }
                // An up within the threshold falls through to here and returns false, so the
                // child's normal click handling runs.
                default:
                    break;
            }
            return false;
        });
    }
}
