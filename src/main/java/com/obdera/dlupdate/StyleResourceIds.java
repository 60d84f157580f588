package com.obdera.dlupdate;

import com.obdera.revenue.R;

/**
 * Dialog themes of the update dialogs; each copies the same-named R.style entry.
 */
public final class StyleResourceIds {
    public static final int UpdateAppDialog = R.style.UpdateAppDialog;
    public static final int BaseDialog = R.style.BaseDialog;
}
