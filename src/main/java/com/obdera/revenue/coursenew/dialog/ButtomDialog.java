/*
 * Bottom-aligned, full-width dialog whose content is a ButtomDialogView built in onCreate. The
 * getters and setters reach through DialogView, so they only work once onCreate has run. The
 * cancel button dismisses the dialog, while the ok button gets no listener here and must be wired
 * by the caller through getDialogOk.
 */
package com.obdera.revenue.coursenew.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.obdera.framework.dialog.BaseDialog;

/**
 * 对话框
 */
public class ButtomDialog extends BaseDialog {

	public ButtomDialogView DialogView;

	public ButtomDialog(Context context) {
		super(context);

	}

	public TextView getDialogBody() {

		return DialogView.getBody();
	}

	public TextView getDialogCancel() {
		return DialogView.getcancelBtn();
	}

	public TextView getDialogOk() {

		return DialogView.getokBtn();

	}

	public TextView getDialogTitle() {
		return DialogView.getuptitile();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DialogView = new ButtomDialogView(getContext());
		setContentView(DialogView.getView());
		setAttributes(LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
		// By default cancel only dismisses; a caller can replace this listener through
		// getDialogCancel.
		DialogView.cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

	}

	public void setBodyButtom(int buttom) {
		DialogView.setBodyButtom(buttom);
	}

	public void setDialogBody(String bodyText) {
		getDialogBody().setText(bodyText);
	}

	public void setDialogTitle(String uptitile) {
		DialogView.uptitile.setText(uptitile);
	}

}
