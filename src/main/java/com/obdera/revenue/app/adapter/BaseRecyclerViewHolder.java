package com.obdera.revenue.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the item view that BaseRecycleViewAdapter.createViewHolder is given.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    protected BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
