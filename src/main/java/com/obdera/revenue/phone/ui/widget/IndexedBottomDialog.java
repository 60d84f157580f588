/*
 * BottomDialog variant that, after the parent's onCreate has styled the window, swaps the content
 * for an EducationPickerHolder built with the page index given at construction, and reports that
 * picker's selected level as a String.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obdera.revenue.phone.ui.widget.picker.EducationPickerHolder;

public class IndexedBottomDialog extends BottomDialog {
	int pageIndex = -1;

	public IndexedBottomDialog(Context context, int pageIndex) {
		super(context);
		this.pageIndex = pageIndex;
	}

	EducationPickerHolder pageView;

	/**
	 * pageView is null until onCreate has run. The listener receives getSelectedLevel of the page
	 * picker.
	 */
	public void setOnLevelConfirmListener(final ResultCallback<String> listener) {
		pageView.getConfirmView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onResult(pageView.getSelectedLevel());
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent builds a date picker and sizes the window; the content set next replaces that
		// view but keeps the window settings.
		super.onCreate(savedInstanceState);
		pageView = new EducationPickerHolder(getContext(), pageIndex);
		this.setContentView(pageView.getView());
		pageView.getCancelView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
