/*
 * Configurable confirmation dialog built with TDialog from the custom_dialog_base layout. Options
 * sit in fields and are read only inside createReal and its listeners, mostly when the bind
 * listener fills in the views. Taps on the positive, negative, close and single buttons go to the
 * matching listener, or dismiss the dialog when none is set. Dismissal is passed to an optional
 * listener, and cancelability is applied when the dialog is shown.
 */
package com.obdera.revenue.newliving.weight;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.helper.DensityUtil2;

import com.obdera.dlplayer.R;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.coursenew.dialog.AccBaseDialog;
import com.obdera.revenue.phone.ui.ModelApplication;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

/**
 * 弹框
 */
public class ConfirmDialog extends AccBaseDialog {

    /**
     * Holder of the bound layout, set on each bind and null until the views are bound.
     */
    private BindViewHolder viewHolder;

    private String title;
    private String negativeText;
    private CharSequence content;
    private View customView;
    private int closeIconRes;
    /**
     * CENTER means the layout's gravity is kept; any other value is applied to the content text.
     */
    private int gravity = Gravity.CENTER;
    /**
     * 0 keeps the content text's max height from the layout.
     */
    private int maxHeight;
    private boolean outsideTouchable = false;
    private boolean cancelable = true;
    private boolean showTopButton = true;
    private boolean titleVisible = true;
    private boolean closeVisible = true;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * TRANSPARENT stands for "not set", so a fully transparent text color can never be applied.
     */
    @ColorInt
    private int positiveTextColor = Color.TRANSPARENT;
    @ColorInt
    private int negativeTextColor = Color.TRANSPARENT;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener closeListener;
    /**
     * When true, the two-button row is hidden and tv_single is shown instead.
     */
    private boolean singleButtonMode;
    private View.OnClickListener singleListener;
    private String singleText;
    /**
     * 0 falls back to the black_222222 color resource.
     */
    private int singleTextColor;
    private int titleTextSize;
    private String positiveText;
    /**
     * Hides both the button row and the single button, whichever mode is active.
     */
    private boolean hideButtons;
    private boolean hideIcon;
    private boolean showIcon;

    public ConfirmDialog(String tag, @NonNull FragmentManager fragmentManager) {
        super(tag, fragmentManager);
    }

