/*
 * Supplies images for Html.fromHtml. getDrawable returns an 80dp placeholder at once and starts an
 * AsyncTask that loads the real image off the UI thread. When loading succeeds, the placeholder's
 * inner drawable is replaced by the loaded one, and the TextView's text is set to itself so the
 * spans are drawn again. Loaded images are cached on external storage under a file name derived
 * from SignUtil.sign of the URL. Protocol-relative URLs get a scheme chosen by AppConfig.useHttps.
 */
package com.obdera.revenue.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.ImageUtil;
import com.obdera.framework.utils.SDCardUtil;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.init.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class HtmlImageGetter implements Html.ImageGetter {

    Context appContext;
    /**
     * The TextView is held weakly so that a pending load does not keep it alive; if it has been
     * collected, the refresh is skipped.
     */
    WeakReference<TextView> textViewRef;

    public HtmlImageGetter(Context context, TextView textView) {
        // The application context is stored instead of the caller's context, so no Activity is
        // retained by this object.
        appContext = context.getApplicationContext();
        textViewRef = new WeakReference<TextView>(textView);
    }

    @Override
    public Drawable getDrawable(String url) {
        // The span keeps this exact object, so the loaded image has to be swapped into it later
        // rather than returned as a new drawable.
        PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(appContext);
        new ImageLoadTask(url, placeholderDrawable).execute();
        return placeholderDrawable;
    }

    /**
     * A wrapper whose draw delegates to the replaceable placeholder field; changing that field
     * changes what the already embedded span shows.
     */
    public static class PlaceholderDrawable extends BitmapDrawable {
        protected Drawable placeholder;

        public PlaceholderDrawable(Context context) {
            // Both the wrapper and the initial launcher icon are fixed to an 80dp square.
            Rect bounds = new Rect(0, 0, UiUtil.dip2px(80),
                    UiUtil.dip2px(80));
            setBounds(bounds);
            placeholder = context.getResources().getDrawable(R.drawable.ic_launcher);
            placeholder.setBounds(bounds);
        }

        @Override
        public void draw(Canvas canvas) {
            if (placeholder != null) {
                placeholder.draw(canvas);
            }
        }
    }

    public class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
        WeakReference<PlaceholderDrawable> placeholderRef;
        String url;

        public ImageLoadTask(String url,
                             PlaceholderDrawable placeholderDrawable) {
            placeholderRef = new WeakReference<PlaceholderDrawable>(
                    placeholderDrawable);
            this.url = url;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected Drawable doInBackground(String... params) {
            Drawable drawable = loadDrawable(url);
            if (drawable != null) {
                // 这里对图片大小进行处理，避免图片过大超出屏幕范围
                int width = drawable.getIntrinsicWidth();
                // The intrinsic sizes are read and then overwritten, so every loaded image is
                // forced into an 80dp square whatever its real aspect ratio.
                width = UiUtil.dip2px(80);
                int height = drawable.getIntrinsicHeight();
                height = UiUtil.dip2px(80);
                Rect rect = new Rect(0, 0, width, height);
                // The wrapper is given the same bounds as the image so that the span's layout size
                // matches what will be drawn.
                if (placeholderRef.get() != null) {
                    placeholderRef.get().setBounds(rect);
                }
                drawable.setBounds(rect);
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // onPostExecute runs on the UI thread; when the result is null, the placeholder icon
            // stays in place.
            if (result != null) {
                if (placeholderRef.get() != null) {
                    placeholderRef.get().placeholder = result;
                }
                if (textViewRef.get() != null) {
                    // Setting the same text again makes the TextView lay out and draw its spans
                    // again, so the swapped drawable appears.
                    textViewRef.get().setText(textViewRef.get().getText());
                }
            }
        }

    }

    @SuppressWarnings("deprecation")
    private Drawable loadDrawable(String url) {
        Drawable drawable = null;
        try {
            if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
                if (AppConfig.useHttps) {
                    url = "https:" + url;
                } else {
                    url = "http:" + url;
                }
            }
            String sdcardPath = Environment.getExternalStorageDirectory().getPath() + File.separator + BaseConfig.getInstance().getConfig().getProperty("imagepath");
            // The same URL always maps to the same cache path, so repeated images are downloaded
            // once.
            String filePath = sdcardPath + "/" + SignUtil.sign(url) + ".jpg";
            File imageFile = new File(filePath);
            if (imageFile.isFile()) {
                drawable = Drawable.createFromPath(filePath);
            } else if (SDCardUtil.detectAvailable()) {
                if (ImageUtil.download(url, filePath)) {
                    drawable = Drawable.createFromPath(filePath);
                }
            } else {
                InputStream in = new URL(url).openStream();
                try {
                    drawable = Drawable.createFromStream(in, "");
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }

        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }
        return drawable;
    }

}
