package app.live.module.util;

import com.obdera.liveplus.utils.ChatImageUtils;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

/**
 * Chat message helpers: an image travels as the text "[img_URL]".
 */
public class MessageUtils {

    public static boolean isImageMessage(String message) {
        return ChatImageUtils.isImgChatMessage(message);
    }

    public static String getImageUrl(String message) {
        return ChatImageUtils.getImgUrlFromChatMessage(message);
    }

    /**
     * 老师（主讲 publisher、助教 teacher、主持人 host）的消息靠右显示
     */
    public static boolean isRightAligned(ChatMessage message) {
        String role = message.getUserRole();
        return "publisher".equals(role) || "teacher".equals(role) || "host".equals(role);
    }
}
