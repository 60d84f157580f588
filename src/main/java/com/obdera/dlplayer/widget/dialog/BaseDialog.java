/*
 * Builds a confirm dialog with a title, an optional checkbox notice row and one or two bottom
 * buttons, configured through a process-wide Builder that owns a single BaseDialog and writes its
 * private fields. Builder setters only store values. The first show() runs onCreate, which builds
 * or reuses the DialogLayout and sizes the window, and every show() then copies the stored title,
 * texts, colors, listeners and visibility onto that layout's views. The Builder lives in a static
 * field until release(), so repeated getInstance calls return the same dialog, and its settings
 * carry over from one use to the next.
 */
package com.obdera.dlplayer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.obdera.dlplayer.R;

/**
 * 描述：基础的dialog类
 */
public class BaseDialog extends Dialog {
    /**
     * Assigned a new DialogLayout in onCreate, which runs on the first show(), unless setView
     * supplied one; it is null before either. show(BaseDialog) reads its child views directly.
     */
    public DialogLayout dialogView;
    private String mTitle;                //对话框标题
    private String positiveText;          //右侧按钮文字
    private String negativeText;          //左侧按钮文字
    private int positiveColor;            //右侧按钮字体颜色
    private int negativeColor;            //左侧按钮字体颜色

    //开关默认为false，无任何操作不会改变checkbox状态
    private boolean isChecked = false;

    //默认监听器
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Buttons never given a listener through the Builder keep the empty one, so clicking them does
     * nothing.
     */
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    private View.OnClickListener onNegativeListener = onDefaultClickListener;

    /**
     * The default listener records the checkbox state into isChecked. Once setSwitchCheck replaces
     * it, getCheckStatus stops following the checkbox unless the new listener calls setCheckStatus
     * itself.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setCheckStatus(isChecked);
        }
    };

    /**
     * Returns false until the checkbox changes under the default listener or setCheckStatus is
     * called.
     */
    public boolean getCheckStatus() {
        return isChecked;
    }

    private boolean isNegativeBtnShow = true;          //是否显示左侧按钮
    private boolean isShowSwitchCheck = false;      //是否显示开关 及文字说明信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A layout passed to Builder.setView is kept; otherwise a fresh one is built here, on the
        // first show().
        if (dialogView == null) {
            dialogView = new DialogLayout(getContext());
        }
        setContentView(dialogView);

        WindowManager wm = (WindowManager) getWindow().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();        //屏幕宽度
        int height = wm.getDefaultDisplay().getHeight();     //屏幕高度
        // Example: a portrait 1080x1920 display gives 1080*3/4 = 810 px, and a landscape 1920x1080
        // display gives 2*1920/5 = 768 px.
        int dialogwidth = width * 3 / 4;                    //默认dialog宽度
        int dialogGravity = Gravity.CENTER;

