/*
 * Turns a list of ChatEntity private-chat messages into RecyclerView rows, with one row layout for
 * publisher messages and another for everyone else. getItemViewType returns 1 for publisher
 * messages and 0 for the rest, and onCreateViewHolder inflates the matching layout for that code.
 * onBindViewHolder fills the row in one of two ways: an image message shows only the image view,
 * loaded from the URL taken from the message, and any other message shows its text with emoji
 * replaced. The avatar comes from the user's URL or, when that is empty, from a default picked by
 * role.
 */
package com.bokecc.livemodule.padlive.morefunction.privatechat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.live.base.util.NameStyleUtils;
import app.live.module.util.ImageLoader;
import app.live.module.util.MessageUtils;

import com.bokecc.livemodule.live.chat.model.ChatEntity;
import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.livemodule.view.HeadView;

import java.util.ArrayList;

public class PadPrivateChatAdapter extends RecyclerView.Adapter<PadPrivateChatAdapter.PrivateChatViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backs getItemCount and every position lookup; it starts empty, so a new adapter shows no
     * rows.
     */
    private ArrayList<ChatEntity> messages = new ArrayList<>();
    /**
     * One listener is shared by every row; if it is null, setOnTouchListener removes any listener
     * left on a recycled view.
     */
    private View.OnTouchListener touchListener;

    /**
     * Looks up the three views once per row; both row layouts need all three ids, because
     * onBindViewHolder uses each one without a null check.
     */
    public final class PrivateChatViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        public HeadView headView;
        ImageView chatImage;

        PrivateChatViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(IdRes2.id_private_head);
            messageView = itemView.findViewById(IdRes2.id_private_msg);
            chatImage = itemView.findViewById(IdRes2.pc_chat_img);
        }
    }

    @Override
    public void onBindViewHolder(PrivateChatViewHolder holder, int position) {
        ChatEntity msg = messages.get(position);
        if(MessageUtils.isImageMessage(msg.getMsg())){
            // Holders are recycled, so a row that last showed text is cleared here and its text
            // view hidden before the image is shown.
            holder.messageView.setText("");
            holder.messageView.setVisibility(View.GONE);
            holder.chatImage.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(holder.chatImage, MessageUtils.getImageUrl(msg.getMsg()));
        } else {
            // Wrapping the text in a SpannableString lets replaceEmoji attach spans to it before
            // it is shown.
            SpannableString spannableString = new SpannableString(msg.getMsg());
            ChatEmojiUtils.replaceEmoji(this.context,spannableString);
            holder.messageView.setText(spannableString);
            holder.messageView.setVisibility(View.VISIBLE);
            holder.chatImage.setVisibility(View.GONE);
        }
        // A null or empty avatar URL falls back to a drawable chosen by the user's role; otherwise
        // the URL is loaded, with user_head_icon passed as the default image.
        if (TextUtils.isEmpty(msg.getUserAvatar())) {
            holder.headView.setImageResource(NameStyleUtils.getHeadRes(msg.getUserRole()));
        } else {
            ImageLoader.displayImage(holder.headView, msg.getUserAvatar(), DrawableRes2.user_head_icon);
        }

        holder.messageView.setOnTouchListener(touchListener);
        holder.headView.setOnTouchListener(touchListener);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks publisher rows and 0 marks all others; onCreateViewHolder depends on these exact
        // codes.
        if(messages.get(position).isPublisher()) {
            return 1;
        }
        return 0;
    }

    @Override
    public PrivateChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 (not the publisher) uses pad_private_come; any other value, which here can only
        // be 1, uses pad_private_self.
        if(viewType == 0) {
            view = inflater.inflate(LayoutRes2.pad_private_come, parent, false);
        }else {
            view = inflater.inflate(LayoutRes2.pad_private_self, parent, false);
        }
        return new PrivateChatViewHolder(view);
    }

}
