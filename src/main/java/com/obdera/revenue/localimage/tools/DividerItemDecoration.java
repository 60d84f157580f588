/*
 * Draws the theme's android:listDivider drawable between RecyclerView items: below each item in
 * vertical orientation, or right of each item in horizontal orientation. getItemOffsets reserves
 * exactly the drawable's intrinsic height or width as the gap. onDraw paints the drawable into
 * that gap through drawVertical or drawHorizontal, and the constructor validates the orientation
 * through setOrientation.
 */
package com.obdera.revenue.localimage.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    /**
     * The TypedArray is recycled right after reading index 0, the only attribute in ATTRS.
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    /**
     * Each divider spans the parent's padded height and starts right after the child's right
     * margin, e.g. child right 200, rightMargin 8 and intrinsic width 2 give left 208 and right
     * 210.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        //计算制定每一个item的divider在parent的什么位置
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            //制定divider的位置
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    //绘制每一个item之间的divider
    public void drawVertical(Canvas c, RecyclerView parent) {
        //计算指定每一个item的divider在parent的什么位置
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // Every attached child, the last included, gets a divider starting at its bottom plus
        // bottomMargin, e.g. bottom 100, margin 4, intrinsic height 2 paints 104 to 106, matching
        // the gap getItemOffsets reserved.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            //制定divider的位置
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset must match what onDraw paints: a bottom gap for vertical and a right gap for
        // horizontal. No other orientation can reach here, because setOrientation rejects it.
        if (orientation == GridLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == GridLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL or VERTICAL are accepted; anything else throws, including when passed to
        // the constructor.
        if (orientation != GridLayoutManager.HORIZONTAL && orientation != GridLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
