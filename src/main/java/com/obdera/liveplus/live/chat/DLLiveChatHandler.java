/*
 * Collects live chat traffic from the core handler's listener callbacks and posts each one onto
 * the main thread through a WeakHandler. Public chat messages and non-delete notifications are
 * queued in nowChatList and also sent to the player as danmaku. Deletions and withdrawals go
 * straight to the layout by id. History is forwarded once. A self-rescheduling one-second tick
 * hands newly queued messages to the layout in windows of at most CHAT_MESSAGE_END, and release
 * must be called to stop that tick and unregister the listener.
 */
package com.obdera.liveplus.live.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.chat.event.BanChatEvent;
import com.obdera.liveplus.live.chat.view.DLLiveChatLayout;
import com.obdera.liveplus.live.listener.DLLiveChatListener;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.liveplus.utils.WeakHandler;
import com.pritaren.liveplus.constants.DLMessageLiveType;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 聊天与弹幕数据的处理：收集聊天消息，每秒刷新一次聊天列表，并发送弹幕到播放器中
 **/
public class DLLiveChatHandler implements DLLiveChatListener {

    /**
     * Bundle key from which the MSG_INFORMATION branch reads the toast text.
     */
    private static final String MSG = "msg";
    /**
     * The what-code for the one-second tick, which runs updateChatList rather than sending danmaku
     * itself.
     */
    private static final int MSG_UPDATE_DANMU = 100;
    private static final int MSG_INFORMATION = 110;

    /**
     * Can be swapped through setLivePlusChatLayout; the refresh, history and toast paths skip
     * their layout calls while it is null.
     */
    private DLLiveChatLayout livePlusChatLayout;
    private Context context;


    /**
     * Set by the first non-empty history list and never reset, so every later history delivery is
     * dropped.
     */
    private boolean hasLoadedHistoryChat;

    /**
     * Only ever appended to, so it keeps every queued message; chatStartIndex counts how many of
     * them the layout has already received.
     */
    private ArrayList<LivePlusIMMessage> nowChatList = new ArrayList<>();
    /**
     * Scratch batch refilled on each tick and cleared once the layout has been given it.
     */
    private ArrayList<LivePlusIMMessage> showChatList = new ArrayList<>();
    private WeakHandler handler;

    /**
     * Half-open index window [chatStartIndex, chatEndIndex) over nowChatList; both ends advance
     * together, so the window always spans CHAT_MESSAGE_END slots.
     */
    private int chatStartIndex = 0;
    private int chatEndIndex = DLChatConstants.CHAT_MESSAGE_END;

