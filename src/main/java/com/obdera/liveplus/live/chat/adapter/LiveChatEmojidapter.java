/*
 * Fills a list of emoji images from the shared static EmojiUtil.imgs array, one row per entry,
 * loading each image with Glide. A tap reports only the position to the registered
 * OnItemClickLisener, which can look the emoji up in that same array.
 */
package com.obdera.liveplus.live.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdera.liveplus.base.view.OnItemClickLisener;
import com.obdera.liveplus.live.chat.util.EmojiUtil;
import com.obdera.liveplus.livepluscomponent.R;

public class LiveChatEmojidapter extends RecyclerView.Adapter<LiveChatEmojidapter.ViewHolder> {


    private Context context;

    private OnItemClickLisener onChatEmojiItemClickListener;


    public LiveChatEmojidapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the adapter shows nothing.
        if (EmojiUtil.imgs == null) {
            return 0;
        }
        return EmojiUtil.imgs.length;
    }

    public void setOnChatEmojiItemClickListener(OnItemClickLisener onChatEmojiItemClickListener) {
        this.onChatEmojiItemClickListener = onChatEmojiItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide is given the application context, so image loads are not tied to the lifecycle of
        // the context passed to the constructor.
        Glide.with(context.getApplicationContext()).load(EmojiUtil.imgs[position]).into(holder.ivEmoji);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setOnChatEmojiItemClickListener to have been called before the first
                // tap.
                onChatEmojiItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so layout params from the item XML root are not applied and the
        // RecyclerView supplies its own defaults.
        View view = View.inflate(context, R.layout.live_plus_item_emoji, null);
        return new LiveChatEmojidapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private final ImageView ivEmoji;

        public ViewHolder(View view) {
            super(view);
            ivEmoji = view.findViewById(R.id.id_item_emoji);
        }
    }


}
