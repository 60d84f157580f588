/*
 * Loads the current user's avatar with Glide, taking the uid from PageExtra and the image url
 * stored for that uid in AppPreferences.
 */
package com.obdera.revenue.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obdera.revenue.R;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.phone.entity.PageExtra;

import java.util.LinkedHashMap;

public abstract class ImageUtil2 {

    static {
        new LinkedHashMap<>();
    }

    public static void loadUserAvatar(Context context, ImageView imageView) {
        String uid = PageExtra.getUid();
        AppPreferences settings = AppPreferences.getInstance();
        String url = settings.getImageUrl(uid);
        Log.d("ImageUtil", "url=" + url);
        // With no stored url nothing is loaded and the view keeps whatever image it had; otherwise
        // ic_default_avatar shows until the image arrives.
        if (!TextUtils.isEmpty(url)) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).placeholder(R.drawable.ic_default_avatar);
            requestBuilder.into(imageView);
        }

    }
}
