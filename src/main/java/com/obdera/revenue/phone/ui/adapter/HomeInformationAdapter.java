/*
 * Shows policy entries in a RecyclerView, drawing any entry whose isMore() is true as a "查看更多"
 * footer row and every other entry as a date-and-title row. setList replaces the backing list and
 * redraws everything. getItemViewType maps each entry to type 0 (footer) or 1 (policy);
 * onCreateViewHolder inflates the matching layout and onBindViewHolder casts the holder by the
 * same type. Taps on either kind of row go through the single OnItemClickListener with the adapter
 * position, so the listener must be set before rows are tapped.
 */
package com.obdera.revenue.phone.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlplayer.R;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.revenue.phone.entity.PolicyBean;

import java.util.List;

public class HomeInformationAdapter extends RecyclerView.Adapter {

    /**
     * Backing entries, replaced by reference in setList; the row count comes from
     * ListUtils.getSize on this list.
     */
    private List<PolicyBean.ResultBean.ResultListBean> list;
    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return ListUtils.getSize(list);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a footer entry and type 1 a policy row; onCreateViewHolder and
        // onBindViewHolder both depend on these two numbers matching.
        return list.get(position).isMore() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The holder class was picked from this same type in onCreateViewHolder, so the cast in
        // each branch matches the holder that was created.
        if (getItemViewType(position) == 0) {
            FootItemViewHolder footHolder = (FootItemViewHolder) holder;
            footHolder.titleText.setText("查看更多");
            footHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, so the callback gets the
                    // index from the last bind of this row.
                    listener.onItemClick(position);
                }
            });
        } else {
            PolicyItemViewHolder policyHolder = (PolicyItemViewHolder) holder;
            // ListUtils.checkList guards the position against the list before the entry is read.
            if (ListUtils.checkList(list, position)) {
                PolicyBean.ResultBean.ResultListBean data = list.get(position);
                // Both the date and the title are set on every bind, using "--" when the value is
                // null, so a recycled row never keeps the previous entry's text.
                if (data.getCreatedate() != null) {
                    policyHolder.dateText.setText(data.getCreatedate());
                } else {
                    policyHolder.dateText.setText("--");
                }

                if (data.getPolicttitle() != null) {
                    policyHolder.titleText.setText(data.getPolicttitle());
                } else {
                    policyHolder.titleText.setText("--");
                }

                // The whole row container takes the tap, not just the title text.
                policyHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        parent.getContext();
        View itemView;
        if (viewType == 0) {
            // 查看更多的item
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_information_foot, parent, false);
            return new FootItemViewHolder(itemView);
        } else {
            // policy的item
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_information_policy,
                    parent, false);
            return new PolicyItemViewHolder(itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes whenever setList changes the order.
        return position;
    }

    public void setList(List<PolicyBean.ResultBean.ResultListBean> list) {
        this.list = list;
        // Redraws every row; there is no per-item change detection.
        notifyDataSetChanged();
    }

    /**
     * 查看更多
     */
    public class FootItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, dateText;
        public LinearLayout container;

        public FootItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            dateText = itemView.findViewById(R.id.com_data_text);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * 政策内容
     */
    public class PolicyItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, dateText;
        public LinearLayout container;

        public PolicyItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            dateText = itemView.findViewById(R.id.com_data_text);
            container = itemView.findViewById(R.id.container);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives taps from both footer and policy rows; the argument is the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
