/*
 * Grid adapter over ChatEmojiUtils.emojis: one item_emoji cell per drawable, with the last cell
 * being the delete key. Taps are reported by position to the listener set through
 * setOnItemClickListener. ChatEmojiUtils.insertEmoji takes the same positions and ignores the last
 * one.
 */
package com.bokecc.livemodule.live.chat.barrage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.obdera.live.component.base.view.ItemClickListener;
import com.obdera.revenue.R;

/**
 * 表情面板：ChatEmojiUtils.emojis 的表格，点击按位置回调
 */
public class LiveChatEmojidapter extends RecyclerView.Adapter<LiveChatEmojidapter.ViewHolder> {

    private final Context context;
    /**
     * May be null or set after binding; it is read at tap time, so a listener set later still gets
     * taps.
     */
    private ItemClickListener itemClickListener;

    public LiveChatEmojidapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Includes the delete key as the last item.
        return ChatEmojiUtils.emojis.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.emojiView.setImageResource(ChatEmojiUtils.emojis[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reads the holder's current position at tap time, not the bound position,
                    // which can be stale after items move; it can be NO_POSITION (-1) during an
                    // update.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView emojiView;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does no view search.
            emojiView = (ImageView) itemView.findViewById(R.id.id_item_emoji);
        }
    }
}
