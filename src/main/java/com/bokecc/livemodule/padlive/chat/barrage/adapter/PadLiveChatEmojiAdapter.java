/*
 * Feeds the emoji grid with one cell per entry of the shared ChatEmojiUtils.emojis array. Each
 * image is loaded through Glide, and each tap is forwarded as its position to an optional
 * ItemClickListener. The adapter keeps no copy of the data, so that array decides both the count
 * and what each cell shows.
 */
package com.bokecc.livemodule.padlive.chat.barrage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes2;
import app.res.LayoutRes2;

import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bumptech.glide.Glide;
import com.obdera.live.component.base.view.ItemClickListener;

public class PadLiveChatEmojiAdapter extends RecyclerView.Adapter<PadLiveChatEmojiAdapter.ViewHolder> {

    private Context context;
    private ItemClickListener itemClickListener;

    public PadLiveChatEmojiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty grid rather than an exception.
        return ChatEmojiUtils.emojis == null ? 0 : ChatEmojiUtils.emojis.length ;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Glide is bound to the application context, so loads are not tied to the lifecycle of the
        // hosting screen.
        Glide.with(context.getApplicationContext()).load(ChatEmojiUtils.emojis[position]).into(holder.emojiImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public PadLiveChatEmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(context, LayoutRes2.pad_live_item_emoji, null);
        return new ViewHolder(rootView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView emojiImage;

        public ViewHolder(View itemView) {
            super(itemView);
            emojiImage = (ImageView) itemView.findViewById(IdRes2.id_item_emoji);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
