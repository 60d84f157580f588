/*
 * Turns a list into labelled TextViews for WheelView. getCount and getItemText read the list, and
 * getItem builds or reuses a TextView for an index. configureTextView applies one shared colour,
 * size, line count and padding to both item labels and the blank empty label, so every row
 * measures the same.
 */
package com.obdera.revenue.phone.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over a list: each item is shown as a TextView with the item's text.
 * Subclasses may restyle the label in configureTextView.
 */
public class ListWheelAdapter<T> implements WheelAdapter {

    protected Context context;
    private List<T> items;
    /**
     * Both values are read by configureTextView each time a label is bound, so a setter changes
     * only labels bound after it; the size is in sp.
     */
    private int textColor = 0xFF585858;
    private int textSize = 24;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItemText and getItem return null for every index.
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getCount()) {
            T item = items.get(index);
            // CharSequence items are kept as they are, so styled text keeps its spans; anything
            // else goes through String.valueOf, e.g. Integer 7 becomes "7".
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    /**
     * Builds (or reuses) the label of one item.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getCount()) {
            return null;
        }
        // A TextView handed back by the wheel is rebound rather than replaced; any other kind of
        // view is ignored and a new label is built.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // the wheel draws its labels without a parent; a label set again after layout needs params
        if (textView.getLayoutParams() == null) {
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(getItemText(index));
        configureTextView(textView);
        return textView;
    }

    protected void configureTextView(TextView textView) {
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setLines(1);
        // The padding is 8 dp above and below, turned into pixels: at density 2.0 that is 16 px
        // each side, and it adds to the row height WheelView measures from item 0.
        int pad = (int) (context.getResources().getDisplayMetrics().density * 8);
        textView.setPadding(0, pad, 0, pad);
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        return getItem(index, convertView, parent);
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // The blank label goes through the same styling, so it takes the same height as a real
        // row.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText("");
        configureTextView(textView);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