    @Override
    protected void createReal() {
        // 300dp converted to pixels for the fixed dialog width.
        int dialogWidth = DensityUtil2.dp2px(ModelApplication.getAppContext(), 300.0F);
        TDialog.Builder tBuilder = new TDialog.Builder(mFragmentManager);
        tBuilder.setLayoutRes(R.layout.custom_dialog_base);
        tBuilder.setCancelableOutside(outsideTouchable);  //点击外部dismiss
        // Registers the four button ids so their clicks reach the OnViewClickListener below.
        tBuilder.addOnClickListener(R.id.tv_positive, R.id.tv_negative, R.id.iv_close, R.id.tv_single);
        tBuilder.setWidth(dialogWidth);
        tBuilder.setTag(mTag);
        tBuilder.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                // Each button dismisses the dialog by default. A set listener replaces that
                // default, so the listener must dismiss the dialog itself if it should close.
                switch (view.getId()) {
                    case R.id.tv_positive:
                        if (positiveListener != null) {
                            positiveListener.onClick(view);
                        } else {
                            tDialog.dismiss();
                        }
                        break;
                    case R.id.tv_negative:
                        if (negativeListener != null) {
                            negativeListener.onClick(view);
                        } else {
                            tDialog.dismiss();
                        }
                        break;
                    case R.id.iv_close:
                        if (closeListener != null) {
                            closeListener.onClick(view);
                        } else {
                            tDialog.dismiss();
                        }
                        break;
                    case R.id.tv_single:
                        if (singleListener != null) {
                            singleListener.onClick(view);
                        } else {
                            tDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        tBuilder.setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder holder) {
                viewHolder = holder;
                if (customView != null) {
                    // A View can have only one parent, so customView is detached from any earlier
                    // parent first; otherwise addView throws IllegalStateException when the dialog
                    // is bound again.
                    if (customView.getParent() != null) {
                        ((ViewGroup) customView.getParent()).removeView(customView);
                    }
                    FrameLayout flCustomView = holder.getView(R.id.fl_custom_view);
                    flCustomView.removeAllViews();
                    flCustomView.addView(customView);
                } else {
                    // The content text options apply only when there is no custom view.
                    TextView tvContent = holder.getView(R.id.tv_content);
                    if (tvContent != null) {
                        // Empty content leaves the layout's default text.
                        if (!TextUtils.isEmpty(content)) {
                            tvContent.setText(content);
                        }
                        if (maxHeight != 0) {
                            tvContent.setMaxHeight(maxHeight);
                        }
                        if (gravity != Gravity.CENTER) {
                            tvContent.setGravity(gravity);
                        }
                        // titleTextSize sizes the content text, in sp, because setTextSize(float)
                        // uses sp by default.
                        if (titleTextSize > 0) {
                            tvContent.setTextSize(titleTextSize);
                        }
                    }
                }
                if (showTopButton) {
                    holder.setVisibility(R.id.fl_top_view, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.fl_top_view, View.GONE);
                }
                if (titleVisible) {
                    if (!TextUtils.isEmpty(title)) {
                        holder.setText(R.id.tv_title, title);
                    }
                } else {
                    holder.setVisibility(R.id.tv_title, View.GONE);
                }
                if (closeVisible) {
                    // Enlarges the close icon's touch area by 10 on each side through UiUtil.
                    UiUtil.expandViewTouchDelegate(viewHolder.getView(R.id.iv_close), 10, 10, 10, 10);
                    // 0 keeps the icon from the layout.
                    if (closeIconRes > 0)
                        holder.setImageResource(R.id.iv_close, closeIconRes);
                } else {
                    holder.setVisibility(R.id.iv_close, View.GONE);
                }
                // In single mode, positiveText and negativeText are ignored.
                if (singleButtonMode) {
                    holder.setVisibility(R.id.ll_dialog, View.GONE);
                    holder.setVisibility(R.id.tv_single, View.VISIBLE);
                    TextView tvAction1 = holder.getView(R.id.tv_single);
                    // The single button's color is set only together with a non-empty singleText.
                    if (!TextUtils.isEmpty(singleText)) {
                        if (tvAction1 != null) {
                            tvAction1.setText(singleText);
                            if (singleTextColor != 0) {
                                tvAction1.setTextColor(singleTextColor);
                            } else {
                                tvAction1.setTextColor(tvAction1.getResources().getColor(com.obdera.liveplus.livepluscomponent.R.color.black_222222));
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(positiveText)) {
                        holder.setText(R.id.tv_positive, positiveText);
                        if (positiveTextColor != Color.TRANSPARENT)
                            holder.setTextColor(R.id.tv_positive, positiveTextColor);
                    }
                    if (!TextUtils.isEmpty(negativeText)) {
                        holder.setText(R.id.tv_negative, negativeText);
                        if (negativeTextColor != Color.TRANSPARENT)
                            holder.setTextColor(R.id.tv_negative, negativeTextColor);
                    }
                }
                // Applied after the mode branch, so it overrides both modes.
                if (hideButtons) {
                    holder.setVisibility(R.id.ll_dialog, View.GONE);
                    holder.setVisibility(R.id.tv_single, View.GONE);
                }
                // view_left and iv_icon are toggled separately: hideIcon hides view_left, and
                // showIcon shows iv_icon, which stays hidden by default because showIcon starts
                // false.
                View viewLeft = holder.getView(R.id.view_left);
                if (hideIcon) {
                    viewLeft.setVisibility(View.GONE);
                } else {
                    viewLeft.setVisibility(View.VISIBLE);
                }
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                if (showIcon) {
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            }
        });
        tBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener is called only when it is set and the dismissed dialog is non-null.
                if (dismissListener != null && dialog != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        mTDialog = tBuilder.create();
    }

    @Override
    public void onDialogShow(TDialog tDialog) {
        // Cancelability is applied to the underlying Dialog at show time. TDialog's outside-touch
        // flag is set separately from outsideTouchable in createReal.
        if (tDialog.getDialog() != null) {
            tDialog.getDialog().setCancelable(cancelable);
        }
    }

    public void setSingleListener(View.OnClickListener singleListener) {
        this.singleListener = singleListener;
    }


    public ConfirmDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * Returns this so calls can be chained, as with setContent.
     */
    public ConfirmDialog setTitleAndCloseVisible(boolean titleVisible, boolean closeVisible) {
        this.titleVisible = titleVisible;
        this.closeVisible = closeVisible;
        return this;
    }

    public void enableSingleButton() {
        this.singleButtonMode = true;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
