/*
 * Snap logic for PagerGridLayoutManager, built on its page helpers. On a fling,
 * findTargetSnapPosition picks a page and returns its first item. When scrolling stops,
 * findSnapView gives the first item of the nearest page and calculateDistanceToFinalSnap gives the
 * distance to that page's start. Any other layout manager gets no snap.
 */
package com.obdera.liveplus.gift.views.pagergrid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a PagerGridLayoutManager stop on whole pages: a fling moves one page in its direction,
 * a release snaps to the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return new int[]{0, 0};
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // Snaps to the start of the page that holds the target view, whatever the view's position
        // inside that page.
        int page = manager.pageOf(manager.getPosition(targetView));
        return manager.distanceToPage(page);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getChildCount() == 0) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int first = manager.firstPositionOfPage(manager.currentPage());
        View view = manager.findViewByPosition(first);
        // If that item is not attached, any attached child gives a page to settle on.
        return view != null ? view : manager.getChildAt(0);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int page = manager.currentPage();
        int[] distance = manager.distanceToPage(page);
        int offset = manager.canScrollHorizontally() ? distance[0] : distance[1];
        // The page moves only if its start is not already ahead in the fling's direction. On
        // 400-wide pages, an offset of 450 gives page 1 and a distance of -50, so a forward fling
        // goes to page 2. An offset of 350 gives page 1 and +50, so the fling stays on page 1.
        if (velocity > 0 && offset <= 0) {
            page++;
        } else if (velocity < 0 && offset >= 0) {
            page--;
        }
        // With no pages, the page is 0 and firstPositionOfPage returns -1, the same value as
        // RecyclerView.NO_POSITION.
        page = Math.max(0, Math.min(manager.getPageCount() - 1, page));
        return manager.firstPositionOfPage(page);
    }
}
