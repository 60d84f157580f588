/*
 * Builds a configurable alert/confirm dialog on TDialog from values that callers store through
 * setters. createReal reads the width, cancel-outside flag, tag and click ids into a
 * TDialog.Builder right away. Text, visibility and the custom view are read later in the bind
 * callback, so those setters still count after createReal, but setCancelableOutside does not.
 * Clicks on the cancel, confirm, close and single buttons go to the matching listener, or dismiss
 * the dialog when none is set. The back-key cancelable flag is applied in onDialogShow, once the
 * underlying Dialog exists.
 */
package com.obdera.modules.liveplus.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.drawableres.ColorRes;
import app.drawableres.LiveLayoutIds;
import app.drawableres.ViewIds;

import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.framework.utils.UiUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class AccDefaultDialog extends AccBaseDialog {
    private String mTitle;
    private CharSequence mContent;
    private String mLeftButtonText;
    private String mRightButtonText;
    private String mOnlyOneButtonText;
    /**
     * Colour resource id for the single button's text; 0 means the bind step falls back to
     * black_222222.
     */
    private int mOnlyOneButtonTvColor;
    /**
     * Drawable id for the close icon; it is applied only when greater than 0, otherwise the
     * layout's own icon stays.
     */
    private int mClosRes;
    /**
     * Passed to TextView.setTextSize, so it is in sp; 0 or below keeps the layout's size.
     */
    private int mContentTextSize;
    private View.OnClickListener mLeftOnClickListener;
    private View.OnClickListener mRightOnClickListener;
    private View.OnClickListener mCloseOnClickListener;
    private View.OnClickListener mOnlyOneButtonOnClickListener;

    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * CENTER also works as "not set": the bind step skips setGravity when it sees CENTER, so an
     * explicit CENTER never overrides the layout's gravity.
     */
    private int mContentGravity = Gravity.CENTER;
    /**
     * When non-null it replaces the whole dialog_container, and every content-text setting is then
     * ignored.
     */
    private View mCusttomView;
    private boolean isShowOnlyButton;
    private boolean isShowTitle = true;
    private boolean isShowCloseImg = true;
    /**
     * 0 means no cap; any other value goes to setMaxHeight in pixels.
     */
    private int maxContentHeight;
    private boolean isCancelableOutside = false;
    private boolean cancelable = true;
    private boolean hideBottomButton;
    private boolean hideButtonLine;
    /**
     * Set only by the three-argument constructor; createReal uses it to convert the width to
     * pixels.
     */
    private Context mContext;
    private boolean showTitleLeftIv;

    @Deprecated
    public AccDefaultDialog(String tag) {
        super(tag);
    }

    public AccDefaultDialog(Context mContext, String tag, @NonNull FragmentManager fragmentManager) {
        super(tag, fragmentManager);
        this.mContext = mContext;
    }


    /**
     * Takes effect at bind time: the view replaces the default content TextView.
     */
    public void addCustomView(View view) {
        this.mCusttomView = view;
    }

    @Override
    protected void createReal() {
        // Fixed 300dp width, converted for the device's density.
        int width = DensityUtil.dp2px(mContext, 300.0F);
        TDialog.Builder builder = new TDialog.Builder(mFragmentManager);
        builder.setLayoutRes(LiveLayoutIds.liveplus_dialog_default);
        builder.setCancelableOutside(isCancelableOutside);
        // Only ids registered here reach onViewClick below.
        builder.addOnClickListener(ViewIds.tv_dialog_cancel, ViewIds.tv_dialog_confirm, ViewIds.iv_dialog_close,ViewIds.tv_dialog_only_one);
        builder.setWidth(width);
        builder.setTag(mTag);
        builder.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View v, TDialog tDialog) {
                // A supplied listener replaces the default dismiss, so it must dismiss the dialog
                // itself if the dialog should close.
                if (v.getId() == ViewIds.tv_dialog_cancel) {
                    if (null != mLeftOnClickListener) {
                        mLeftOnClickListener.onClick(v);
                    } else {
                        tDialog.dismiss();
                    }
                } else if (v.getId() == ViewIds.tv_dialog_confirm) {
                    if (null != mRightOnClickListener) {
                        mRightOnClickListener.onClick(v);
                    } else {
                        tDialog.dismiss();
                    }
                }else if (v.getId() == ViewIds.iv_dialog_close){
                    if (null != mCloseOnClickListener){
                        mCloseOnClickListener.onClick(v);
                    }else {
                        tDialog.dismiss();
                    }
                }else if (v.getId() == ViewIds.tv_dialog_only_one){
                    if (mOnlyOneButtonOnClickListener != null){
                        mOnlyOneButtonOnClickListener.onClick(v);
                    }else {
                        tDialog.dismiss();
                    }
                }
            }
        });
        builder.setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder holder) {
                if (null != mCusttomView) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, for example when the dialog is rebuilt with the same custom view.
                    if(mCusttomView.getParent()!= null){
                        ((ViewGroup)mCusttomView.getParent()).removeView(mCusttomView);
                    }
                    FrameLayout frameLayout = holder.getView(ViewIds.dialog_container);
                    // Clears the layout's placeholder children so only the custom view is shown.
                    frameLayout.removeAllViews();
                    frameLayout.addView(mCusttomView);
                } else {
                    TextView contentTv = holder.getView(ViewIds.tv_dialog_content);
                    if (null != contentTv){
                        // Null or empty content keeps whatever text the layout defines.
                        if (!TextUtils.isEmpty(mContent)) {
                            contentTv.setText(mContent);
                        }
                        if(maxContentHeight!=0){
                            contentTv.setMaxHeight(maxContentHeight);
                        }

                        if (mContentGravity != Gravity.CENTER){
                            contentTv.setGravity(mContentGravity);
                        }
                        if (mContentTextSize > 0){
                            contentTv.setTextSize(mContentTextSize);
                        }
                    }
                }

                if (isShowTitle) {
                    //显示标题
                    if (!TextUtils.isEmpty(mTitle)) {
                        holder.setText(ViewIds.tv_dialog_title, mTitle);
                    }
                } else {
                    //不显示标题
                    holder.setVisibility(ViewIds.tv_dialog_title, View.GONE);
                }
                if (isShowCloseImg) {
                    //显示
                    UiUtil.expandViewTouchDelegate(holder.getView(ViewIds.iv_dialog_close),10,10,10,10);
                    if (mClosRes>0){
                        holder.setImageResource(ViewIds.iv_dialog_close, mClosRes);
                    }
                } else {
                    holder.setVisibility(ViewIds.iv_dialog_close, View.GONE);
                }
                // Single-button mode hides the two-button row (ll_dialog) and shows
                // tv_dialog_only_one; its colour is set only when its text is non-empty.
                if (isShowOnlyButton) {
                    holder.setVisibility(ViewIds.ll_dialog, View.GONE);
                    holder.setVisibility(ViewIds.tv_dialog_only_one, View.VISIBLE);
                    TextView onlyOneTextView = holder.getView(ViewIds.tv_dialog_only_one);
                    if (!TextUtils.isEmpty(mOnlyOneButtonText) && (onlyOneTextView != null)) {
                        onlyOneTextView.setText(mOnlyOneButtonText);
                        if (mOnlyOneButtonTvColor != 0){
                            onlyOneTextView.setTextColor(onlyOneTextView.getResources().getColor(mOnlyOneButtonTvColor));
                        }else {
                            onlyOneTextView.setTextColor(onlyOneTextView.getResources().getColor(ColorRes.black_222222));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(mLeftButtonText)) {
                        holder.setText(ViewIds.tv_dialog_cancel, mLeftButtonText);
                    }
                    if (!TextUtils.isEmpty(mRightButtonText)) {
                        holder.setText(ViewIds.tv_dialog_confirm, mRightButtonText);
                    }
                }
                // Runs after the button-mode branch, so it hides both button styles even in
                // single-button mode.
                if (hideBottomButton) {
                    holder.setVisibility(ViewIds.ll_dialog, View.GONE);
                    holder.setVisibility(ViewIds.tv_dialog_only_one, View.GONE);
                }
                // Both this line and the title icon below are set on every bind, so the layout's
                // default visibility never survives.
                View cancelLine = holder.getView(ViewIds.button_line);
                if (hideButtonLine) {
                    cancelLine.setVisibility(View.GONE);
                } else {
                    cancelLine.setVisibility(View.VISIBLE);
                }
                ImageView titleLeftIv = holder.getView(ViewIds.title_left_iv);
                if (showTitleLeftIv) {
                    titleLeftIv.setVisibility(View.VISIBLE);
                } else {
                    titleLeftIv.setVisibility(View.GONE);
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The caller's listener runs only when one was set and the callback got a non-null
                // dialog.
                if(mOnDismissListener != null){
                    if(dialog!= null){
                        mOnDismissListener.onDismiss(dialog);
                    }
                }
            }
        });
        mTDialog = builder.create();
    }

    @Override
    public void onDialogShow(TDialog tDialog) {
        // getDialog() is null until the Dialog is created, so the back-key flag can only be
        // applied here.
        if (tDialog.getDialog()!=null){
            tDialog.getDialog().setCancelable(cancelable);
        }
    }

    /**
     * Controls back-key cancelling and is read in onDialogShow; touching outside is controlled
     * separately by setCancelableOutside.
     */
    public void setCancelable(boolean flag) {
        cancelable = flag;
    }

    /**
     * Copied into the builder inside createReal, so it must be called before that to have effect.
     */
    public void setCancelableOutside(boolean flag) {
        isCancelableOutside = flag;
    }

    public void setCloseImage(@DrawableRes int resId){
        mClosRes = resId;
    }

    public void setCloseOnClickListener(View.OnClickListener onClickListener){
        mCloseOnClickListener = onClickListener;
    }

    public void setContent(CharSequence content) {
        this.mContent = content;
    }

    public void setContentGravity(int mContentGravity) {
        this.mContentGravity = mContentGravity;
    }

    public void setContentTextSize(int mContentTextSize) {
        this.mContentTextSize = mContentTextSize;
    }

    /**
     * Null or empty values leave the layout's default text for that slot.
     */
    public void setDialogText(String title, String content, String leftButtonText, String rightButtonText) {
        this.mTitle = title;
        this.mContent = content;
        this.mLeftButtonText = leftButtonText;
        this.mRightButtonText = rightButtonText;
    }

    public void setHideBottomButton(boolean flag) {
        hideBottomButton = flag;
    }

    public void setHideButtonLine(boolean flag) {
        hideButtonLine = flag;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.mLeftButtonText = leftButtonText;
    }

    public void setLeftOnClickListener(View.OnClickListener onClickListener) {
        this.mLeftOnClickListener = onClickListener;
    }

    public void setMaxContentHeight(int maxContentHeight) {
        this.maxContentHeight = maxContentHeight;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnlyOneButtonOnClickListener(View.OnClickListener onClickListener){
        mOnlyOneButtonOnClickListener = onClickListener;
    }

    public void setOnlyOneButtonText(String text){
        mOnlyOneButtonText = text;
    }

    public void setOnlyOneButtonTvColor(int resId){
        mOnlyOneButtonTvColor = resId;
    }

    public void setRightButtonText(String rightButtonText) {
        this.mRightButtonText = rightButtonText;
    }

    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        this.mRightOnClickListener = onClickListener;
    }

    //只显示一个按钮
    public void setShowOnlyButton() {
        isShowOnlyButton = true;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * 是否显示title和close按钮
     */
    public void setTitleVisibile(boolean isShowTitle, boolean isShowCloseImg) {
        this.isShowTitle = isShowTitle;
        this.isShowCloseImg = isShowCloseImg;
    }

    /**
     * One-way switch; the icon is hidden unless this was called.
     */
    public void showTitleLeftIv() {
        showTitleLeftIv = true;
    }
}
