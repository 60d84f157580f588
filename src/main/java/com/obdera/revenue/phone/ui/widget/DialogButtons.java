/*
 * Button row view bound from a layout through ViewId annotations, exposing a confirm and a cancel
 * TextView that share one click listener.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.view.BaseLayoutView;
import com.obdera.revenue.view.LayoutId;
import com.obdera.revenue.view.ViewId;

@LayoutId(2131558823)
public class DialogButtons extends BaseLayoutView {
    @ViewId(2131361937)
    public TextView confirmButton;
    @ViewId(2131361941)
    private TextView cancelButton;

    public DialogButtons(Context context) {
        super(context);
        createView(context);
        // Enlarges the confirm button's tap area beyond its drawn bounds; it reads confirmButton,
        // so it has to come after createView.
        UiUtil.expandViewTouchDelegate(confirmButton, 100, 100, 100, 100);
    }

    @Override
    protected boolean shouldSetContentView() {
        return false;
    }

    /**
     * Both buttons get the same listener, so the listener has to tell them apart by the View it
     * receives; a null button is skipped.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }
}
