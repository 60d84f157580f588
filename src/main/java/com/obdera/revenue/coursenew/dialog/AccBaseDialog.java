/*
 * Base wrapper around a TDialog that subclasses build in createReal. A FragmentManager must be
 * set, through the two-argument constructor or setFragmentManager, before create or show. create
 * then marks the wrapper created and delegates construction to the subclass. show creates lazily,
 * skips showing when a fragment with the dialog's tag is already added, and calls onDialogShow
 * after the transaction has run.
 */
package com.obdera.revenue.coursenew.dialog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log.Logger2;

import com.timmy.tdialog.TDialog;

public abstract class AccBaseDialog {
	public static final String TAG = "AccBaseDialog";
	protected TDialog mTDialog;
	protected String mTag;
	protected FragmentManager mFragmentManager;
	protected boolean isCreate;

	@Deprecated
	public AccBaseDialog(String tag){
		mTag = tag;
	}

	/**
	 * 构造函数
	 * @param tag 标签
	 * @param manager FragmentManager
	 */
	public AccBaseDialog(String tag, @NonNull FragmentManager manager) {
        mTag = tag;
        mFragmentManager = manager;
	}

	/**
	 * 创建Dialog
	 */
	public void create() {
		// Without a manager isCreate stays false, so show logs an error and dismiss does nothing.
		if (mFragmentManager == null) {
            Logger2.error(TAG, "必须先设置  FragmentManager 方法");
			return;
		}
		if (TextUtils.isEmpty(mTag)) {
            mTag = "TDialog";
		}
        isCreate = true;
        createReal();
	}

	/**
	 * 创建Dialog，真实实现，子类去实现
	 */
	protected abstract void createReal();

	/**
	 * 隐藏Dialog
	 */
	public void dismiss() {
		try {
            if (!isCreate) {
                Logger2.error(TAG, "必须先调用 create 方法");
				return;
			}
			mTDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FragmentManager getFragmentManager() {
		return mFragmentManager;
	}

	public TDialog getTDialog() {
		return mTDialog;
	}

	/**
	 * 判断Dialog是否显示中
	 */
	public boolean isShow() {
		return mTDialog != null && mTDialog.getDialog() != null && mTDialog.getDialog().isShowing();
	}

	/**
	 * 显示界面回调
	 */
	public void onDialogShow(TDialog TDialog) {
	}

	/**
	 * 设置FragmentManager,必须在调用show方法之前调用
	 * @param manager
	 */
	public void setFragmentManager(@NonNull FragmentManager manager) {
        mFragmentManager = manager;
	}

	/**
	 * 显示Dialog
	 */
	public void show() {
		try {
			if (!isCreate) {
				create();
			}
            if (isCreate) {
				// Guards against adding the same dialog fragment twice when show is called while
				// it is already showing.
				Fragment fragment = mFragmentManager.findFragmentByTag(mTDialog.getFragmentTag());
				if (fragment != null && fragment.isAdded()) {
					return;
				}
				mTDialog.show();
				// Runs the show transaction now so the dialog is attached before onDialogShow is
				// called.
				mFragmentManager.executePendingTransactions();
                onDialogShow(mTDialog);
			} else {
                Logger2.error(TAG, "Dialog create error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