    public DLLiveChatHandler(Context context, DLLiveChatLayout livePlusChatLayout) {
        this.context = context;
        this.livePlusChatLayout = livePlusChatLayout;
        // Bound to the main looper so that every posted runnable and tick touches nowChatList and
        // the window indexes on the same thread.
        handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handleCustomMessage(msg);
                return false;
            }
        });
        // Registers this object for chat callbacks; release clears the registration.
        DLLiveCoreHandler.getInstance().setDLLiveChatListener(this);
        // Starts the one-second refresh loop that updateChatList keeps rescheduling until release.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_DANMU, 1000);
    }

    /**
     * 处理定时刷新与提示信息消息
     *
     * @param msg 消息
     */
    private void handleCustomMessage(Message msg) {
        switch (msg.what) {

            case MSG_UPDATE_DANMU:
                updateChatList();
                break;

            case MSG_INFORMATION:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String content = bundle.getString(MSG);
                    if (!TextUtils.isEmpty(content) && livePlusChatLayout != null) {
                        livePlusChatLayout.toastOnUiThread(content);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onBanChat(String userId, boolean isBan) {
        EventBus.getDefault().post(new BanChatEvent(userId, isBan));
    }

    /**
     * 收到了历史聊天消息，只处理第一次非空的历史消息
     *
     * @param chatLogs
     */
    @Override
    public void onHistoryChatMessage(final ArrayList<LivePlusIMMessage> chatLogs) {
        if (hasLoadedHistoryChat) return;
        if (ListUtils.isEmpty(chatLogs)) return;

        // Set before posting, so a second call that arrives before the runnable runs is already
        // rejected.
        hasLoadedHistoryChat = true;

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (livePlusChatLayout != null) {
                    for (int i = 0; i < chatLogs.size(); i++) {
                        if (livePlusChatLayout != null) {
                            livePlusChatLayout.notifyChatList(chatLogs);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onNotifyMessage(final boolean isDelete, final LivePlusIMMessage notifyMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LivePlusIMMessage.Message message = notifyMessage.getMessage();
                if (message == null) return;
                // A delete notification removes the matching local message by id and is neither
                // queued nor shown as danmaku.
                if (isDelete) {
                    String deleteId = message.getDeleteId();
                    livePlusChatLayout.deleteLocalMessage(deleteId);
                } else {
                    nowChatList.add(notifyMessage);

                    String text = message.getText();
                    if (!TextUtils.isEmpty(text)) {
                        DLLiveCoreHandler.getInstance().addDanmaku(text, true);
                    }
                }
            }
        });
    }

    @Override
    public void onPublicChatMessage(final LivePlusIMMessage chatMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatMessage == null) return;
                // Queued before the body check, so a message without a body still reaches the chat
                // list but yields no danmaku.
                nowChatList.add(chatMessage);

                LivePlusIMMessage.Message message = chatMessage.getMessage();
                if (message == null) return;

                // Only gift and text types produce danmaku; gifts are rendered from a string
                // resource with nick, gift name and count, and any other type is list-only.
                if (DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_SEND_GIFT.getType().equals(chatMessage.getType())) {
                    String nick = message.getNick();
                    String giftName = message.getGiftName();
                    String giftCount = message.getGiftCount();
                    String giftDanmu = context.getString(R.string.liveplus_gift_danmu, nick, giftName, giftCount);
                    DLLiveCoreHandler.getInstance().addDanmaku(giftDanmu, false);
                } else if (DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_CHAT_TEXT.getType().equals(chatMessage.getType())) {
                    String text = message.getText();
                    if (!TextUtils.isEmpty(text)) {
                        DLLiveCoreHandler.getInstance().addDanmaku(text, false);
                    }
                }
            }
        });
    }

    @Override
    public void onWithdrawChatMessage(final LivePlusIMMessage livePlusIMMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A withdrawal takes the same delete-by-id path as a delete notification.
                LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
                if (message == null) return;
                String deleteId = message.getDeleteId();
                livePlusChatLayout.deleteLocalMessage(deleteId);
            }
        });
    }

    public void setLivePlusChatLayout(DLLiveChatLayout livePlusChatLayout) {
        this.livePlusChatLayout = livePlusChatLayout;
    }

    /**
     * Stops the refresh loop and gives up the chat listener, for when the chat screen closes.
     */
    public void release() {
        // A null token clears every pending message and posted runnable, including the refresh
        // tick and any chat messages not yet queued.
        handler.removeCallbacksAndMessages(null);
        DLLiveCoreHandler.getInstance().setDLLiveChatListener(null);
    }

    /**
     * 更新聊天消息列表：每次取出尚未显示的新消息（最多CHAT_MESSAGE_END条）交给布局显示，
     * 之后每秒再次执行
     */
    public void updateChatList() {
        if (!ListUtils.isEmpty(nowChatList)) {
            int increase = 0;
            // Example: the window starts at 0 to 30 and 45 messages are queued; indexes 0 to 29
            // move and the window becomes 30 to 60, then the next tick moves 30 to 44 and the
            // window becomes 45 to 75.
            for (int i = 0; i < nowChatList.size(); i++) {
                if (i >= chatStartIndex && i < chatEndIndex) {
                    showChatList.add(nowChatList.get(i));
                    increase++;
                }
            }
            chatStartIndex += increase;
            chatEndIndex += increase;

            // The layout is only called when this tick found new messages.
            if (showChatList.size() > 0) {
                if (livePlusChatLayout != null) {
                    livePlusChatLayout.notifyNewMsgChatList(showChatList);
                }
                showChatList.clear();
            }
        }
        // Rescheduled on every tick, empty or not, so the loop keeps running until release removes
        // it.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_DANMU, 1000);
    }

}
