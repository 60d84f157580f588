/*
 * Checks for the image marker around a chat text and cuts the url out of it.
 */
package com.obdera.liveplus.utils;

import android.text.TextUtils;

/**
 * An image in chat travels as the text "[img_URL]".
 */
public class ChatImageUtils {
    private static final String PREFIX = "[img_";
    private static final String SUFFIX = "]";

    public static boolean isImgChatMessage(String msg) {
        // The length check rejects "[img_]", which has the marker but an empty url.
        return !TextUtils.isEmpty(msg) && msg.startsWith(PREFIX) && msg.endsWith(SUFFIX)
                && msg.length() > PREFIX.length() + SUFFIX.length();
    }

    public static String getImgUrlFromChatMessage(String msg) {
        if (!isImgChatMessage(msg)) {
            // Text that is not an image message gives "" rather than null.
            return "";
        }
        return msg.substring(PREFIX.length(), msg.length() - SUFFIX.length());
    }
}
