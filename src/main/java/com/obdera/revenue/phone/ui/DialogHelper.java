/*
 * Shows a toast carrying an icon and text, both given as resource ids, by filling an IconToast
 * through its ToastBuilder type and calling show.
 */
package com.obdera.revenue.phone.ui;

import android.content.Context;

import com.obdera.revenue.phone.ui.widget.IconToast;
import com.obdera.revenue.phone.ui.widget.ToastBuilder;

/**
 * 弹框工具类
 *
 */
public class DialogHelper {
	/**
	 * 显示Toast提示框
	 */
	public static void showToastWidget(Context context, int icon,
			int textStringId) {
		ToastBuilder toastBuilder = new IconToast(context);
		toastBuilder.setIconRes(icon);
		toastBuilder.setTextRes(textStringId);
		toastBuilder.show();
	}

}
