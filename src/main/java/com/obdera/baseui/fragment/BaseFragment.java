/*
 * Gives fragments a shared page shell: a title slot, a content slot, and optional error and
 * loading overlays that can be shown or hidden. onCreateView stores the inflater and container and
 * then calls the abstract onCreateView(Bundle). Whatever that hook leaves in contentView becomes
 * the fragment's root view. The setContentView(int) path inflates the base layout and fills both
 * slots. The setContentView(View) path only looks for the slots inside the view it is given. The
 * show and hide methods switch the overlays, and each one checks for null first, because the
 * factory methods may return null.
 */
package com.obdera.baseui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.resid.LayoutIds;
import app.resid.StringIds;
import app.resid.ViewIds;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.MyToast;

public abstract class BaseFragment extends Fragment {

	protected String TAG = "BaseFragment";
	protected View contentView;// 内容
	protected FrameLayout base_content;// 内容布局
	private Context context;// 上下文
	protected ActionBarView mTitleBar;// 标题栏
	protected LoadingView2 mErrorView;// 错误试图
	protected EmptyView mLoadingView;// 加载试图

	protected LayoutInflater inflater;
	protected ViewGroup container;

	protected FrameLayout baseTitle;// 标题布局

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the application context, not the activity. showToast reads this field, so toasts
		// only work after onCreate has run, and getActivity() must not be null at this point.
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		onCreateView(savedInstanceState);

