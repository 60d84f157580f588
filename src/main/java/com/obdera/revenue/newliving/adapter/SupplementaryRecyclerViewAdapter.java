/*
 * Lists an array of strings as rows, each shown through TimeParser.format, and reports the raw
 * string of a tapped row to an ItemClickListener. setViewType picks the row layout for holders
 * created after the call: 1 selects item_replay_video_height and any other value
 * item_replay_video. Taps that ButtonUtil.isFrequentClick judges too fast show a warning toast
 * instead.
 */
package com.obdera.revenue.newliving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.revenue.R;
import com.obdera.revenue.live.callback.ItemClickListener;
import com.obdera.revenue.live.TimeParser;

public class SupplementaryRecyclerViewAdapter extends RecyclerView.Adapter<SupplementaryRecyclerViewAdapter.ViewHolder> {
    private String[] items;
    private Context context;
    /**
     * viewType starts at 0, so the regular row layout is used until setViewType(1) is called.
     */
    private int defaultViewType = 1;
    private int viewType;
    private ItemClickListener itemClickListener;

    public SupplementaryRecyclerViewAdapter(String[] items, Context context, ItemClickListener itemClickListener) {
        this.items = items;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The RecyclerView's viewType parameter is ignored; the field decides, so all rows share
        // one layout.
        View inflate = this.viewType == defaultViewType ? View.inflate(parent.getContext(), R.layout.item_replay_video_height, null)
                : View.inflate(parent.getContext(), R.layout.item_replay_video, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder != null) {
            holder.textView.setText(TimeParser.format(items[position]));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A too-fast tap is only blocked when a context is available to show the
                    // toast; with a null context it reaches the listener.
                    if (ButtonUtil.isFrequentClick() && context != null) {
                        MyToast.show(context, context.getString(R.string.course_catalog_warn));
                        return;
                    }
                    if (itemClickListener != null) {
                        // The listener gets the raw entry from the items array, not the text
                        // formatted for display.
                        itemClickListener.onItemClick(items[position]);
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_supplementary);
            container = itemView.findViewById(R.id.ll_container);
        }
    }
}
