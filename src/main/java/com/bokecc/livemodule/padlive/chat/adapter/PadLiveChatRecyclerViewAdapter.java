/*
 * Displays chat messages as rows with an avatar, a user name, and either an image or
 * emoji-rendered text. Messages arrive only by appending through addChatMsg, which reports the
 * inserted range so existing rows keep their positions. Row taps are sent by position to an
 * optional ItemClickListener that can be set at any time.
 */
package com.bokecc.livemodule.padlive.chat.adapter;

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

/**
 * PadLive用户聊天列表适配器
 */
public class PadLiveChatRecyclerViewAdapter extends RecyclerView.Adapter<PadLiveChatRecyclerViewAdapter.ViewHolder> {
	/**
	 * Has no size cap; nothing in this class removes rows.
	 */
	private ArrayList<ChatMessage> messages = new ArrayList<>();

	private ItemClickListener listener;

	private Context context;

	public PadLiveChatRecyclerViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends after the current rows, as the live chat adapter does. The argument must not be null.
	 */
	public void addChatMsg(ArrayList<ChatMessage> newMessages) {
		// Read before addAll so it marks where the new block starts: with 5 rows and 3 new
		// messages, the inserted range is positions 5 to 7.
		int oldPosition = messages.size();
		messages.addAll(newMessages);
		notifyItemRangeInserted(oldPosition, newMessages.size());
	}

	@Override
	public int getItemCount() {
		return ListUtils.getSize(messages);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		ImageLoader.displayImage(holder.avatarView, messages.get(position).getAvatar(), DrawableRes2.zhibo_avatar);
		holder.nameView.setText(messages.get(position).getUserName());
		// Both branches set visibility on both views, because a recycled holder may still show the
		// other kind of content.
		if (MessageUtils.isImageMessage(messages.get(position).getMessage())) {
			holder.contentView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
			String imageUrl = MessageUtils.getImageUrl(messages.get(position).getMessage());
			ImageLoader.displayImage(holder.imageView, (Object) imageUrl, DrawableRes2.image_default);
		} else {
			// The spannable goes through ChatEmojiUtils.replaceEmoji before setText, so any spans
			// it adds are in place when the text is shown.
			SpannableString spannable = new SpannableString(messages.get(position).getMessage());
			ChatEmojiUtils.replaceEmoji(context, spannable);
			holder.contentView.setText(spannable);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), LayoutRes2.pad_live_chat_item_layout, null);
		return new ViewHolder(view);
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private final ImageView avatarView;
		private final TextView nameView;
		private final TextView contentView;
		private final ImageView imageView;

		public ViewHolder(View itemView) {
			super(itemView);
			avatarView = itemView.findViewById(IdRes2.new_live_chat_head_iv);
			nameView = itemView.findViewById(IdRes2.new_live_chat_name_tv);
			contentView = itemView.findViewById(IdRes2.new_live_chat_content_tv);
			imageView = itemView.findViewById(IdRes2.new_live_chat_iv);
		}
	}
}
