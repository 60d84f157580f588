package com.obdera.dlupdate;

import com.obdera.revenue.R;

/**
 * Layouts inflated by the update dialogs; each copies the same-named R.layout entry.
 */
public final class LayoutResourceIds {
    public static final int lib_update_app_dialog = R.layout.lib_update_app_dialog;
    public static final int custom_download_brower_dialog = R.layout.custom_download_brower_dialog;
    public static final int custom_download_wifi_dialog = R.layout.custom_download_wifi_dialog;
}
