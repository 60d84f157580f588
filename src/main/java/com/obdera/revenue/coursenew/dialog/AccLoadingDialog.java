/*
 * Loading spinner dialog built as a 300 by 300 TDialog from layout_loading, keeping the center
 * ImageView captured at bind time. show and dismiss extend the base behavior by starting and
 * clearing that view's animation.
 */
package com.obdera.revenue.coursenew.dialog;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.obdera.revenue.R;
import com.obdera.revenue.app.util.AnimationHelper;
import com.obdera.revenue.phone.ui.ModelApplication;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;

public class AccLoadingDialog extends AccBaseDialog {
	private ImageView iRefreshCircle;

	@Deprecated
	public AccLoadingDialog(String tag){
		super(tag);
	}

	/**
	 * 构造函数
	 * @param tag 标签
	 * @param manager FragmentManager
	 */
	public AccLoadingDialog(String tag, @NonNull FragmentManager manager) {
		super(tag, manager);
	}

	@Override
	protected void createReal() {
		TDialog.Builder builder = new TDialog.Builder(mFragmentManager);
		builder.setLayoutRes(R.layout.layout_loading);// 设置布局
		builder.setHeight(300);
		builder.setWidth(300);
		builder.setTag(mTag);
		builder.setOnBindViewListener(new OnBindViewListener() {// 绑定数据
			@Override
			public void bindView(BindViewHolder holder) {
				// Captured when TDialog binds the layout, so it stays null until the view has been
				// bound.
				iRefreshCircle = holder.getView(R.id.iv_loading_center);
			}
		});
        mTDialog = builder.create();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (iRefreshCircle != null) {
			iRefreshCircle.clearAnimation();
		}
	}

	@Override
	public void show() {
		super.show();
		// Null on a show that happens before binding, in which case no animation is started.
		if (iRefreshCircle != null) {
			AnimationHelper.animateIn(ModelApplication.getAppContext(), iRefreshCircle);
		}
	}
}
