package com.obdera.baseui.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that logs, instead of crashing on, the IndexOutOfBoundsException RecyclerView
 * throws when the adapter data changed without a matching notify.
 */
public class DLGridLayoutManager extends GridLayoutManager {

    public DLGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DLGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("DLGridLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
