package com.obdera.revenue.util;

import android.app.Activity;
import android.content.Intent;

import com.obdera.revenue.prepare.ui.X5WebActivity;

/**
 * Opens a link tapped in the consent dialogs inside the app's web page screen.
 */
public class UrlOpener {

    public static void open(Activity activity, String url) {
        Intent intent = new Intent(activity, X5WebActivity.class);
        intent.putExtra("theme", "");
        intent.putExtra("filepath", url);
        activity.startActivity(intent);
    }
}
