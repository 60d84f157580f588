/*
 * Loading dialog styled by MyDialogStyle unless a theme is given, whose layout holds a waiting
 * image, a message and their container. Both constructors call init, which inflates the layout and
 * looks up the views, so setHorizontal and setMessage can be used right after construction and
 * chain by returning the dialog. The image animation starts whenever window focus changes.
 */
package com.obdera.revenue.coursenew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;

public class LoginLoadingDialog extends Dialog {

	private ImageView imageView;
	private LinearLayout linearLayout;
	private Context context;
	private TextView tvMsg;

	public LoginLoadingDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		init();
	}

	public LoginLoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		init();
	}

	private void init() {
		setContentView(com.obdera.revenue.R.layout.loading);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		imageView = (ImageView) findViewById(com.obdera.revenue.R.id.id_login_img_loading_wait);
		tvMsg = (TextView) findViewById(R.id.tv_loadingmsg);
		linearLayout = (LinearLayout) findViewById(R.id.id_ll_loadingLinearLayout);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on both gaining and losing focus and restarts the animation each time; the
		// superclass method is not called.
		LoginAnimationFactory.rotate(context, imageView);
	}

	public LoginLoadingDialog setHorizontal(boolean isHorizontal) {

		// Only switches to horizontal; passing false leaves the current layout unchanged.
		if (isHorizontal) {
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			imageView.setLayoutParams(params);
		}
		return this;
	}

	public LoginLoadingDialog setMessage(String msgStr) {
		tvMsg.setText(msgStr);
		return this;

	}

}
