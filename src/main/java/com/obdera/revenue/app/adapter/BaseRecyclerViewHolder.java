package com.obdera.revenue.app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base constructor receives null instead of an item view.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    protected BaseRecyclerViewHolder() {
        super(null);
    }
}
