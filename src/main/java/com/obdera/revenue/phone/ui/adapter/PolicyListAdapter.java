/*
 * Supplies policy entries to a list view through BaseAdapter, each row showing the creation date
 * and title, with "--" for a missing value. getView inflates the policy row layout only when no
 * convertView is offered. It stores the looked-up views in a PolicyViewHolder set as the row's tag
 * and reads them back from that tag when a row is reused. setItems swaps the list and asks the
 * list view to redraw.
 */
package com.obdera.revenue.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.revenue.phone.entity.PolicyBean;

import java.util.List;

public class PolicyListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read directly by getCount, getItem and getView, so it must be non-null whenever the list
     * view asks for rows.
     */
    private List<PolicyBean.ResultBean.ResultListBean> items;

    public PolicyListAdapter(Context context, List<PolicyBean.ResultBean.ResultListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<PolicyBean.ResultBean.ResultListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order, not entry identity.
        return position;
    }

    class PolicyViewHolder {
        public TextView titleText, dateText;
        public LinearLayout container;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PolicyViewHolder holder;
        View itemView;
        // A new row is built only when there is no view to recycle; reused rows carry their holder
        // in the tag set here.
        if (convertView == null) {
            holder = new PolicyViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_information_policy, null);
            holder.titleText = itemView.findViewById(R.id.tv_title);
            holder.dateText = itemView.findViewById(R.id.com_data_text);
            holder.container = itemView.findViewById(R.id.container);
            itemView.setTag(holder);
        } else {
            // The tag always holds a PolicyViewHolder, because every row this adapter creates gets
            // one before it is returned.
            holder = (PolicyViewHolder) convertView.getTag();
            itemView = convertView;
        }

        PolicyBean.ResultBean.ResultListBean data = items.get(position);

        // Both text views are written on every call, so a reused row never shows the previous
        // entry's values.
        if (data.getCreatedate() != null) {
            holder.dateText.setText(data.getCreatedate());
        } else {
            holder.dateText.setText("--");
        }

        if (data.getPolicttitle() != null) {
            holder.titleText.setText(data.getPolicttitle());
        } else {
            holder.titleText.setText("--");
        }

        return itemView;
    }
}
