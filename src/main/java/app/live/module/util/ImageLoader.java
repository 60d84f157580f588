package app.live.module.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (a URL or any source Glide takes) into a view, with a placeholder.
 */
public class ImageLoader {

    public static void displayImage(ImageView view, Object source, int placeholder) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).load(source).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void displayImage(ImageView view, String url, int placeholder) {
        displayImage(view, (Object) url, placeholder);
    }

    public static void displayImage(ImageView view, String url) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }
}
