/*
 * Pairs an inflated list row with the child views already found in it, so a recycled row skips
 * both inflation and repeated lookups. The holder puts itself in the row's tag, and get either
 * inflates a new row or reads that tag back.
 */
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView 条目的 ViewHolder：复用的条目视图及其中找过的子视图
 */
public class ListItemHolder {

    private final View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    private ListItemHolder(View rootView) {
        this.rootView = rootView;
        rootView.setTag(this);
    }

    /**
     * convertView 为空时按 layoutId 新建条目，否则取它已有的 holder
     */
    public static ListItemHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ListItemHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // A non-null convertView must be a row built here, because its tag is cast back to the
        // holder.
        return (ListItemHolder) convertView.getTag();
    }

    public View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
