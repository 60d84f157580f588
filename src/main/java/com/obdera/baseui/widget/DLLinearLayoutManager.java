package com.obdera.baseui.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that logs, instead of crashing on, the IndexOutOfBoundsException RecyclerView
 * throws when the adapter data changed without a matching notify.
 */
public class DLLinearLayoutManager extends LinearLayoutManager {

    public DLLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("DLLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
