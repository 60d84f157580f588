package com.obdera.web.router;

import android.app.Activity;
import android.content.Intent;

import app.log.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the native screen registered for a page type (the types of TypeUrlRegistry), in place of
 * the web page of that type.
 */
public class PageRouter {

    private static final Map<String, Class<? extends Activity>> pages = new HashMap<>();

    public static void route(Activity activity, String type) {
        Class<? extends Activity> page;
        synchronized (PageRouter.class) {
            page = pages.get(type);
        }
        if (activity == null || page == null) {
            Logger2.printInfo("PageRouter", "no native page for type " + type);
            return;
        }
        activity.startActivity(new Intent(activity, page));
    }
}
