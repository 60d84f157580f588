/*
 * Row holder that caches child views by id, so each findViewById runs once per holder and id. The
 * typed getters and both setText helpers all go through retrieveView.
 */
package com.obdera.dlbizplayer.video;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private View mItemView;
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.mItemView = itemView;
    }

    public Button getButton(int viewId) {
        return retrieveView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return retrieveView(viewId);
    }

    public View getItemView() {
        return mItemView;
    }

    public TextView getTextView(int viewId) {
        return retrieveView(viewId);
    }

    public View getView(int viewId) {
        return retrieveView(viewId);
    }

    protected <V extends View> V retrieveView(int viewId) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result, not here.
        V view = (V) views.get(viewId);
        if (null == view) {
            view = (V) mItemView.findViewById(viewId);
            // A missing id stores null, so the next call for that id searches the row again.
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence value) {
        TextView view = getTextView(viewId);
        // Throws NullPointerException if the id is not in this row.
        view.setText(value);
    }

    public void setText(int viewId, int strId) {
        TextView view = getTextView(viewId);
        view.setText(strId);
    }

}
