/*
 * Shows course groups as an expandable list built on the advrecyclerview library. Each group row
 * shows an education type name and an arrow that reflects whether the group is expanded, and each
 * child row shows a course name. setList replaces the group list. getGroupCount and getChildCount
 * tell the library the shape of the list, and the library then calls the group and child bind
 * methods with group and child positions. Child taps reach OnChildClickListener as a group and
 * child position pair. Stable ids are turned on in the constructor, and both kinds of id are
 * derived from positions.
 */
package com.obdera.revenue.phone.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.revenue.phone.entity.StudyCenterBean;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.List;

public class StudyCenterAdapter extends AbstractExpandableItemAdapter<
        StudyCenterAdapter.GroupViewHolder, StudyCenterAdapter.ChildViewHolder> {


    /**
     * A null list is treated as zero groups by the count methods.
     */
    protected List<StudyCenterBean.ResultBean.CourseInfoListBean> groups;

    private OnChildClickListener listener;

    public StudyCenterAdapter() {
        // ExpandableItemAdapter requires stable ID, and also have to implement the getGroupId()/getChildId() methods appropriately.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Both a null group list and a group with a null course list count as zero children.
        if (groups == null) {
            return 0;
        }

        StudyCenterBean.ResultBean.CourseInfoListBean group = groups.get(groupPosition);
        return group.getCourseList() == null ? 0 : group.getCourseList().size();
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning true lets every group expand or collapse, whatever the touch coordinates.
        return true;
    }


    public void setList(List<StudyCenterBean.ResultBean.CourseInfoListBean> list) {
        this.groups = list;
        // Redraws all groups and children after the list is swapped.
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }


    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_center_group_title,
                parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_center_group_child,
                parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        // Reads the group without a null check on the list; the library calls this only for
        // positions below getGroupCount, which is 0 when the list is null.
        StudyCenterBean.ResultBean.CourseInfoListBean data = groups.get(groupPosition);
        if (data != null) {
            holder.titleText.setText(data.getEduTypeName());
        }

        try {
            // If the flags contain the STATE_FLAG_IS_EXPANDED bit, the down arrow is shown;
            // otherwise the up arrow is shown. For example, a collapsed group gets
            // study_center_group_item_up.
            final int expandState = holder.getExpandStateFlags();

            if ((expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_EXPANDED) != 0) {
                holder.indicator.setImageResource(R.drawable.study_center_group_item_down);
            } else {
                holder.indicator.setImageResource(R.drawable.study_center_group_item_up);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        StudyCenterBean.ResultBean.CourseInfoListBean group = groups.get(groupPosition);
        if (group != null) {
            // The course list is read as raw elements and cast to CourseListBean here.
            StudyCenterBean.ResultBean.CourseInfoListBean.CourseListBean child = (StudyCenterBean.ResultBean.CourseInfoListBean.CourseListBean) group.getCourseList().get(childPosition);
            if (child != null) {
                holder.titleText.setText(child.getCourseName());
            }
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps; with no listener the tap is ignored.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildClick(groupPosition, childPosition);
                }
            }
        });

    }


    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position, so with stable ids an id belongs to a slot in the list,
        // not to a particular group's content.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its index within its group; for example, the third course of any group
        // gets id 2.
        return childPosition;
    }


    public class GroupViewHolder extends AbstractExpandableItemViewHolder {
        private final TextView titleText;
        private final ImageView indicator;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(2131363698);
            indicator = itemView.findViewById(R.id.icon);
        }
    }

    public class ChildViewHolder extends AbstractExpandableItemViewHolder {

        private final TextView titleText;
        private final RelativeLayout container;

        public ChildViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131362056);
            titleText = itemView.findViewById(2131363626);
        }
    }


}