		// If the hook never called setContentView, contentView is still null, so the default
		// Fragment result is returned instead.
		return contentView == null ? super.onCreateView(inflater, container,
				savedInstanceState) : contentView;
	}

	protected abstract void onCreateView(Bundle savedInstanceState);

	// 初始化布局加载器
	protected void initLayoutInflater() {
		if (inflater == null) {
			// This fallback matters when setContentView runs outside onCreateView or after
			// onDestroyView has cleared the stored inflater.
			inflater = LayoutInflater.from(getApplicationContext());
		}
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * Searches only inside contentView, so it returns null before setContentView has run and after
	 * onDestroyView.
	 */
	public View findViewById(int id) {
		if (contentView != null) {
			return contentView.findViewById(id);
		}
		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these references means a recreated view has to go through setContentView again.
		contentView = null;
		container = null;
		inflater = null;
	}

	/**
	 * 加载基础布局，并将 layoutId 对应的布局放入内容区域
	 * 
	 * @param layoutId
	 */
	public void setContentView(int layoutId) {
		initLayoutInflater();
		// With attachToRoot false, the container only supplies layout parameters; the view is
		// attached later, once onCreateView returns it.
		contentView = inflater.inflate(LayoutIds.activity_base, container, false);
		// These lookups go through findViewById, which works only because contentView was assigned
		// on the line above.
		baseTitle = (FrameLayout) findViewById(ViewIds.base_title);
		base_content = (FrameLayout) findViewById(ViewIds.base_content);
		initBaseView(layoutId);
	}

	/**
	 * Unlike the int overload, this one neither creates a title bar nor adds the overlays to the
	 * content slot. It uses the given view as is and only records the slots if the view contains
	 * those ids.
	 */
	public void setContentView(View view) {
		contentView = view;
		View baseTitleView = findViewById(ViewIds.base_title);
		if (baseTitleView != null && baseTitleView instanceof FrameLayout) {
			baseTitle = (FrameLayout) baseTitleView;
		}
		FrameLayout baseContentView = (FrameLayout) findViewById(ViewIds.base_content);
		if (baseContentView != null && baseContentView instanceof FrameLayout) {
			base_content = baseContentView;
		}
		initBaseView();
	}

	/**
	 * Order matters here. The layout is added to base_content before the error and loading
	 * overlays, so the overlays are drawn above it in the FrameLayout.
	 */
	protected void initBaseView(int layoutId) {
		mTitleBar = createTitleBar();
		mErrorView = createErrorView();
		mLoadingView = createLoadingView();
		if (null != baseTitle) {
			if (null != mTitleBar) {
				baseTitle.addView(mTitleBar.get_view());
			}
		}
		if (null != base_content) {
			initLayoutInflater();
			// Because the root is null, the layout's own root layout attributes are not applied,
			// and addView gives it the FrameLayout's default parameters.
			View view = inflater.inflate(layoutId, null);
			base_content.addView(view);
			// 初始化显示加载或错误页面
			if (null != mErrorView) {
				mErrorView.hideView();
				base_content.addView(mErrorView.get_view());
			}
			if (null != mLoadingView) {
				mLoadingView.hideView();
				base_content.addView(mLoadingView.get_view());
			}
		}
	}

	/**
	 * This version builds the overlays but does not attach them. addErrorView and addLoadingView
	 * attach them later, when they are first shown. The title bar is not created here.
	 */
	protected void initBaseView() {
		mErrorView = createErrorView();
		mLoadingView = createLoadingView();
		// 初始化显示加载或错误页面
		if (null != mErrorView) {
			mErrorView.hideView();
		}
		if (null != mLoadingView) {
			mLoadingView.hideView();
		}
	}

	/**
	 * 显示错误页面
	 */
	public void showErrorView() {
		addErrorView();
		// 隐藏加载页面
		if (null != mLoadingView) {
			mLoadingView.hideView();
		}
		// 显示错误页面
		if (null != mErrorView) {
			mErrorView.showView();
		}
	}

	public void hideErrorView() {
		if (null != mErrorView) {
			mErrorView.hideView();
		}
	}

	/**
	 * 显示加载页面
	 */
	public void showLoadingView() {
		addLoadingView();
		// 显示加载页面
		if (null != mLoadingView) {
			mLoadingView.showView();
		}
		// 隐藏错误页面
		if (null != mErrorView) {
			mErrorView.hideView();
		}
	}

	/**
	 * Adds the overlay to the root of contentView, not to base_content. This happens only when the
	 * overlay has no parent yet, so it does nothing after initBaseView(int) has already added it,
	 * and repeated calls never add it twice.
	 */
	protected void addLoadingView() {
		if (null != mLoadingView && mLoadingView.get_view().getParent() == null) {
			((ViewGroup) getContentView()).addView(mLoadingView.get_view());
		}
	}

	protected void addErrorView() {
		if (null != mErrorView && mErrorView.get_view().getParent() == null) {
			((ViewGroup) getContentView()).addView(mErrorView.get_view());
		}
	}

	public void hideLoadingView() {
		if (null != mLoadingView) {
			mLoadingView.hideView();
		}
	}

	protected void hideLoadingAndErrorView() {
		hideLoadingView();
		hideErrorView();
	}

	/**
	 * 空数据显示的页面
	 */
	protected void showEmptyDataView() {
		// Uses the default "no data" string resource as the message.
		showEmptyDataViewWithText(getString(StringIds.baseui_no_data));
	}

	/**
	 * 空数据显示的页面
	 * 
	 * @param textString
	 */
	protected void showEmptyDataViewWithText(String textString) {
		// Calls showContent on the error view instead of showErrorView, so addErrorView is never
		// called here. An empty or null text leaves the view's current message as it is.
		hideLoadingView();
		if (null != mErrorView) {
			mErrorView.showContent();
			if (!TextUtils.isEmpty(textString)) {
				mErrorView.setMessage(textString);
			}
		}
	}

	/**
	 * 显示错误页面显示的文字信息
	 * 
	 * @param resId
	 * @param loadAgainVisible
	 */
	protected void showErrorViewWithText(int resId, boolean loadAgainVisible) {
		// Resolves the string resource here, which requires the fragment to be attached.
		showErrorViewWithText(getResources().getString(resId),
				loadAgainVisible);
	}

	/**
	 * 显示错误页面显示的文字信息
	 * 
	 * @param textString
	 * @param loadAgainVisible
	 */
	protected void showErrorViewWithText(String textString,
			boolean loadAgainVisible) {
		// Unlike showErrorView, this neither attaches nor calls showView. It calls startLoading,
		// sets the message, and sets whether the retry control is visible.
		hideLoadingView();
		if (null != mErrorView) {
			mErrorView.startLoading();
			mErrorView.setMessage(textString);
			mErrorView.setErrorVisible(loadAgainVisible);
		}
	}

	/**
	 * 显示消息框
	 * 
	 * @param resId
	 */
	protected void showToast(int resId) {
		MyToast.show(context, resId);
	}

	/**
	 * 显示消息框
	 * 
	 * @param text
	 */
	protected void showToast(String text) {
		MyToast.show(context, text);
	}

	/**
	 * Returning null from any of these factories disables that part, because every use checks for
	 * null.
	 */
	public abstract LoadingView2 createErrorView();

	public abstract EmptyView createLoadingView();

	public abstract ActionBarView createTitleBar();

	/**
	 * Reads a static field of BaseVolleyApplication, not this fragment's context field. The
	 * inflater fallbacks use it.
	 */
	public Context getApplicationContext() {
		return BaseVolleyApplication.appContext;
	}

}
