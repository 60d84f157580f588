/*
 * Base RecyclerView adapter for chapter lists. It keeps its own copy of the rows, inflates the
 * layout named by the subclass's getLayoutId for every row and wraps it in a BaseViewHolder.
 * Subclasses supply the layout and override onBindViewHolder to fill each row.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChapterListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public List<T> mList;
    public Context mContext;

    public BaseChapterListAdapter(Context context, List<T> list) {
        mContext = context;
        // The rows are copied into a new list, so later changes to the caller's list do not reach
        // the adapter; a null list throws here from addAll.
        mList = new ArrayList<T>();
        mList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the row view itself.
        View inflate = LayoutInflater.from(mContext).inflate(getLayoutId(), viewGroup, false);
        return new BaseViewHolder(inflate);
    }

    public abstract int getLayoutId();

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {

    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        int position = holder.getAdapterPosition();
        if (position >= 0) {
            if (position >= mList.size()) {

            }
        }
    }
}
