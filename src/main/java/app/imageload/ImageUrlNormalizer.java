package app.imageload;

import android.text.TextUtils;

public class ImageUrlNormalizer {
    /** Switches plain http image URLs on the image host to https; other values pass through. */
    public static Object normalizeUrl(Object model) {
        // Integer models, such as resource IDs, are returned unchanged.
        if (model instanceof Integer) {
            return model;
        }
        if (model instanceof String) {
            String url = (String) model;
            return (!TextUtils.isEmpty(url) && url.startsWith("http://") && url.contains("media.example")) ? url.replace("http://", "https://") : url;
        }
        return model;
    }
}
