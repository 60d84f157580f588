/*
 * Base RecyclerView adapter that splits holder creation into two subclass steps: build the item
 * view, then wrap it in a holder. Binding is forwarded to bindItemView. Subclasses supply context
 * and items, and the item count and ids come from them here.
 */
package com.obdera.revenue.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecycleViewAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> items;

    protected abstract View createItemView(ViewGroup parent, int viewType, LayoutInflater inflater);

    public abstract VH createViewHolder(View itemView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(createItemView(parent, viewType, LayoutInflater.from(context)), viewType);
    }

    protected abstract void bindItemView(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }
}
