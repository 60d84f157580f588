/*
 * Feeds a list widget from a list of paper view beans, with one row per bean. getView inflates the
 * item_flowlaout_paper_view layout only when no recycled view is passed in. It caches that row's
 * views in a PaperViewHolder stored as the view's tag, then binds the bean's paper view name and
 * sets the title colour. Each position doubles as its item ID.
 */
package com.obdera.revenue.phone.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obdera.revenue.phone.entity.ExercisesBean;
import com.pritaren.liveplus.R;

import java.util.List;

public class PaperViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as given, with no copy and no null check, so it must be non-null; getCount, getItem and
     * getView all read it directly.
     */
    private List<ExercisesBean.ResultListBean.PaperViewsBean> paperViews;//试卷名称集合

    public PaperViewAdapter(Context context, List<ExercisesBean.ResultListBean.PaperViewsBean> paperViews) {
        this.context = context;
        this.paperViews = paperViews;
    }
    @Override public int getCount() {
        return paperViews.size();
    }

    @Override public Object getItem(int position) {
        return paperViews.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * A null convertView means a fresh row must be inflated. Otherwise the holder attached by
     * setTag on the earlier inflation is reused, so the findViewById lookups run once per row view
     * rather than once per bind.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        PaperViewHolder holder;
        if (convertView == null) {
            holder = new PaperViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flowlaout_paper_view, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_textview_name);
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.layout_container);
            convertView.setTag(holder);
        } else {
            holder = (PaperViewHolder) convertView.getTag();
        }
        final ExercisesBean.ResultListBean.PaperViewsBean paperViewsBean = paperViews.get(position);
        holder.titleView.setText(paperViewsBean.getPaperViewName());
        Resources res = context.getResources();
        // The colour is reapplied on every bind, not only at inflation, so a recycled row also
        // gets black title text.
        applyHolderColors(res, holder);
        return convertView;
    }

    private void applyHolderColors(Resources res, PaperViewHolder holder) {
        applyTextColor(res, holder.titleView, R.color.black);
    }
    /**
     * Resolves the colour resource against the context's theme through ResourcesCompat, which
     * handles API levels without the themed getColor.
     */
    private void applyTextColor(Resources res, TextView tv, int color) {
        tv.setTextColor(ResourcesCompat.getColor(res, color, context.getTheme()));
    }

    class PaperViewHolder {
        private LinearLayout containerLayout;
        private TextView titleView;
    }
}
