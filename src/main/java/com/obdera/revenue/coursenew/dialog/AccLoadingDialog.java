package com.obdera.revenue.coursenew.dialog;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.obdera.revenue.R;
import com.obdera.revenue.app.util.AnimationHelper;
import com.obdera.revenue.phone.ui.ModelApplication;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.c.a;

/**
 * A loading spinner: the ImageView is captured when the view is bound and animated on show.
 */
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
		TDialog.a builder = new TDialog.a(mFragmentManager);
		builder.b(R.layout.layout_loading);// 设置布局
		builder.a(300);
		builder.c(300);
		builder.a(mTag);
		builder.a(new a() {// 绑定数据
			@Override
			public void bindView(BindViewHolder holder) {
				iRefreshCircle = holder.getView(R.id.iv_loading_center);
			}
		});
        mTDialog = builder.a();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Null until the layout has been bound, so dismissing before any show skips the clear.
		if (iRefreshCircle != null) {
			iRefreshCircle.clearAnimation();
		}
	}

	@Override
	public void show() {
		super.show();
		// Started only after super.show, and skipped while the view is still unbound.
		if (iRefreshCircle != null) {
			AnimationHelper.animateIn(ModelApplication.getAppContext(), iRefreshCircle);
		}
	}
}
