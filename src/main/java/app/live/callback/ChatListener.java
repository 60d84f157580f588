/*
 * Callback contract through which chat-related live events reach an implementer: single
 * ChatMessage items to add or remove, a batch of earlier messages, notice and online counts,
 * announcements, questions, private chat and sign-in notices.
 */
package app.live.callback;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public interface ChatListener {
    void onNoticeCount(int count);

    void addChatMessage(ChatMessage message);

    void onAnnouncement(String announcement);

    void onOnlineCount(int count);

    void removeChatMessage(ChatMessage message);

    void onQuestion(String question);

    void onPrivateChat(String message);

    void onSignInNotice(String notice);

    /**
     * Delivers earlier messages together as one ArrayList, whereas addChatMessage receives them
     * one at a time.
     */
    void onHistoryChatMessage(ArrayList<ChatMessage> messages);
}
