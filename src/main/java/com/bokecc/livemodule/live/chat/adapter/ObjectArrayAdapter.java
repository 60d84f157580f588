/*
 * Base for ListView adapters backed by a plain array: subclasses give a layout id and fill each
 * row, while getView builds the row through ListItemHolder.
 */
package com.bokecc.livemodule.live.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bokecc.livemodule.live.chat.util.ListItemHolder;

public abstract class ObjectArrayAdapter<T> extends BaseAdapter {

    protected Context context;
    protected T[] items;

    public ObjectArrayAdapter(Context context) {
        this.context = context;
    }

    public void setItems(T[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // With no array set the count is 0, so the list asks for no rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the array is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = ListItemHolder.get(context, convertView,
                parent, getLayoutId());
        bindView(holder, position);
        return holder.getRootView();
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(ListItemHolder holder, int position);
}
