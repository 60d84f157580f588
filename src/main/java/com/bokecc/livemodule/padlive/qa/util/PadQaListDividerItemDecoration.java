/*
 * Draws a 10-pixel divider band under each visible list item in a color read once in the
 * constructor. getItemOffsets reserves the same 10 pixels below every item, so the band that
 * onDraw paints fills that gap.
 */
package com.bokecc.livemodule.padlive.qa.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.revenue.R;

/**
 * 问答列表分割线
 */

public class PadQaListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    public PadQaListDividerItemDecoration(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.qa_list_divider_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This must stay equal to the band height in onDraw. Space is reserved under the last item
        // too, even though no band is drawn there.
        outRect.bottom = 10;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // 最后一项下方不画分割线
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Compares the adapter position, not the child index. With 5 items, the child bound to
            // position 4 is skipped wherever the list is scrolled.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            c.drawRect(left, child.getBottom(), right, child.getBottom() + 10, paint);
        }
    }

}
