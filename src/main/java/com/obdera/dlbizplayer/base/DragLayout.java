/*
 * Frame that lets its single child be dragged with ViewDragHelper inside its padding and margins,
 * then slides the child to the left or right inner edge while keeping its vertical position.
 * Touches go through onInterceptTouchEvent and onTouchEvent to the helper. ViewDragCallback clamps
 * each move, and on release picks the side from leftOrRight, which onTouchEvent sets on ACTION_UP
 * before the helper sees that event. computeScroll keeps invalidating until the settle animation
 * ends. The child is assigned only in onFinishInflate, so the layout expects to be inflated with
 * exactly one child.
 */
package com.obdera.dlbizplayer.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

/**
 * Description : 可拖动到屏幕四角的View
 */
public class DragLayout extends FrameLayout {
    private ViewDragHelper mDragHelper;
    private View child;
    /**
     * True when the last finger lift was in the left half; onViewReleased reads it to choose the
     * edge.
     */
    private boolean leftOrRight = false;

    public DragLayout(Context context) {
        super(context);
        init();
    }

    public DragLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 是否拦截滑动
     * 当滑动过程中，子view到达屏幕四周时候不再拦截滑动
     */
    private boolean checkNeedIntercept(MotionEvent event) {
        // Returns false when the child's left edge is exactly on the inner left bound or its right
        // edge is exactly on the inner right bound. For example, paddingLeft 10, leftMargin 5 and
        // x 15 give 15-10-5 = 0, so it returns false. Otherwise it passes the event to the helper
        // and returns true.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
        if (layoutParams == null) {
            if (child.getX() - getPaddingLeft() == 0) {
                return false;
            }
            if (child.getX() + child.getWidth() + getPaddingRight() == getWidth()) {
                return false;
            }
        } else {
            if (child.getX() - getPaddingLeft() - layoutParams.leftMargin == 0) {
                return false;
            }
            if (child.getX() + child.getWidth() + getPaddingRight() + layoutParams.rightMargin == getWidth()) {
                return false;
            }
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Zero or several children throw, because the drag logic tracks a single child.
        if (getChildCount() != 1) {
            throw new IllegalStateException("DragLayout can host only one direct child");
        }
        child = getChildAt(0);
        // The clickable child gets the touch stream first; onInterceptTouchEvent lets the helper
        // take over once a drag starts.
        child.setClickable(true);
    }

    private void init() {
        mDragHelper = ViewDragHelper.create(this, 1.f, new ViewDragCallback());
    }


    @Override
    public void computeScroll() {
        // continueSettling advances the settle started in onViewReleased; each invalidate leads to
        // another computeScroll until it returns false.
        if (mDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN with the child away from both edges, checkNeedIntercept has already
        // passed the event to the helper, and the method returns true. At an edge, the event falls
        // through to the helper call below. Every other action also reaches that call and returns
        // false.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                //是否拦截子View的触摸事件
                if (checkNeedIntercept(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Uses integer half width: with width 1080 the split is 540, so a lift at x 300
                // sets true and the child settles left. This must run before processTouchEvent
                // below, because that call triggers onViewReleased, which reads the flag.
                leftOrRight = event.getX() >= getWidth() / 2 ? false : true;
        }
        mDragHelper.processTouchEvent(event);
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        /**
         * 是否尝试捕获子View
         */
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the hosted child can be captured.
            return child == DragLayout.this.child;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps left between the inner left bound and the position where the child's right
            // edge meets the inner right bound. For example, width 1080, child 300, no padding and
            // rightMargin 20 give a maximum of 760, so a left of 800 becomes 760.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (layoutParams == null) {
                if (getPaddingLeft() > left) {
                    return getPaddingLeft();
                }
                if (getWidth() - child.getWidth() - getPaddingRight() < left) {
                    return getWidth() - child.getWidth() - getPaddingRight();
                }
            } else {
                if (getPaddingLeft() + layoutParams.leftMargin > left) {
                    return getPaddingLeft() + layoutParams.leftMargin;
                }
                if (getWidth() - child.getWidth() - getPaddingRight() - layoutParams.rightMargin < left) {
                    return getWidth() - child.getWidth() - getPaddingRight() - layoutParams.rightMargin;
                }
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Same clamping vertically, using top and bottom padding and margins.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (layoutParams == null) {
                if (getPaddingTop() > top) {
                    return getPaddingTop();
                }
                if (getHeight() - child.getHeight() - getPaddingBottom() < top) {
                    return getHeight() - child.getHeight() - getPaddingBottom();
                }
            } else {
                if (getPaddingTop() + layoutParams.topMargin > top) {
                    return getPaddingTop() + layoutParams.topMargin;
                }
                if (getHeight() - child.getHeight() - getPaddingBottom() - layoutParams.bottomMargin < top) {
                    return getHeight() - child.getHeight() - getPaddingBottom() - layoutParams.bottomMargin;
                }
            }
            return top;
        }

        /**
         * ViewDragHelper uses these ranges to decide whether a move past touch slop starts a drag
         * during interception; a child with zero range on both axes is never captured that way.
         */
        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // 拖拽的范围, 不对拖拽进行真正的限制. 仅仅决定了动画执行速度
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // 拖拽的范围, 不对拖拽进行真正的限制. 仅仅决定了动画执行速度
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Velocity is ignored: the child slides horizontally to the inner edge on the side
            // chosen by leftOrRight and keeps its current y, with the margin included when layout
            // params exist. invalidate starts the computeScroll loop that animates the slide.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) releasedChild.getLayoutParams();
            if (layoutParams == null) {
                if (leftOrRight) {
                    mDragHelper.settleCapturedViewAt(getPaddingLeft(), (int) releasedChild.getY());
                } else {
                    mDragHelper.settleCapturedViewAt(getWidth() - releasedChild.getWidth() - getPaddingRight(), (int) releasedChild.getY());
                }
            } else {
                if (leftOrRight) {
                    mDragHelper.settleCapturedViewAt(getPaddingLeft() + layoutParams.leftMargin, (int) releasedChild.getY());
                } else {
                    mDragHelper.settleCapturedViewAt(getWidth() - releasedChild.getWidth() - getPaddingRight() - layoutParams.rightMargin, (int) releasedChild.getY());
                }
            }
            invalidate();
        }


        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

    }
}
