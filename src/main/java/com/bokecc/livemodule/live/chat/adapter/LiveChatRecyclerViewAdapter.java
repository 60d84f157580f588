/*
 * Shows chat messages in a RecyclerView, each row with an avatar, a user name and either a picture
 * or text with emoji. All messages sit in one list that setDatas replaces and addChatMsg appends
 * to, each with the matching change notification. onBindViewHolder asks MessageUtils whether a
 * message is an image and switches between the text and image views. Row clicks go to the optional
 * ItemClickListener with the bound position.
 */
package com.bokecc.livemodule.live.chat.adapter;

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

public class LiveChatRecyclerViewAdapter extends RecyclerView.Adapter<LiveChatRecyclerViewAdapter.ViewHolder> {

  private ArrayList<ChatMessage> messages = new ArrayList<>();
  private ItemClickListener itemClickListener;
  private Context context;

  public LiveChatRecyclerViewAdapter(Context context) {
    this.context = context;
  }

  /**
   * Appends after the current end and announces only the new range; with 5 messages held and 3
   * added, positions 5 to 7 are reported as inserted.
   */
  public void addChatMsg(ArrayList<ChatMessage> messages1) {
    int oldPosition = messages.size();
    messages.addAll(messages1);
    notifyItemRangeInserted(oldPosition, messages1.size());
  }

  @Override
  public int getItemCount() {
    return ListUtils.getSize(messages);
  }

  /**
   * Keeps the given list itself rather than a copy, so later addChatMsg calls append into the
   * caller's list.
   */
  public void setDatas(ArrayList<ChatMessage> messages) {
    this.messages = messages;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    ImageLoader.displayImage(holder.avatarView, messages.get(position).getAvatar(), DrawableRes2.zhibo_avatar);
    holder.nameView.setText(messages.get(position).getUserName());
    if (MessageUtils.isImageMessage(messages.get(position).getMessage())) {
      // Both views are set on every bind because holders are recycled; a row that once showed a
      // picture would otherwise keep it visible for a text message.
      holder.contentView.setVisibility(View.GONE);
      holder.imageView.setVisibility(View.VISIBLE);
      String url = MessageUtils.getImageUrl(messages.get(position).getMessage());
      ImageLoader.displayImage(holder.imageView, (Object) url, DrawableRes2.image_default);
    } else {
      // replaceEmoji gets the same SpannableString that is then shown, so its emoji changes only
      // appear if they are made in place.
      SpannableString message = new SpannableString(messages.get(position).getMessage());
      ChatEmojiUtils.replaceEmoji(context, message);
      holder.contentView.setText(message);
      holder.contentView.setVisibility(View.VISIBLE);
      holder.imageView.setVisibility(View.GONE);
    }
    // A new listener is set on every bind, capturing the position from this bind.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(position);
        }
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = View.inflate(parent.getContext(), LayoutRes2.live_chat_item_layout, null);
    return new ViewHolder(view);
  }

  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView contentView;
    private final ImageView imageView;

    public ViewHolder(View itemView) {
      super(itemView);
      avatarView = (ImageView) itemView.findViewById(IdRes2.new_live_chat_head_iv);
      nameView = (TextView) itemView.findViewById(IdRes2.new_live_chat_name_tv);
      contentView = (TextView) itemView.findViewById(IdRes2.new_live_chat_content_tv);
      imageView = (ImageView) itemView.findViewById(IdRes2.new_live_chat_iv);
    }
  }
}
