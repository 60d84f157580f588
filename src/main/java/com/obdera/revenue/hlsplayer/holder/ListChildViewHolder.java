/*
 * Caches the views of one child row in an expandable list. Each view is resolved once from the
 * inflated row, so an adapter can bind text, icons and status without searching the layout again.
 * All nine fields are public and are assigned only in the constructor.
 */
package com.obdera.revenue.hlsplayer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class ListChildViewHolder extends AbstractExpandableItemViewHolder {
    public TextView childName;
    public View childView;
    public LinearLayout llTimeLayout;
    public ImageView leftIcon;
    public TextView timeText;
    public TextView tvDownloadStatus;
    public TextView tvNextBeginTime;
    public TextView tvOneLineDownloadStatus;
    public TextView supplementWatch;

    /**
     * Each lookup calls findViewById on the row view, so an id missing from the inflated layout
     * leaves that field null, and binding code has to check it first.
     */
    public ListChildViewHolder(View itemView) {
        super(itemView);
        supplementWatch = itemView.findViewById(R.id.supplement_watch);
        childName = itemView.findViewById(R.id.childName);
        childView = itemView.findViewById(2131363303);
        leftIcon = itemView.findViewById(R.id.imgClass);
        timeText = itemView.findViewById(R.id.timetext);
        tvOneLineDownloadStatus = itemView.findViewById(R.id.tvOneLineDownloadStatus);
        tvDownloadStatus = itemView.findViewById(R.id.tvDownloadStatus);
        tvNextBeginTime = itemView.findViewById(R.id.tvNextBeginTime);
        llTimeLayout = itemView.findViewById(R.id.ll_tap);
    }
}
