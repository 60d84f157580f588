package com.obdera.web.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands links of the registered schemes (other apps' own schemes) to the app that handles them.
 * Nothing in the app registers any, so no link is handed on here.
 */
public class SchemeHandler {

    private static final Set<String> schemes = new HashSet<>();

    /** True when the link's scheme is registered and it was handed on. */
    public static boolean handle(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        synchronized (SchemeHandler.class) {
            if (activity == null || scheme == null || !schemes.contains(scheme)) {
                return false;
            }
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
