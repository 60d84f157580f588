/*
 * Feeds a list of LiveLine models into a RecyclerView as single-choice text rows. setItems stores
 * the caller's list by reference, and selectItem writes selection flags into those same objects,
 * so the caller's items change too. A tap on a row first makes it the only selected row through
 * selectItem, which redraws every row. Only then is the position reported to the registered
 * OnItemClickListener, so a listener already sees the updated flags.
 */
package com.obdera.live.component.popup.lines;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.color.IdRes2;
import app.color.LayoutIds;

import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.List;

public class LiveLinesAdapter extends RecyclerView.Adapter<LiveLinesAdapter.LineViewHolder> {

    private List<LiveLine> linesList;
    private OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return ListUtils.getSize(linesList);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<LiveLine> lines) {
        this.linesList = lines;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_live_lines, null);
        return new LineViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Makes position the only selected item. Null entries are skipped. If ListUtils.checkList
     * rejects the position, no flag changes, yet every row is still redrawn. Example: with three
     * items and position 1, the flags become false, true, false.
     */
    public void selectItem(int position) {
        if (ListUtils.checkList(linesList, position)) {
            for (int i = 0; i < linesList.size(); i++) {
                LiveLine line = linesList.get(i);
                if (line != null) {
                    line.setSelected(i == position);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LineViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (ListUtils.checkList(linesList, position)) {
            LiveLine line = linesList.get(position);
            if (line != null) {
                holder.nameView.setText(line.getText());
                // The view's selected state mirrors the model flag, so the rebind that selectItem
                // triggers is what moves the highlight from one row to another.
                holder.nameView.setSelected(line.isSelected());
                holder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(position);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
            }
        }
    }

    class LineViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public LineViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes2.tv_line_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
