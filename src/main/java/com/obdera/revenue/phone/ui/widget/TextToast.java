/*
 * Toast content with a title and a secondary message, filled from ToastBuilder's text resource ids
 * after the base createView produces the layout.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.revenue.view.ContentLayout;
import com.obdera.revenue.view.ViewId;

@ContentLayout(2131558909)
public class TextToast extends ToastBuilder {

	@ViewId(2131362929)
	TextView messageView;
	@ViewId(2131362928)
	TextView titleView;

	public TextToast(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		View contentView = super.createView(context);
		// With textRes 0, both views keep their layout text. With only textRes set, the message
		// view is hidden; with both set, each view gets its string.
		if (this.textRes != 0) {
			if (this.secondaryTextRes == 0) {

				titleView.setText(context.getResources().getString(this.textRes));
				messageView.setVisibility(View.GONE);
			} else {

				titleView.setText(context.getResources().getString(this.textRes));
				messageView.setText(context.getResources().getString(this.secondaryTextRes));
			}
		}
		return contentView;
	}
}
