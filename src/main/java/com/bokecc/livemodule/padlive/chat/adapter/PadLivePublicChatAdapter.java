/*
 * Renders the public chat as system broadcasts, the viewer's own messages, and other users'
 * messages. Every message is stored in messages, which is capped at 300 entries. visibleMessages
 * holds the subset actually shown: status "0" entries plus all of the viewer's own. addMessage and
 * updateStatus keep both lists in step and redraw the whole list, while onBindViewHolder builds
 * coloured, emoji-aware text with the first URL made clickable. Taps on other users' rows, images
 * and links go to optional listeners.
 */
package com.bokecc.livemodule.padlive.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.module.util.ImageLoader;
import app.live.module.util.MessageUtils;
import app.live.base.util.NameStyleUtils;

import com.bokecc.livemodule.live.chat.model.ChatEntity;
import com.bokecc.livemodule.live.chat.util.ChatEmojiUtils;
import com.bokecc.livemodule.view.HeadView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PadLive公聊消息列表适配器
 */
public class PadLivePublicChatAdapter extends RecyclerView.Adapter<PadLivePublicChatAdapter.ChatViewHolder> {

    private int typeOther = 0;
    private int typeSelf = 1;
    private int typeSystem = 2;

    /**
     * Keeps every received message, including hidden ones, so updateStatus can later reveal or
     * hide them.
     */
    private ArrayList<ChatEntity> messages = new ArrayList<>();
    /**
     * The ordered subset that is displayed; every position given to binding and listeners indexes
     * this list.
     */
    private ArrayList<ChatEntity> visibleMessages = new ArrayList<>();

    private String viewerId;

    private Context context;

    private LayoutInflater inflater;

    public PadLivePublicChatAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // With no viewer yet, the id falls back to an empty string, so later equals calls on
        // viewerId never meet null.
        Viewer viewer = DWLive.getInstance().getViewer();
        if (viewer == null) {
            viewerId = "";
        } else {
            viewerId = viewer.getId();
        }

        // Matches http or https URLs. The last character class leaves out '.', ',', ';', ':', '!'
        // and '?', so punctuation right after a link is not included.
        urlPattern = Pattern.compile("(https?://)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
    }

    @Override
    public int getItemCount() {
        return visibleMessages == null ? 0 : visibleMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatEntity chatMessage = visibleMessages.get(position);
        // A message is a system broadcast only when user id, name, time and avatar are all empty,
        // it is not private, and it is flagged as publisher. onBindViewHolder repeats this test.
        if (chatMessage.getUserId().isEmpty() && chatMessage.getUserName().isEmpty() && !chatMessage.isPrivate() && chatMessage.isPublisher() && chatMessage.getTime().isEmpty() && chatMessage.getUserAvatar().isEmpty()) {
            return typeSystem;
        }
        if (chatMessage.getUserId().equals(viewerId)) {
            return typeSelf;
        }
        return typeOther;
    }

