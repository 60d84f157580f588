/*
 * Caches the group-header views of an expandable list, looked up once in the constructor: the
 * title, the open or closed indicator and the bottom divider. An id absent from the layout leaves
 * its public field null.
 */
package com.obdera.revenue.hlsplayer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class ListGroupViewHolder extends AbstractExpandableItemViewHolder {
    public View bottomline;
    public TextView groupName;
    public ImageView rigthIcon;

    public ListGroupViewHolder(View itemView) {
        super(itemView);
        groupName = itemView.findViewById(R.id.groupName);
        rigthIcon = itemView.findViewById(R.id.isOpen);
        bottomline = itemView.findViewById(R.id.bottomline);
    }
}
