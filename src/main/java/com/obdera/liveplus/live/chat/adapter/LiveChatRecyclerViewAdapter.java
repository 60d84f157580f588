/*
 * Renders a live room's chat stream, where each LivePlusIMMessage picks its row through
 * getChatItemType: 0 for a user message with avatar, name and either text or an image, 1 for a
 * plain notice line and 2 for a gift announcement. onCreateViewHolder inflates the layout for the
 * type, and the single ViewHolder looks up every view id, so views absent from that layout stay
 * null. onBindViewHolder fills only the views belonging to the row's type. Messages are appended
 * with addChatMsg, swapped wholesale with setDatas and removed by id with deleteMessage. A long
 * press on the text of a type-0 message goes to the OnItemLongClickListener together with the
 * message.
 */
package com.obdera.liveplus.live.chat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.liveplus.gift.LivePlusGiftHandler;
import com.obdera.liveplus.live.chat.util.EmojiUtil;
import com.obdera.liveplus.live.chat.view.LinkMovementMethodEx;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.ChatImageUtils;
import com.obdera.liveplus.utils.GlideUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.liveplus.utils.UserRoleUtils;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import java.util.ArrayList;

public class LiveChatRecyclerViewAdapter extends RecyclerView.Adapter<LiveChatRecyclerViewAdapter.ViewHolder> {

    private Context context;


    /**
     * Starts empty so that addChatMsg works before any setDatas call.
     */
    private ArrayList<LivePlusIMMessage> list = new ArrayList<>();

    private OnItemLongClickListener onItemLongClickListener;

    public LiveChatRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends at the end and notifies only the inserted range; for example, with 5 messages held
     * and 3 new ones, positions 5 to 7 are inserted without rebinding positions 0 to 4.
     */
    public void addChatMsg(ArrayList<LivePlusIMMessage> messages) {
        int beforeSize = list.size();
        list.addAll(messages);
        notifyItemRangeInserted(beforeSize,messages.size());
    }




    /**
     * Scans from the newest end and removes at most one match. Entries with a null message, an
     * empty id or no inner Message are skipped, so this method never removes them.
     */
    public void deleteMessage(final String id) {
        for (int i = list.size() - 1; i >= 0; i--) {
            LivePlusIMMessage message = list.get(i);
            if(message == null || TextUtils.isEmpty(message.getId()) || message.getMessage() == null){
                continue;
            }
            if(message.getId().equals(id)){
                list.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(list);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to type 0, the ordinary chat layout.
        if(!ListUtils.isEmpty(list)){
            return list.get(position).getChatItemType();
        }
        return 0;
    }

    /**
     * Replaces the backing list with the caller's own list object, so later addChatMsg calls
     * append into that same list.
     */
    public void setDatas(ArrayList<LivePlusIMMessage> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // All three cases read from the inner Message, so every bound item needs one.
        LivePlusIMMessage.Message message = list.get(position).getMessage();
        int viewType = getItemViewType(position);
        switch (viewType){
            case 0://普通IM消息
                // The role picks the placeholder avatar and also decides how the displayed name is
                // built from the nick.
                int userRole = message.getRole();
                int defaultResId = UserRoleUtils.getUserRoleAvatar(userRole);
                GlideUtil.setCircleImage(holder.ivHead, message.getAvatar(),defaultResId );
                holder.tvchatName.setText(UserRoleUtils.getUserRoleName(userRole,message.getNick()));

                // Text recognised by ChatImageUtils as an image message is shown as a picture
                // loaded from the extracted URL. Both views' visibility is set in each branch, so
                // a recycled row never shows both text and image.
                if(ChatImageUtils.isImgChatMessage(message.getText())){
                    //图片消息
                    holder.tvchatcontent.setVisibility(View.GONE);
                    holder.ivChat.setVisibility(View.VISIBLE);
                    String imgUrl = ChatImageUtils.getImgUrlFromChatMessage(message.getText());
                    GlideUtil.loadImage(holder.ivChat,imgUrl,R.drawable.image_default);
                }else {
                    // Web URLs are made clickable and emoji codes are turned into images before
                    // the text is set.
                    SpannableString spannableString = new SpannableString(message.getText());
                    holder.tvchatcontent.setAutoLinkMask(Linkify.WEB_URLS);
                    holder.tvchatcontent.setText(EmojiUtil.parseFaceMsg(context, spannableString));
                    // Every link tap reaches this listener, which returns true for any URL.
                    holder.tvchatcontent.setMovementMethod(new LinkMovementMethodEx(new LinkMovementMethodEx.LinkClickListener() {
                        @Override
                        public boolean onLinkClick(String url) {
                            return true;
                        }
                    }));
                    holder.tvchatcontent.setVisibility(View.VISIBLE);
                    holder.ivChat.setVisibility(View.GONE);
                }

                holder.tvchatcontent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only ordinary messages reach the listener; returning false leaves the
                        // long press unconsumed by this handler.
                        if (getItemViewType(position) == 0) {
                            if (onItemLongClickListener != null)
                                onItemLongClickListener.onItemLongCLick(position, v, list.get(position));
                        }
                        return false;
                    }
                });
                break;

            // Notice rows show the raw text, with no emoji or link parsing.
            case 1:
                holder.mTvNotifyContent.setText(message.getText());
                break;

            case 2:
                String giftsend = message.getNick();
                String gifgname = message.getGiftName();
                String giftNum = message.getGiftCount();

                // The sender's nick fills the first string template, and the gift name and count
                // fill the second.
                String giftText = context.getString(R.string.liveplus_gift_item,giftsend);
                holder.tvGiftText.setText(giftText);

                String giftNumText = context.getString(R.string.liveplus_gift_num,gifgname,giftNum);
                holder.tvGiftNum.setText(giftNumText);

                // The icon URL is looked up by getGiftNum, a different field from getGiftCount,
                // which is displayed as the count.
                String giftIcon = LivePlusGiftHandler.getGiftIconUrl(message.getGiftNum());
                GlideUtil.loadImage(holder.ivGiftIcon,giftIcon);
                break;

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 or 2, including 0, gets the ordinary chat layout.
        int layoutId = R.layout.live_plus_chat_item_layout;
        switch (viewType){
            case 1:
                layoutId = R.layout.live_plus_chat_notify_layout;
                break;
            case 2:
                layoutId = R.layout.live_plus_chat_send_gift_self;
                break;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvchatName, tvchatcontent,tvGiftText,tvGiftNum,mTvNotifyContent;
        private ImageView ivHead,ivChat,ivGiftIcon;


        /**
         * Looks up the ids from all three layouts in one holder; ids missing from the inflated
         * layout yield null, so each bind case must touch only its own layout's views.
         */
        public ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.live_plus_chat_head_iv);

            tvchatName = view.findViewById(R.id.live_plus_chat_name_tv);
            tvchatcontent = view.findViewById(R.id.live_plus_chat_content_tv);
            ivChat = view.findViewById(R.id.live_plus_chat_iv);
            mTvNotifyContent = (TextView)view.findViewById(R.id.live_plus_notify_content_tv);

            ivGiftIcon = (ImageView) view.findViewById(R.id.live_plus_gift_icon);
            tvGiftText = (TextView) view.findViewById(R.id.live_plus_gift_text);
            tvGiftNum = (TextView) view.findViewById(R.id.live_plus_gift_num);
        }
    }

    /**
     * Receives the position, the pressed text view and the whole message.
     */
    public interface OnItemLongClickListener {

        public void onItemLongCLick(int position, View view, LivePlusIMMessage msgContent);
    }
}
