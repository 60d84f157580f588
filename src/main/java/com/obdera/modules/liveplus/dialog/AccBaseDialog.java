/*
 * Wraps a TDialog so repeated show calls open it once: create checks the FragmentManager, defaults
 * the tag and calls the subclass's createReal, which is expected to set mTDialog; show creates
 * lazily, skips when the dialog fragment is already added, then runs onDialogShow.
 */
package com.obdera.modules.liveplus.dialog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pritaren.liveplus.log.LPLog;
import com.timmy.tdialog.TDialog;

/**
 * TDialog 封装: 统一多次点击，多次显示问题
 */
public abstract class AccBaseDialog {

    public static final String TAG = "AccBaseDialog";
    protected TDialog mTDialog;
    protected String mTag;
    protected FragmentManager mFragmentManager;
    /**
     * Set by create before createReal runs and never reset here, so show calls create only the
     * first time.
     */
    protected boolean isCreate;

    /**
     * Leaves the FragmentManager null, so setFragmentManager must be called before create or show.
     */
    @Deprecated
    public AccBaseDialog(String tag) {
        this.mTag = tag;
    }

    public AccBaseDialog(String tag, @NonNull  FragmentManager noteDialogFragmentManager) {
        this.mTag = tag;
        this.mFragmentManager = noteDialogFragmentManager;
    }


    public void setFragmentManager(@NonNull  FragmentManager fragmentManager){
        this.mFragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager(){
        return mFragmentManager;
    }
    protected abstract void createReal();

    public TDialog getTDialog() {
        return mTDialog;
    }

    public void create() {
        if (mFragmentManager == null){
            LPLog.E(TAG, "必须先设置  FragmentManager 方法");
            return;
        }
        if (TextUtils.isEmpty(mTag)) {
            mTag = "TDialog";
        }
        isCreate = true;
        createReal();
    }

    /**
     * dialog 消失
     */
    public void dismiss() {
        try {
            if (!isCreate) {
                LPLog.E(TAG, "必须先调用 create 方法");
                return;
            }
            // If createReal left mTDialog null, the NullPointerException is caught below and only
            // printed.
            mTDialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * @return 是否显示
     */
    public boolean isShow() {
        return mTDialog != null && mTDialog.getDialog() != null && mTDialog.getDialog().isShowing();
    }

    /**
     * dialog 显示
     */
    public void show() {
        try {
            if (!isCreate) {
                create();
            }
            if (!isCreate) {
                LPLog.E(TAG, "Dialog create error");
                return;
            }
            // Looked up by the TDialog's own fragment tag; if a fragment with it is already added,
            // a second tap returns here instead of showing a duplicate.
            Fragment dialogFragment = mFragmentManager.findFragmentByTag(mTDialog.getFragmentTag());

            if (dialogFragment != null && dialogFragment.isAdded()) {
                return;
            }
            mTDialog.show();

            // Runs the show transaction now so the fragment is attached before onDialogShow is
            // called.
            mFragmentManager.executePendingTransactions();

            onDialogShow(mTDialog);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onDialogShow(TDialog dialog) {
        // 子类可以复写这个方法设置相关属性
    }

}
