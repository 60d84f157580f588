/*
 * Shows playback speed choices as single-choice text cells in a RecyclerView. setItems keeps the
 * caller's SpeedItem list by reference, and selectItem writes selection flags back into those
 * items. Each bound cell renders its speed through a localized format string and mirrors the
 * item's selected flag. On a tap, the cell selects itself, redraws every row and then reports the
 * position to the OnItemClickListener. setLargeText switches all cells between two text sizes.
 */
package com.obdera.live.component.popup.speed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.color.IdRes2;
import app.color.LayoutIds;
import app.color.StringIds;

import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.List;

public class ReplaySpeedAdapter extends RecyclerView.Adapter<ReplaySpeedAdapter.SpeedViewHolder> {

    private List<SpeedItem> items;
    private OnItemClickListener itemClickListener;
    /**
     * Chooses 16 over 14 as the cell text size. It is toggled by setLargeText and read in
     * onBindViewHolder.
     */
    private boolean useLargeText;

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<SpeedItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_replay_speed, null);
        return new SpeedViewHolder(view);
    }

    public void setLargeText(boolean useLarge) {
        this.useLargeText = useLarge;
        // A full redraw is needed so that cells already on screen pick up the new size, because
        // the size is only applied during binding.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Leaves only position selected and clears the rest, skipping null items. An index that
     * ListUtils.checkList rejects changes nothing but still redraws. Example: four items and
     * position 2 give false, false, true, false.
     */
    public void selectItem(int position) {
        if (ListUtils.checkList(items, position)) {
            for (int i = 0; i < items.size(); i++) {
                SpeedItem item = items.get(i);
                if (item != null) {
                    item.setSelected(i == position);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (ListUtils.checkList(items, position)) {
            SpeedItem item = items.get(position);
            if (item != null) {
                Context context = holder.nameView.getContext();
                String speed = context.getString(StringIds.ke_replay_speed);
                // The speed becomes text through String.valueOf before it fills the template, so
                // 1.5f becomes "1.5" and 1f becomes "1.0".
                holder.nameView.setText(String.format(speed, String.valueOf(item.getSpeed())));
                holder.nameView.setSelected(item.isSelected());
                holder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(position);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                holder.nameView.setTextSize(useLargeText ? 16 : 14);
            }
        }
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public SpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes2.tv_speed_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
