/*
 * Binds a list of chat messages to RecyclerView rows, choosing a right-hand or left-hand row
 * layout per message in getItemViewType and onCreateViewHolder, then filling avatar, text or
 * picture in onBindViewHolder. Callers append batches through addChatMsg, which adds to the one
 * messages list the adapter owns and announces only the inserted range. Text rows have emoji codes
 * turned into images, and left rows are prefixed with the sender's name. Row clicks are passed on
 * by position to the listener set with setOnItemClickListener.
 */
package com.bokecc.livemodule.keLive.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;

import app.live.module.util.ImageLoader;
import app.live.module.util.MessageUtils;

import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.live.component.base.view.ItemClickListener;

import java.util.ArrayList;

public class KeLiveChatRecyclerViewAdapter extends RecyclerView.Adapter<KeLiveChatRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list for every row; in this class it only grows, through addChatMsg, and row index
     * equals list index.
     */
    private ArrayList<ChatMessage> messages = new ArrayList<>();
    private Context context;

    public KeLiveChatRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after the current rows, as the live chat adapter does. The argument must not be null.
     */
    public void addChatMsg(ArrayList<ChatMessage> newMessages) {
        // The size is read before adding, so it is the index of the first new row: with 10 rows
        // and a batch of 4, rows 10 to 13 are announced and older rows are not rebound.
        int oldPosition = messages.size();
        messages.addAll(newMessages);
        notifyItemRangeInserted(oldPosition, newMessages.size());
    }

    /**
     * Holds the three views every row needs, so both the left and the right item layouts must
     * contain these ids or the lookups return null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;
        private final ImageView photoView;
        private final ImageView avatarView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(IdRes2.iv_ke_live_head);
            contentView = (TextView) itemView.findViewById(IdRes2.tv_ke_live_content);
            photoView =  (ImageView) itemView.findViewById(IdRes2.iv_ke_live_photo);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(messages);
    }

    // 1：右侧布局，0：左侧布局
    @Override
    public int getItemViewType(int position) {
        // Stays 0, the left layout, when the position fails the list check or the stored message
        // is null.
        int viewType = 0;
        if (ListUtils.checkList(messages, position)) {
            ChatMessage chatMessage = messages.get(position);
            if (null != chatMessage) {
                boolean isTeacher = MessageUtils.isRightAligned(chatMessage);
                viewType = isTeacher ? 1 : 0;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (ListUtils.checkList(messages, position)) {
            ChatMessage bean = messages.get(position);
            if (null != bean) {
                // 设置头像
                ImageLoader.displayImage(holder.avatarView, bean.getAvatar(), DrawableRes2.ke_live_header);
                if (MessageUtils.isImageMessage(bean.getMessage())) {
                    // Visibility is set both ways in each branch because a recycled holder may
                    // still carry the other state from an earlier message.
                    holder.contentView.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.VISIBLE);
                    String url = MessageUtils.getImageUrl(bean.getMessage());
                    ImageLoader.displayImage(holder.photoView, url, DrawableRes2.image_default);
                } else {
                    SpannableString spannableString;
                    // Right rows show the message alone, so emoji replacement covers the whole
                    // string.
                    if (getItemViewType(position) == 1) {
                        spannableString = new SpannableString(bean.getMessage());
                        ChatEmojiUtils.replaceEmoji(context, spannableString);
                        holder.contentView.setText(spannableString);
                    } else {
                        // Left rows get the name plus a full-width colon in front, and the prefix
                        // length is passed as the start offset so replacement begins after the
                        // name: for the name Amy the prefix Amy： has 4 characters, so the offset
                        // is 4.
                        String userName = bean.getUserName() + "：";
                        spannableString = new SpannableString(userName + bean.getMessage());
                        ChatEmojiUtils.replaceEmojiFrom(context, spannableString, userName.length());
                        holder.contentView.setText(spannableString);
                    }
                    holder.photoView.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.VISIBLE);
                }
            }
        }
        // A fresh listener is attached on every bind; it reads itemClickListener at click time, so
        // a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must agree with getItemViewType: 1 inflates the right-hand item, any other value the
        // left-hand one.
        int layoutRes = viewType == 1 ? LayoutRes2.ke_live_chat_right_item_layout: LayoutRes2.ke_live_chat_left_item_layout;
        View view = View.inflate(parent.getContext(), layoutRes, null);
        return new ViewHolder(view);
    }

    /**
     * Optional; clicks are ignored while it is null.
     */
    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
