/*
 * Hosts the live chat message list, filling it from full or incremental message lists and
 * scrolling to the newest entry after each update. initViews builds the RecyclerView and its
 * adapter, then wires a touch handler that asks the core handler's chat callback to hide the soft
 * keyboard and a long-press handler that opens ChatTextOptionPopupWindow. The option picked there
 * is dispatched to copyChatMessage, deleteLocalMessage or withdrawChatMessage, and the popup is
 * then dismissed.
 */
package com.obdera.liveplus.live.chat.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.base.view.BaseLinearLayout;
import com.obdera.liveplus.live.chat.adapter.ChatTextOptionAdapter;
import com.obdera.liveplus.live.chat.adapter.LiveChatRecyclerViewAdapter;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.liveplus.utils.ToastUtil;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import java.util.ArrayList;

/**
 * Desc: 聊天页面布局
 */
public class DLLiveChatLayout extends BaseLinearLayout {
    private RelativeLayout rootView;
    private LiveChatRecyclerViewAdapter chatAdapter;
    private RecyclerView chatRecyclerView;

    public DLLiveChatLayout(Context context) {
        super(context);
    }

    public DLLiveChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLLiveChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // findViewById can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.live_plus_chat_layout, this, true);
        rootView = findViewById(R.id.chat_layout_rootView);
        chatRecyclerView = findViewById(R.id.new_live_chat_recyclerView);
        chatRecyclerView.setLayoutManager(new DLLinearLayoutManager(mContext));
        chatAdapter = new LiveChatRecyclerViewAdapter(mContext);
        chatRecyclerView.setAdapter(chatAdapter);

        // setOnLongClick registers on chatAdapter, so it must run after the adapter is created
        // above.
        setOnClick(mContext);
        setOnLongClick(mContext);
    }

    /**
     * 触摸聊天列表时隐藏软键盘
     *
     * @param context
     */
    private void setOnClick(Context context) {
        chatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (DLLiveCoreHandler.getInstance().getDLLiveChatExCallback() != null) {
                    DLLiveCoreHandler.getInstance().getDLLiveChatExCallback().hideSoftKeyBord();
                }
                // Returning false leaves the event unconsumed, so the list still scrolls; the hide
                // request goes out on every touch event, not only on taps.
                return false;
            }
        });
    }


    /**
     * 长按聊天消息
     */
    private void setOnLongClick(final Context mContext) {
        chatAdapter.setOnItemLongClickListener(new LiveChatRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongCLick(int pos, View view, final LivePlusIMMessage msg) {

                final LivePlusIMMessage.Message message = msg.getMessage();
                // 长按消息
                final ChatTextOptionPopupWindow popupWindow = new ChatTextOptionPopupWindow(mContext, message.isSelf());
                popupWindow.showPopupWindow(view);
                // The listener is attached right after showing, before any tap on the popup can
                // arrive.
                popupWindow.setOnOptionClickedListener(new ChatTextOptionPopupWindow.OnOptionClickedListener() {
                    @Override
                    public void onOptionClicked(ChatTextOptionAdapter.OptionSelectItem item, int pos) {

                        // Positions with no case, such as -1 from the popup, go straight to
                        // dismissing it.
                        switch (pos) {
                            case 0:
                                // 复制
                                copyChatMessage(msg);
                                break;
                            case 1:
                                //删除
                                deleteLocalMessage(msg.getId());
                                break;
                            case 2:
                                //撤回
                                withdrawChatMessage(msg);
                                break;
                        }
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }


    /**
     * 撤回聊天消息
     *
     * @param msg
     */
    public void withdrawChatMessage(LivePlusIMMessage msg) {
        String messageID = msg.getId();
        // The toast follows the call directly, with no condition on its outcome.
        DLLiveCoreHandler.getInstance().onWithdrawChatMessage(messageID);
        ToastUtil.show(mContext, R.string.liveplus_chat_message_withdraw_success);
    }

    /**
     * 删除本地聊天消息
     */
    public void deleteLocalMessage(String id) {
        // Removal by message id is left to the adapter; no scrolling follows.
        chatAdapter.deleteMessage(id);
    }


    /**
     * 复制聊天消息
     */
    private void copyChatMessage(LivePlusIMMessage msg) {
        // Places the message's text on the system clipboard and then confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context
                .CLIPBOARD_SERVICE);
        cmb.setText(msg.getMessage().getText());
        ToastUtil.show(getContext(), R.string.liveplus_chat_message_copy_success);
    }


    /**
     * 聊天列表数据填充
     */
    public void notifyChatList(ArrayList<LivePlusIMMessage> messages) {

        // The null check skips updates that arrive before initViews has created the adapter.
        if (null != chatAdapter) {
            chatAdapter.setDatas(messages);
            // After the data is replaced the list scrolls to the last item, e.g. position 4 when
            // it holds 5 messages; an empty list skips the scroll.
            if (chatAdapter.getItemCount() >= 1) {
                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }
    }


    /**
     * 刷新聊天列表的数据，比如有新消息时用此方法
     */
    public void notifyNewMsgChatList(ArrayList<LivePlusIMMessage> messages) {
        // A null or empty batch, or a missing adapter, leaves the list and its scroll position
        // untouched.
        if (!ListUtils.isEmpty(messages) && chatAdapter != null) {
            chatAdapter.addChatMsg(messages);
            if (chatAdapter.getItemCount() >= 1) {
                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }
    }
}
