/*
 * Adapts a list of album entries to a list widget, showing each entry's course name in a
 * single-text row. The constructor swaps a null list for an empty one, so getCount returns 0
 * instead of failing. Rows are recycled through a SpecialsViewHolder kept in the view tag, and
 * each position is used as its own item ID.
 */
package com.obdera.revenue.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.revenue.phone.entity.SpecialsBean;
import com.pritaren.liveplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表adapter
 */
public class SpecialsAdapter extends BaseAdapter {
    private Context context;
    List<SpecialsBean.ResultBean.ResultListBean> specials;//专辑列表

    public SpecialsAdapter(Context context, List<SpecialsBean.ResultBean.ResultListBean> specials) {
        this.context = context;
        this.specials = specials;
        // This guard lets every later method use specials without a null check; a non-null caller
        // list is kept by reference, not copied.
        if (this.specials == null) {
            this.specials = new ArrayList<>();
        }
    }
    @Override public int getCount() {
        return specials.size();
    }

    @Override public Object getItem(int position) {
        return specials.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * @param position:列表位置
     * @param convertView :缓存的view
     * @param parent:父view
     * @return view
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        SpecialsViewHolder holder;
        // Only new rows are inflated and have their title looked up; a recycled convertView
        // already carries its holder as the tag set below.
        if (convertView == null) {
            holder = new SpecialsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_specials_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_specials_title);
            convertView.setTag(holder);
        } else {
            holder = (SpecialsViewHolder) convertView.getTag();
        }
        final SpecialsBean.ResultBean.ResultListBean specialsBean = specials.get(position);
        holder.titleView.setText(specialsBean.getCourseName());
        return convertView;
    }

    class SpecialsViewHolder {
        private TextView titleView;
    }
}
