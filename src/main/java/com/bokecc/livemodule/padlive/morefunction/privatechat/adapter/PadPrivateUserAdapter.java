package com.bokecc.livemodule.padlive.morefunction.privatechat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.live.base.util.NameStyleUtils;
import app.live.module.util.MessageUtils;

import com.bokecc.livemodule.live.chat.model.ChatUser;
import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.livemodule.view.HeadView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One row per private chat partner, showing name, last message, time, avatar and an unread mark.
 */
public class PadPrivateUserAdapter extends RecyclerView.Adapter<PadPrivateUserAdapter.UserViewHolder> {

    private ArrayList<ChatUser> users;
    private LayoutInflater inflater;
    private Context context;

    final class UserViewHolder extends RecyclerView.ViewHolder {
        HeadView headView;
        TextView nameView;
        TextView messageView;
        TextView timeView;

        UserViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(IdRes2.id_private_user_head);
            timeView = itemView.findViewById(IdRes2.id_private_time);
            nameView = itemView.findViewById(IdRes2.id_private_user_name);
            messageView = itemView.findViewById(IdRes2.id_private_msg);
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes2.pad_private_user_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        ChatUser user = users.get(position);
        holder.nameView.setText(user.getUserName());
        // An image message is not loaded in the list. Its row shows the fixed label "[图片]"
        // instead.
        if(MessageUtils.isImageMessage(user.getMessage())){
            holder.messageView.setText("[图片]");
        } else {
            SpannableString spannableString = new SpannableString(user.getMessage());
            ChatEmojiUtils.replaceEmoji(this.context, spannableString);
            holder.messageView.setText(spannableString);
        }
        holder.timeView.setText(user.getTime());
        // With an empty avatar URL, the icon comes from the user's role. Otherwise the URL is
        // loaded with Glide, with user_head_icon passed in.
        if (TextUtils.isEmpty(user.getAvatar())) {
            holder.headView.setImageResource(NameStyleUtils.getHeadRes(user.getUserRole()));
        } else {
            Glide.with(this.context).load(user.getAvatar()).placeholder(DrawableRes2.user_head_icon).into(holder.headView);
        }
        // Both branches set the mark, so a recycled row never shows the previous user's unread
        // state.
        if(user.hasUnread()){
            holder.headView.showUnreadMark();
        }else {
            holder.headView.hideUnreadMark();
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