        //横屏时dialog宽度取屏幕宽度的2/5
        if (width > height) {
            dialogwidth = 2 * width / 5;
        }
        setAttributes(dialogwidth, dialogGravity);
    }

    /**
     * Writes the width and gravity into the window's layout params, with full opacity and a half
     * dim behind the dialog, then lets a touch outside cancel it.
     */
    protected void setAttributes(int dialogwidth, int dialogGravity) {
        Window mDialogWindow = getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        lp.width = dialogwidth;                     //设置宽度
        lp.gravity = dialogGravity;
        lp.alpha = 1f;                              //设置透明度
        lp.dimAmount = 0.5f;                        //设置弹窗区域外黑暗度
        mDialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    //设置开关状态
    public void setCheckStatus(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first call, so dialogView exists before show(this)
        // reads its child views. Any exception from either step is printed and swallowed, so a
        // failed show returns normally.
        try {
            super.show();
            show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private, so instances come only from Builder; the CustomBottomDialog style is applied here.
     */
    private BaseDialog(Context context) {
        super(context, R.style.CustomBottomDialog);
    }

    /**
     * Called with this, so dialog and the receiver are the same object. It runs on every show, so
     * Builder changes made between shows take effect. An empty title, text or zero color leaves
     * whatever the view already shows.
     */
    private void show(BaseDialog dialog) {
        //设置标题
        if (!TextUtils.isEmpty(mTitle)) {
            dialog.dialogView.title.setText(mTitle);
        }

        //设置开关按钮事件监听和显示
        if (dialog.isShowSwitchCheck) {
            dialog.dialogView.noticeLayout.setVisibility(View.VISIBLE);
            // The checkbox listener is attached only when the notice row is visible.
            dialog.dialogView.checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
        } else {
            dialog.dialogView.noticeLayout.setVisibility(View.GONE);
        }

        //设置左侧按钮的显示

        if (!dialog.isNegativeBtnShow) {
            dialog.dialogView.negative.setVisibility(View.GONE);
            dialog.dialogView.bottomLine.setVisibility(View.GONE);

            //重新设置右侧按钮
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.dialogView.positive.getLayoutParams();
            // The raw 150 px side margins narrow the lone positive button instead of letting it
            // span the whole row.
            layoutParams.setMargins(150, layoutParams.topMargin, 150, layoutParams.bottomMargin);
            dialog.dialogView.positive.setLayoutParams(layoutParams);
        } else {
            dialog.dialogView.negative.setVisibility(View.VISIBLE);
            dialog.dialogView.bottomLine.setVisibility(View.VISIBLE);

            //设置左侧按钮的文字及事件监听
            dialog.dialogView.negative.setOnClickListener(this.onNegativeListener);
            if (!TextUtils.isEmpty(negativeText)) {
                dialog.dialogView.negative.setText(this.negativeText);
            }
            // A color that was never set stays 0, so the layout's own text color is kept.
            if (negativeColor != 0) {
                dialog.dialogView.negative.setTextColor(negativeColor);
            }

            // New weight-1 params replace any margins left by an earlier show with the negative
            // button hidden, so the two buttons split the row again.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f);
            dialog.dialogView.positive.setLayoutParams(params);
        }

        //设置右侧按钮的文字及事件监听
        dialog.dialogView.positive.setOnClickListener(this.onPositiveListener);
        if (!TextUtils.isEmpty(this.positiveText)) {
            dialog.dialogView.positive.setText(this.positiveText);
        }
        if (positiveColor != 0) {
            dialog.dialogView.positive.setTextColor(positiveColor);
        }
    }

    public static class Builder {
        /**
         * volatile makes the double-checked locking in getInstance publish a fully constructed
         * Builder to other threads.
         */
        private static volatile Builder instance;
        private BaseDialog mDialog;

        /**
         * The context is used only when the first Builder is created; later calls ignore it and
         * return the cached instance with its existing dialog.
         */
        public static Builder getInstance(Context context) {
            if (instance == null) {
                synchronized (BaseDialog.Builder.class) {
                    if (instance == null) {
                        instance = new Builder(context);
                    }
                }
            }
            return instance;
        }

        private Builder(Context context) {
            this.mDialog = new BaseDialog(context);
        }

        /**
         * Returns the same dialog on every call without showing it.
         */
        public BaseDialog create() {
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        }

        public void isNegativeBtnShow(boolean isShowNegativeBtn) {
            if (mDialog != null)
                mDialog.isNegativeBtnShow = isShowNegativeBtn;
        }

        public void isShowSwitchCheck(boolean isShowSwitchCheck) {
            if (mDialog != null)
                mDialog.isShowSwitchCheck = isShowSwitchCheck;
        }

        /**
         * 释放静态引用
         */
        public void release() {
            // Clears only the static reference, so the next getInstance builds a new Builder and
            // dialog; this Builder keeps its own dialog.
            if (instance != null) {
                instance = null;
            }
        }

        public Builder setCancelable(boolean value) {
            this.mDialog.setCancelable(value);
            return this;
        }

        /**
         * Changes only the listener; text set earlier stays.
         */
        public Builder setNegativeButton(View.OnClickListener listener) {
            this.mDialog.onNegativeListener = listener;
            return this;
        }

        /**
         * Passing 0 makes show() keep the layout's own text color.
         */
        public void setNegativeButtonColor(int color) {
            if (mDialog != null)
                this.mDialog.negativeColor = color;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            this.mDialog.onPositiveListener = listener;
            return this;
        }

        public void setPositiveButtonColor(int color) {
            if (mDialog != null)
                this.mDialog.positiveColor = color;
        }

        public Builder setSwitchCheck(CompoundButton.OnCheckedChangeListener checkListener) {
            this.mDialog.checkedChangeListener = checkListener;
            return this;
        }

        public Builder setTitle(String title) {
            if (mDialog != null)
                this.mDialog.mTitle = title;
            return this;
        }

        public Builder setView(DialogLayout layout) {
            this.mDialog.dialogView = layout;
            // onCreate calls setContentView again later with this same layout, because it reuses a
            // non-null dialogView.
            this.mDialog.setContentView(layout);
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.mDialog.negativeText = text;
            this.mDialog.onNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.mDialog.positiveText = text;
            this.mDialog.onPositiveListener = listener;
            return this;
        }
    }
}
