/*
 * Shows replay chapters as group rows and their videos as child rows in an expandable list.
 * setData copies the chapters in, and each child row shows its name, its watch progress and an
 * action view. Taps are reported to a ChapterSelectListener with group and child positions, and
 * group headers cannot be toggled by tapping. The inflation context is captured when a group
 * holder is created and reused for child holders.
 */
package com.obdera.revenue.newliving.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.revenue.R;
import com.obdera.revenue.live.callback.ChapterSelectListener;
import com.obdera.revenue.newliving.entity.ReplayChapterListEntity;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewLiveRePlayCatalogRecyclerViewAdapter
        extends AbstractExpandableItemAdapter<NewLiveRePlayCatalogRecyclerViewAdapter.MgroupViewHolder, NewLiveRePlayCatalogRecyclerViewAdapter.ChildViewHolder> {

    /**
     * Own copy of the chapters; null until setData, and counts are zero while it is null.
     */
    private List<ReplayChapterListEntity.ResultDTO.LiveVideoListDTO> groups;
    private ChapterSelectListener listener;
    /**
     * Set in onCreateGroupViewHolder and used by onCreateChildViewHolder, which relies on a group
     * holder having been created first.
     */
    private Context context;

    public NewLiveRePlayCatalogRecyclerViewAdapter() {
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        if (groups == null) {
            return 0;
        } else {
            return groups.size();
        }
    }
    /**
     * Clears and refills the same list object rather than keeping the caller's list, so later
     * changes to the caller's list show only after another setData. A null argument throws in
     * addAll.
     */
    public void setData(List<ReplayChapterListEntity.ResultDTO.LiveVideoListDTO> data) {
        if (groups == null) {
            groups = new ArrayList<>();
        } else {
            groups.clear();
        }
        groups.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A chapter with a null video list has no children; groupPosition is taken to be within
        // the list.
        if (groups == null || groups.get(groupPosition).getVideoList() == null) {
            return 0;
        }
        return groups.get(groupPosition).getVideoList().size();
    }

    /**
     * Ids are plain positions: group 2 has id 2, and the first video of any group has child id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // Inflated without a parent, so the layout's root parameters are not applied.
        final View view = View.inflate(context, R.layout.item_replay_catalog_video, null);
        return new ChildViewHolder(view);
    }

    @NonNull
    @Override
    public MgroupViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        context = parent.getContext();
        final View view = View.inflate(context, R.layout.item_replay_catalog_chapter, null);
        return new MgroupViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(@NonNull MgroupViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        holder.titleView.setText(groups.get(groupPosition).getSmallListName());
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        try {
            // Returns without binding when the list, the chapter, its video list or the video is
            // null.
            if(groups==null||groups.get(groupPosition)==null||groups.get(groupPosition).getVideoList()==null||groups.get(groupPosition).getVideoList().get(childPosition)==null) return;
            // child item
            List<ReplayChapterListEntity.ResultDTO.LiveVideoListDTO.VideoListDTO> videoList = groups.get(groupPosition).getVideoList();
            if (ListUtils.isEmpty(videoList)) return;
            ReplayChapterListEntity.ResultDTO.LiveVideoListDTO.VideoListDTO video = videoList.get(childPosition);
            if (video == null)return;
            holder.titleView.setText(video.getVideoName());
            // An empty or "0" percent hides both progress views. Otherwise the percent is rounded
            // to two decimals with a US locale, so the decimal separator is a dot, and then cut to
            // an int for the bar: "37.456" becomes "37.46" and a bar value of 37, while the text
            // shows the raw "观看37.456%".
            if (TextUtils.isEmpty(video.getPercent()) || video.getPercent().equals("0")) {
                holder.progressText.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            } else {
                // A non-numeric percent throws NumberFormatException, which the catch below
                // handles.
                double num = Double.parseDouble(video.getPercent());
                DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                String numstr = decimalFormat.format(num);
                num = Double.parseDouble(numstr);
                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressText.setText("观看" + video.getPercent() + "%");
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress((int) num);
            }
            // The listener is read at tap time, so one set after binding still applies; the
            // positions are those captured at bind time.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onChapterSelected(groupPosition, childPosition);
                    }
                }
            });
            // The action view is shown only when isShow is 1, and its tap passes the bound video
            // object along with the positions.
            holder.actionView.setVisibility(video.getIsShow() == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoSelected(groupPosition, childPosition, video);
                    }
                }
            });
        } catch (Exception e) {
            // After any failure the row loses both click handlers and its progress views, so a
            // broken entry cannot start playback.
            e.printStackTrace();
            holder.container.setOnClickListener(null);
            holder.actionView.setOnClickListener(null);
            holder.progressText.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

    }

    public void setListener(ChapterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returning false blocks tap-to-toggle on headers, so groups stay as the expandable manager
     * sets them.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(@NonNull MgroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    public class MgroupViewHolder extends AbstractExpandableItemViewHolder {
        private final TextView titleView;

        public MgroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_chapter);
        }
    }

    public class ChildViewHolder extends AbstractExpandableItemViewHolder {
        private final TextView titleView;
        private final RelativeLayout container;
        private final TextView progressText;
        private final ProgressBar progressBar;
        private final ImageView icon;
        private final TextView actionView;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.subTitle);
            container = itemView.findViewById(R.id.rl_container);
            progressText = itemView.findViewById(R.id.progress_text);
            progressBar = itemView.findViewById(R.id.progress_bar);
            icon = itemView.findViewById(R.id.finish_status);
            actionView = itemView.findViewById(R.id.tv_back);
        }
    }

}