    /**
     * Returns the live list itself, so changes a caller makes alter what the adapter shows.
     */
    public ArrayList<ChatEntity> getVisibleMessages() {
        return visibleMessages;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Self and other rows inflate the same layout. Keeping them as separate view types stops
        // RecyclerView from reusing a self holder for another user's row, since only typeOther
        // holders get the row click listener.
        if (viewType == typeSelf) {
            View v = inflater.inflate(LayoutRes2.pad_live_portrait_chat_single, parent, false);
            return new ChatViewHolder(v, viewType);
        } else if (viewType == typeOther) {
            View v = inflater.inflate(LayoutRes2.pad_live_portrait_chat_single, parent, false);
            return new ChatViewHolder(v, viewType);
        }
        View v = inflater.inflate(LayoutRes2.pad_live_protrait_system_broadcast, parent, false);
        return new ChatViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ChatEntity chatMessage = visibleMessages.get(position);
        if (holder.type == typeOther) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick(position);
                    }
                }
            });
        }
        if (chatMessage.getUserId().isEmpty() && chatMessage.getUserName().isEmpty() && !chatMessage.isPrivate() && chatMessage.isPublisher() &&
                chatMessage.getTime().isEmpty() && chatMessage.getUserAvatar().isEmpty()) {
            // 系统广播消息
            holder.systemBroadcastView.setText(chatMessage.getMsg());
        } else {
            // The viewer's own messages always show. For other users, status "1" hides the row
            // content and "0" shows it. Any other status leaves whatever visibility the holder had
            // from its previous binding.
            if (viewerId.equals(chatMessage.getUserId())) {
                holder.layout.setVisibility(View.VISIBLE);
            } else if ("1".equals(chatMessage.getStatus())) {
                holder.layout.setVisibility(View.GONE);
            } else if ("0".equals(chatMessage.getStatus())) {
                holder.layout.setVisibility(View.VISIBLE);
            }

            if (MessageUtils.isImageMessage(chatMessage.getMsg())) {
                // The name span covers the name and colon but not the trailing space: for user
                // "Ann" the text is "Ann: " and the span runs from 0 to 4.
                String s = chatMessage.getUserName() + ": ";
                SpannableString sp = new SpannableString(s);
                sp.setSpan(getNameSpan(chatMessage), 0, (chatMessage.getUserName() + ":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ChatEmojiUtils.replaceEmoji(context, sp);
                holder.singleMsgView.setText(sp);
                holder.singleMsgView.setVisibility(View.VISIBLE);

                holder.imageView.setVisibility(View.VISIBLE);
                // Tapping the image sends a Bundle with type content_image and the image URL to
                // the content listener.
                ImageLoader.displayImage(holder.imageView, MessageUtils.getImageUrl(chatMessage.getMsg()));

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contentListener != null) {
                            Bundle data = new Bundle();
                            data.putString("type", "content_image");
                            data.putString("url", MessageUtils.getImageUrl(chatMessage.getMsg()));
                            contentListener.onContentClick(holder.imageView, data);
                        }
                    }
                });
            } else {
                // All offsets below are positions in this combined name-plus-body string.
                String s = chatMessage.getUserName() + ": " + chatMessage.getMsg();

                final Pattern urlPattern = this.urlPattern;
                // 通过正则表达式，匹配字符串中的 URL
                Matcher matcher = urlPattern.matcher(s);
                final String linkUrl;
                final int start;
                final int end;
                // Only the first URL found is linked; any later ones stay plain text.
                if (matcher.find()) {
                    start = matcher.start();
                    end = matcher.end();
                    linkUrl = matcher.group();
                } else {
                    linkUrl = null;
                    start = -1;
                    end = -1;
                }
                SpannableString sp = new SpannableString(s);
                sp.setSpan(getNameSpan(chatMessage), 0, (chatMessage.getUserName() + ":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The body colour starts one past the colon to skip the space: for "Ann: hi" it
                // covers positions 5 to 7, which is "hi".
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#1E1F21")), (chatMessage.getUserName() + ":").length() + 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (linkUrl != null) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (contentListener != null) {
                                Bundle data = new Bundle();
                                data.putString("type", "content_url");
                                data.putString("url", linkUrl);
                                contentListener.onContentClick(widget, data);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Skips the default drawing, so the link gets no underline and its
                            // colour comes from the ForegroundColorSpan added next.
                            ds.setUnderlineText(false);
                        }
                    };
                    sp.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2292DD")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A ClickableSpan receives taps only when the TextView uses
                    // LinkMovementMethod; it is set here only when a link was found.
                    holder.singleMsgView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                ChatEmojiUtils.replaceEmoji(context, sp);
                holder.singleMsgView.setText(sp);
                holder.singleMsgView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
            }

            // Without an avatar URL, the head shows a role-based drawable. Otherwise the URL is
            // loaded, with user_head_icon as the fallback image.
            if (TextUtils.isEmpty(chatMessage.getUserAvatar())) {
                holder.headView.setImageResource(NameStyleUtils.getHeadRes(chatMessage.getUserRole()));
            } else {
                ImageLoader.displayImage(holder.headView, (Object) chatMessage.getUserAvatar(), DrawableRes2.user_head_icon);
            }
        }
    }

    /**
     * Looks up the views of both layouts. Views missing from the inflated layout are null, and
     * each is used only by the row kind whose layout contains it.
     */
    final class ChatViewHolder extends RecyclerView.ViewHolder {
        int type;
        TextView singleMsgView;
        TextView systemBroadcastView;
        HeadView headView;
        ImageView imageView;

        LinearLayout layout;

        ChatViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            singleMsgView = itemView.findViewById(IdRes2.pc_chat_single_msg);
            systemBroadcastView = itemView.findViewById(IdRes2.pc_chat_system_broadcast);
            headView = itemView.findViewById(IdRes2.id_private_head);
            imageView = itemView.findViewById(IdRes2.pc_chat_img);
            layout = itemView.findViewById(IdRes2.chat_item_layout);
        }
    }

    private OnItemClickListener itemListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private ForegroundColorSpan getNameSpan(ChatEntity chatMessage) {
        ForegroundColorSpan span;
        // The viewer's own name uses the colour from string resource color_ff6633, parsed by
        // Color.parseColor. Other names get a colour span chosen by user role.
        if (chatMessage.getUserId().equalsIgnoreCase(viewerId)) {
            span = new ForegroundColorSpan(Color.parseColor(context.getString(StringIds.color_ff6633)));
        } else {
            span = NameStyleUtils.createColorSpan(chatMessage.getUserRole());
        }
        return span;
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        contentListener = listener;
    }

    /**
     * Empties both lists together, so visibleMessages never keeps entries that messages has
     * dropped.
     */
    public void clear() {
        if (messages == null) {
            return;
        }
        messages.clear();
        visibleMessages.clear();
        notifyDataSetChanged();
    }

    public void addMessage(ChatEntity message) {
        // Capped at 300 entries: adding the 301st message drops the oldest one.
        messages.add(message);
        if (messages.size() > 300) {
            ChatEntity removed = messages.remove(0);
            // The dropped message leaves the visible list only if it is that list's first entry by
            // reference, which holds when the oldest stored message was also shown.
            if (!visibleMessages.isEmpty() && visibleMessages.get(0) == removed) {
                visibleMessages.remove(0);
            }
        }
        // Uses the same visibility rule as updateStatus: status "0" or the viewer's own message.
        if ("0".equals(message.getStatus()) || viewerId.equals(message.getUserId())) {
            visibleMessages.add(message);
        }
        notifyDataSetChanged();
    }

    /**
     * Applies the status to every stored message whose chat id is in ids, then rebuilds
     * visibleMessages in arrival order with addMessage's rule. With null or empty ids nothing
     * changes, but the list is still redrawn.
     */
    public void updateStatus(String status, ArrayList<String> ids) {
        if (messages != null && messages.size() > 0 && ids != null && ids.size() > 0) {
            for (ChatEntity message : messages) {
                if (ids.contains(message.getChatId())) {
                    message.setStatus(status);
                }
            }
            visibleMessages.clear();
            for (ChatEntity message : messages) {
                if ("0".equals(message.getStatus()) || viewerId.equals(message.getUserId())) {
                    visibleMessages.add(message);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnContentClickListener {
        void onContentClick(View v, Bundle data);
    }

    private OnContentClickListener contentListener;

    /**
     * Compiled once in the constructor and reused for every bound text row.
     */
    private final Pattern urlPattern;
}
