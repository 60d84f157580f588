package com.obdera.baseui.widget;

import android.content.Context;

/**
 * Dialog without a title bar whose window width and gravity are set by subclasses, the same as
 * com.obdera.framework.dialog.BaseDialog.
 */
public class BaseDialog extends com.obdera.framework.dialog.BaseDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
