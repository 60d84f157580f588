/*
 * Turns a list of course-ware items into RecyclerView rows that show each item's display name and,
 * when a usable name exists, a teacher line built from a string resource. Callers load data
 * through refreshCwares, which copies the items into a list the adapter owns and redraws every
 * row. When a row is clicked, its bound position goes to the listener given to
 * setItemClickListener. The arrow, time view and show method belong to the holder but are not used
 * while binding.
 */
package com.obdera.revenue.coursenew.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CoursePaperDetailAdapter extends RecyclerView.Adapter<CoursePaperDetailAdapter.CourseItemViewHolder> {
    /**
     * Stays null until the first refreshCwares call creates it, and after that the same list
     * object is reused.
     */
    private List<ClassWareBean.Cware> cwares;/*课程列表数据*/

    @Override
    public int getItemCount() {
        return ListUtils.getSize(cwares);
    }

    /**
     * Clears the internal list and then copies the given items into it, so later changes to the
     * caller's list do not reach the adapter. An argument that ListUtils.isEmpty accepts leaves
     * the adapter with no rows.
     */
    public void refreshCwares(List<ClassWareBean.Cware> cwares) {
        if (this.cwares == null) {
            this.cwares = new ArrayList<>();
        }
        this.cwares.clear();
        if (!ListUtils.isEmpty(cwares)) {
            this.cwares.addAll(cwares);
        }
        // Uses a full refresh because the new list can differ from the old one in both size and
        // content.
        notifyDataSetChanged();
    }

    /**
     * May be null, and clicks are then ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(CourseItemViewHolder holder, final int position) {
        // A null element still produces a row, but it is not bound, so a recycled holder keeps its
        // earlier text and click handler.
        ClassWareBean.Cware cware = cwares.get(position);
        if (cware != null) {
            String cwareTitle = cware.getCwShowName();
            holder.mobileTitle.setText(cwareTitle);
            // Treats the literal text "null" the same as a missing name and hides the teacher
            // line, so a recycled row never keeps the previous teacher.
            if (!TextUtils.isEmpty(cware.getTeacherName()) && !"null".equals(cware.getTeacherName())) {
                holder.teacherName.setVisibility(View.VISIBLE);
                holder.teacherName.setText(ResourceUtil.getString(R.string.cd_course_item_teacher_cd, StringUtil.stringNotNil(cware.getTeacherName())));
            } else {
                holder.teacherName.setVisibility(View.GONE);
            }
            // A new handler is made on each bind and reports the position this row was bound at.
            // The listener field is read at click time, so a listener set after binding still gets
            // the click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(v, position);
                    }
                }
            });
        }
    }

    @Override
    public CourseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cd_course_item_new_layout, parent, false);
        return new CourseItemViewHolder(view);
    }

    public class CourseItemViewHolder extends RecyclerView.ViewHolder {
        public TextView teacherName;
        public TextView mobileTitle;
        public ImageView arrow;
        public TextView tvStartTime;


        public CourseItemViewHolder(View itemView) {
            super(itemView);
            teacherName = itemView.findViewById(R.id.cd_course_item_teacher_name);
            mobileTitle = itemView.findViewById(R.id.cd_course_item_title);
            arrow = itemView.findViewById(R.id.cd_course_arrow);
            tvStartTime = (TextView) itemView.findViewById(R.id.cd_coures_time);
        }

        /**
         * Shows the arrow when isPlay is true and removes it from layout otherwise.
         */
        public void show(boolean isPlay) {
            if (isPlay) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

}
