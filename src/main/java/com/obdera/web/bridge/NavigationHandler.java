/*
 * Opens a page from a context, chosen either by full page parameters or by a page-type string.
 */
package com.obdera.web.bridge;

import android.content.Context;

import com.obdera.web.model.PageParams;

public interface NavigationHandler {
    void navigate(Context ctx, PageParams params);

    void navigate(Context ctx, String pageType);
}
