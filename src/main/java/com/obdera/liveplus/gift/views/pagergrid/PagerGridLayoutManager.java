/*
 * Places each item in a fixed cell, computed from its position with rows, columns and the padded
 * view size, and keeps one scroll offset per axis. Each layout or scroll clamps the offset to the
 * range of whole pages and then re-adds only the items whose cells overlap the visible page. Page
 * helpers (currentPage, distanceToPage, firstPositionOfPage, pageOf) are package-private for the
 * snap helper. Page count and current page go to the listener only when they change: after layout
 * and when scrolling stops.
 */
package com.obdera.liveplus.gift.views.pagergrid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side
 * (HORIZONTAL) or stacked (VERTICAL). The listener hears the page count and the page in view.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /**
     * The orientation passed to the constructor is compared against these two values.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mOnePageSize;
    private PageListener mPageListener;
    private int mOffsetX;
    private int mOffsetY;
    /**
     * -1 means nothing reported yet, so the first notifyPages always reports both values.
     */
    private int mLastPageCount = -1;
    private int mLastPageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // At least one row and column, so the page size used as a divisor is never 0.
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
        mOnePageSize = mRows * mColumns;
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
        // A listener set after a layout hears the last known state at once; before any layout it
        // waits for the first one.
        if (listener != null && mLastPageCount >= 0) {
            listener.onPageSizeChanged(mLastPageCount);
            listener.onPageSelect(Math.max(0, mLastPageIndex));
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getPageCount() {
        // Rounds up: 10 items on 2x4 pages give (10 + 7) / 8 = 2 pages.
        return getItemCount() == 0 ? 0 : (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    /** Where item position sits, before scrolling. */
    private Rect itemRect(int position) {
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int row = index / mColumns;
        int column = index % mColumns;
        int itemWidth = pageWidth() / mColumns;
        int itemHeight = pageHeight() / mRows;
        int left = column * itemWidth;
        int top = row * itemHeight;
        if (mOrientation == HORIZONTAL) {
            left += page * pageWidth();
        } else {
            top += page * pageHeight();
        }
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, the offsets reset so a later refill starts at page 0.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffsetX = 0;
            mOffsetY = 0;
            notifyPages();
            return;
        }
        // Pre-layout is skipped, so no predictive item animations are laid out.
        if (state.isPreLayout()) {
            return;
        }
        // After items are removed, offsets beyond the new last page are pulled back to it.
        mOffsetX = Math.min(mOffsetX, maxOffsetX());
        mOffsetY = Math.min(mOffsetY, maxOffsetY());
        fill(recycler);
        notifyPages();
    }

    private int maxOffsetX() {
        return mOrientation == HORIZONTAL ? Math.max(0, (getPageCount() - 1) * pageWidth()) : 0;
    }

    private int maxOffsetY() {
        return mOrientation == VERTICAL ? Math.max(0, (getPageCount() - 1) * pageHeight()) : 0;
    }

    private void fill(RecyclerView.Recycler recycler) {
        // All children are detached first, and only cells visible at the current offset are added
        // back.
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(mOffsetX, mOffsetY, mOffsetX + pageWidth(), mOffsetY + pageHeight());
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRect(i);
            // Rect.intersects needs real overlap, so a neighbouring page that only touches the
            // edge is not added.
            if (!Rect.intersects(visible, rect)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The used space is the page minus the cell, so the child is measured against exactly
            // one cell.
            measureChildWithMargins(child, pageWidth() - rect.width(), pageHeight() - rect.height());
            // Cell coordinates are shifted by the scroll offset and moved inside the padding.
            layoutDecorated(child, rect.left - mOffsetX + getPaddingLeft(), rect.top - mOffsetY + getPaddingTop(),
                    rect.right - mOffsetX + getPaddingLeft(), rect.bottom - mOffsetY + getPaddingTop());
        }
        // The scrap list is copied first because recycling a view removes it from that list.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The target is kept within 0 and the last page start. With an offset of 350, a maximum of
        // 400 and a dx of 100, the target is 400 and 50 is returned. A return below dx tells
        // RecyclerView the edge was hit.
        int target = Math.max(0, Math.min(maxOffsetX(), mOffsetX + dx));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffsetY(), mOffsetY + dy));
        int consumed = target - mOffsetY;
        mOffsetY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The page is reported once the scroll settles, not on every frame.
            notifyPages();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the start of the page holding the position; requestLayout makes
        // onLayoutChildren clamp and refill.
        int page = position / mOnePageSize;
        if (mOrientation == HORIZONTAL) {
            mOffsetX = Math.min(maxOffsetX(), page * pageWidth());
        } else {
            mOffsetY = Math.min(maxOffsetY(), page * pageHeight());
        }
        requestLayout();
    }

    @Override
    public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) {
        Rect rect = itemRect(targetPosition);
        // Only the sign of each axis is returned (-1, 0 or 1), pointing from the current offset
        // toward the item's cell.
        return new android.graphics.PointF(Math.signum(rect.left - mOffsetX), Math.signum(rect.top - mOffsetY));
    }

    /** The page nearest to the current scroll offset. */
    int currentPage() {
        if (mOrientation == HORIZONTAL) {
            // Rounds to the nearest page: an offset of 250 on 400-wide pages is 0.625, which gives
            // page 1.
            return pageWidth() <= 0 ? 0 : Math.round(mOffsetX / (float) pageWidth());
        }
        return pageHeight() <= 0 ? 0 : Math.round(mOffsetY / (float) pageHeight());
    }

    /** Distance from the current offset to the start of page. */
    int[] distanceToPage(int page) {
        if (mOrientation == HORIZONTAL) {
            // A negative value means the page start lies behind the current offset.
            return new int[]{page * pageWidth() - mOffsetX, 0};
        }
        return new int[]{0, page * pageHeight() - mOffsetY};
    }

    int firstPositionOfPage(int page) {
        // Capped at the last item; with no items this gives -1.
        return Math.min(getItemCount() - 1, page * mOnePageSize);
    }

    int pageOf(int position) {
        // No bounds check; the caller passes a valid position.
        return position / mOnePageSize;
    }

    private void notifyPages() {
        int pageCount = getPageCount();
        // Kept within 0 and the last page, so an empty list reports page 0.
        int pageIndex = Math.min(currentPage(), Math.max(0, pageCount - 1));
        if (pageCount != mLastPageCount) {
            mLastPageCount = pageCount;
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(pageCount);
            }
        }
        if (pageIndex != mLastPageIndex) {
            mLastPageIndex = pageIndex;
            if (mPageListener != null) {
                mPageListener.onPageSelect(pageIndex);
            }
        }
    }
}
