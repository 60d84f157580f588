package com.obdera.revenue.phone.ui.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to the wheel. convertView may be a view returned earlier, so an
 * implementation can reuse it. getEmptyView supplies the single item shown when there is no data.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index      the item index
     * @param convertView 被WheelView回收复用的View
     * @param parent
     * @return the wheel item as View
     */
    View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * 当没有数据时显示一个空的条目View
     *
     * @param convertView 被WheelView回收复用的View
     * @param parent
     * @return the wheel item as View
     */
    View getEmptyView(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
