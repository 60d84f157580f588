/*
 * Binds a click on a view so that each click flips an EditText between plain and masked text,
 * swaps the view's eye icon and puts the cursor at the end. The visible state is one field per
 * helper, so every field bound through the same instance flips a shared flag.
 */
package com.obdera.revenue.phone.ui;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdera.revenue.R;

/**
 * 点击按钮能够显示隐藏密码的辅助类</br>
 */
public class PasswordToggleHelper {
	/**
	 * Starts true, so the first click shows plain text with the open-eye icon; the flag is flipped
	 * after each click has applied its change.
	 */
	private boolean passwordVisible = true;
	/** 获得焦点时切换背景的View */
	private View focusView;

	public PasswordToggleHelper(Context context) {
		// 焦点变化时切换背景的监听器，创建后未被注册
		new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focusView.setBackgroundResource(R.color.mine_bg_edit_s);
				} else {
					focusView.setBackgroundResource(R.color.mine_bg_edit_n);
				}
			}
		};
	}

	/**
	 * 绑定点击切换密码可见和不可见的事件
	 */
	public void bindPasswordToggle(final View toggleView,
			final EditText pswEdit) {
		// The click handler casts toggleView to ImageView, so it must be one or the click throws
		// ClassCastException.
		toggleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passwordVisible) {
					pswEdit.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());// 显示密码
					((ImageView) toggleView)
							.setImageResource(R.drawable.eye_open);
				} else {
					pswEdit.setTransformationMethod(PasswordTransformationMethod
							.getInstance());// 隐藏密码
					((ImageView) toggleView)
							.setImageResource(R.drawable.eye_close);
				}
				passwordVisible = !passwordVisible;
				pswEdit.postInvalidate();
				// 切换后将EditText光标置于末尾
				CharSequence charSequence = pswEdit.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
			}
		});
	}
}
