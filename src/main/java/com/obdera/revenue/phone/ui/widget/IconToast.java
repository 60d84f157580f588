/*
 * Toast content with an icon, a title and a two-part background, filled from the resource ids and
 * message held by ToastBuilder after the base createView has produced the layout.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.revenue.view.ContentLayout;
import com.obdera.revenue.view.ViewId;

@ContentLayout(2131558904)
public class IconToast extends ToastBuilder {

	@ViewId(2131362401)
	ImageView iconView;
	@ViewId(2131362402)
	TextView titleView;
	@ViewId(2131362400)
	RelativeLayout topLayout;

	@ViewId(2131361932)
	RelativeLayout bottomLayout;

	public IconToast(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		View contentView = super.createView(context);
		if (this.iconRes != 0) {

			iconView.setImageResource(this.iconRes);
		}
		// A nonzero text resource wins over message; message is used only when textRes is 0.
		if (this.textRes != 0) {
			titleView.setText(context.getResources().getString(this.textRes));
		} else {
			titleView.setText(message);
		}

		// With a custom background the bottom layout is shown; otherwise a fixed drawable is used
		// and the bottom layout keeps its inflated visibility.
		if (backgroundRes != 0) {
			topLayout.setBackgroundResource(backgroundRes);
			bottomLayout.setVisibility(View.VISIBLE);

		} else {
			topLayout.setBackgroundResource(2131232196);
		}

		return contentView;
	}
}
