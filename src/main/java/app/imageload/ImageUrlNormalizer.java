package app.imageload;

import android.text.TextUtils;

public class ImageUrlNormalizer {
    /** Switches plain http image URLs on the image host to https; other values pass through. */
    public static Object normalizeUrl(Object obj) {
        // Integer models, such as resource IDs, are returned unchanged.
        if (obj instanceof Integer) {
            return obj;
        }
        if (obj instanceof String) {
            String str = (String) obj;
            return (!TextUtils.isEmpty(str) && str.startsWith("http://") && str.contains("media.example")) ? str.replace("http://", "https://") : str;
        }
        return obj;
    }
}
