/*
 * Keeps the list of visible chat messages and mirrors it into LiveChatLayout. The constructor
 * registers the handler with PracticeManager, which routes history, new messages and removals
 * here. Each event is posted to the main looper, so the list is changed only on the main thread
 * and in arrival order. History and removal resend the whole list to the layout as a copy; a new
 * message is sent on its own.
 */
package com.bokecc.livemodule.live.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.live.callback.ChatListener;
import app.live.callback.PracticeManager;

import com.bokecc.livemodule.live.chat.view.LiveChatLayout;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

/**
 * 聊天区域的控制：接收直播间的聊天消息，显示在聊天列表里。老师未通过审核（状态非 "0"）的消息只有发送者本人能看到。
 */
public class LiveChatHandler implements ChatListener {

    private final LiveChatLayout chatLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Changed only inside runnables on the main looper; the layout always gets a fresh copy, never
     * this list.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<>();

    public LiveChatHandler(Context context, LiveChatLayout chatLayout) {
        this.chatLayout = chatLayout;
        // Events can arrive as soon as this returns; their work runs later, when the main looper
        // reaches the posted runnables.
        PracticeManager.getInstance().setChatListener(this);
    }

    private boolean isShown(ChatMessage message) {
        // Any status other than "0", null included, falls through to the sender check.
        if ("0".equals(message.getStatus())) {
            return true;
        }
        // Until a viewer exists, messages that are not yet reviewed are hidden from everyone.
        return DWLive.getInstance().getViewer() != null
                && TextUtils.equals(DWLive.getInstance().getViewer().getId(), message.getUserId());
    }

    @Override
    public void onHistoryChatMessage(final ArrayList<ChatMessage> history) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // History replaces the list rather than merging with it: messages added before the
                // history arrives are dropped.
                messages.clear();
                for (ChatMessage message : history) {
                    if (isShown(message)) {
                        messages.add(message);
                    }
                }
                chatLayout.setMessages(new ArrayList<>(messages));
            }
        });
    }

    @Override
    public void addChatMessage(final ChatMessage message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isShown(message)) {
                    messages.add(message);
                    // Only the new message goes to the layout, in a one-element list, instead of
                    // the whole list being resent.
                    ArrayList<ChatMessage> added = new ArrayList<>();
                    added.add(message);
                    chatLayout.addMessages(added);
                }
            }
        });
    }

    @Override
    public void removeChatMessage(final ChatMessage message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Walks backwards so removing at i does not shift indices still to be visited;
                // every message with that chat id goes, not just the first.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(messages.get(i).getChatId(), message.getChatId())) {
                        messages.remove(i);
                    }
                }
                // The whole list is resent even when nothing matched.
                chatLayout.setMessages(new ArrayList<>(messages));
            }
        });
    }

    /**
     * The remaining ChatListener events are not used by the chat list.
     */
    @Override
    public void onNoticeCount(int count) {
    }

    @Override
    public void onAnnouncement(String announcement) {
    }

    @Override
    public void onOnlineCount(int count) {
    }

    @Override
    public void onQuestion(String question) {
    }

    @Override
    public void onPrivateChat(String message) {
    }

    @Override
    public void onSignInNotice(String notice) {
    }
}
