/*
 * Array-backed BaseAdapter base class. Each subclass supplies a layout id and a bind step. getView
 * gets a ListItemHolder for that layout, passes it with the position to bindView, and returns the
 * holder's root view.
 */
package com.bokecc.livemodule.padlive.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bokecc.livemodule.live.chat.util.ListItemHolder;

public abstract class ArrayItemAdapter<T> extends BaseAdapter {
    protected T[] items;

    protected Context context;

    public ArrayItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference and requests no redraw. A null array makes the adapter report zero
     * rows.
     */
    public void setItems(T[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder viewHolder = ListItemHolder.get(context, convertView, parent, getLayoutId());
        bindView(viewHolder, position);
        return viewHolder.getRootView();
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(ListItemHolder holder, int position);
}
