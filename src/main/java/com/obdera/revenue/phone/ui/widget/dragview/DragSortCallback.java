/*
 * Declares the callbacks a drag-to-reorder view uses: report moves, ask draggability, count items.
 */
package com.obdera.revenue.phone.ui.widget.dragview;

public interface DragSortCallback {
    void onItemMove(int fromPosition, int toPosition);
    boolean isItemDraggable(int position);
    int getItemCount();
}
