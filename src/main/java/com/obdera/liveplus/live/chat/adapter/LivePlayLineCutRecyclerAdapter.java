/*
 * Lists playback lines as text rows and highlights each LineCut whose selection flag is set.
 * setDataNotify swaps in a new list and redraws every row. A tap reports only the position to the
 * registered listener. The highlight changes only when the LineCut selection states change and the
 * adapter is notified again.
 */
package com.obdera.liveplus.live.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.liveplus.base.view.OnItemClickLisener;
import com.obdera.liveplus.live.entry.LineCut;
import com.obdera.liveplus.livepluscomponent.R;

import java.util.ArrayList;

public class LivePlayLineCutRecyclerAdapter extends RecyclerView.Adapter<LivePlayLineCutRecyclerAdapter.ViewHolder>  {

    private ArrayList<LineCut> lineCuts;
    private OnItemClickLisener onNewLiveChatItemClickListener;

    @Override
    public int getItemCount() {
        // With no list set yet, the adapter shows no rows.
        if(lineCuts == null){
            return 0;
        }
        return lineCuts.size();


    }

    public void setDataNotify(ArrayList<LineCut> list){
        this.lineCuts = list;
        notifyDataSetChanged();
    }

    public void setOnLineCutItemClickLisener(OnItemClickLisener onLineCutItemClickListener) {
        this.onNewLiveChatItemClickListener = onLineCutItemClickListener;
    }

    /**
     * The selected state is set both ways on every bind, so a recycled view never keeps a
     * highlight from an earlier row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 加载数据
        if(lineCuts.get(position).isSelectState())
            holder.tvCutItem.setSelected(true);
        else
            holder.tvCutItem.setSelected(false);

        holder.tvCutItem.setText(lineCuts.get(position).getLineName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {//单击
            @Override
            public void onClick(View v) {
                // Requires setOnLineCutItemClickLisener to have been called before any tap.
                onNewLiveChatItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context but no parent view, so the item XML root's layout
        // params are not applied.
        View view = View.inflate(parent.getContext(), R.layout.line_cut_recycler_item_layout, null);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvCutItem;

        public ViewHolder(View view) {
            super(view);
            tvCutItem = (TextView)view.findViewById(R.id.tv_line_cut_item);
        }
    }
}
