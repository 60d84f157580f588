/*
 * Callbacks for chat-room events: an announcement, a batch of history messages, single public or
 * private messages, like and user count changes, system messages, questions and notices.
 */
package app.live.listener;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 聊天室通知
 * </pre>
 */
public interface ChatMessageListener {
    void onAnnouncement(String content);
    void onHistoryChatMessage(ArrayList<ChatMessage> chatMessageList);
    void onPublicChatMessage(ChatMessage chatMessage);
    void onPrivateChatMessage(ChatMessage chatMessage);
    void onLikeCountChanged(int likeCount);
    void onUserCountChanged(int userCount);
    void onSystemMessage(String message);
    void onQuestionReceived(String question);
    void onNoticeReceived(String notice);
}
