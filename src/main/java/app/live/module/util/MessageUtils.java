package app.live.module.util;

import com.obdera.liveplus.utils.ChatImageUtils;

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
}
