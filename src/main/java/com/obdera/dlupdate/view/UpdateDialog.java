/*
 * Dialog built from a caller-given theme and layout that does not close when touched outside it.
 */
package com.obdera.dlupdate.view;

import android.app.Dialog;
import android.content.Context;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        setCanceledOnTouchOutside(false);
    }

}
