/*
 * Builds, in code, an error placeholder with a failure prompt, an icon above it and a retry
 * button, all inside a RelativeLayout. The button is centred in the parent, and the text sits
 * above it through the button's fixed id. onErr shows or hides the whole placeholder and onRetry
 * attaches the retry click handler. The other public setters change the prompt and button text,
 * size, colour and images after construction.
 */
package com.obdera.revenue.course.data;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;
import com.obdera.framework.utils.UiUtil;
import com.obdera.startup.ui.BaseRelativeLayout;

public class LoadErrLayout extends BaseRelativeLayout {
    /**
     * A fixed view id so the prompt's ABOVE rule can name the button; it must not clash with
     * another child's id in this layout.
     */
    private static final int ID_RETRY = 89;

    private Button btn_retry;
    private TextView load_err;

    public LoadErrLayout(Context context) {
        super(context);
    }

    public LoadErrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initLoadText(Context context) {
        load_err = new TextView(context);
        load_err.setText("很抱歉,数据加载失败,请稍后重试");
        load_err.setTextColor(Color.parseColor("#777777"));
        load_err.setGravity(Gravity.CENTER);
        // Called after load_err is created because setLoadImage draws on it; this puts the default
        // no-network icon above the prompt.
        setLoadImage(R.drawable.online_no_net);

        LayoutParams rp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This rule refers to the button by id before the button is added; RelativeLayout resolves
        // it at layout time, once both children are present.
        rp.addRule(RelativeLayout.ABOVE, ID_RETRY);
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The gap sits between the icon on top and the prompt text.
        load_err.setCompoundDrawablePadding(getIntForScalX(15));
        load_err.setLayoutParams(rp);
        addView(load_err);
    }

    private void initRetryButton(Context context) {
        // The button is 140 by 36 dp, converted to pixels, and centred in the whole layout, so the
        // prompt hangs above the centre.
        LayoutParams rp = new LayoutParams(UiUtil.dip2px(140), UiUtil.dip2px(36));
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rp.topMargin = getIntForScalX(15);
        btn_retry = new Button(context);
        btn_retry.setText("重试");
        btn_retry.setLayoutParams(rp);
        btn_retry.setGravity(Gravity.CENTER);
        btn_retry.setBackgroundResource(com.obdera.dlbizplayer.R.drawable.shape_blue_circle);
        btn_retry.setId(ID_RETRY);
        btn_retry.setTextColor(Color.WHITE);
        addView(btn_retry);
    }

    @Override
    protected void initViews(Context context) {
        // The text is built before the button, and every setter below assumes both exist.
        initLoadText(context);
        initRetryButton(context);
    }

    /**
     * 调用此方法处理页面的显示或隐藏
     */
    public void onErr(boolean isShow) {
        if (isShow) {
            this.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the placeholder from its parent's layout entirely, not just from view.
            this.setVisibility(View.GONE);
        }
    }

    /**
     * 点击重试的事件监听
     */
    public void onRetry(OnClickListener clickRetry) {
        btn_retry.setOnClickListener(clickRetry);
    }

    /**
     * 设置错误提示语文字
     */
    public void setErrText(CharSequence str) {
        load_err.setText(str);
    }

    /**
     * 设置错误提示语文字
     */
    public void setErrText(int resId) {
        load_err.setText(UiUtil.getString(resId));
    }

    /**
     * 设置错误提示语文字大小
     */
    public void setErrTextSize(float size) {
        // The size is scaled by SCALE_X / DENSITY; for example, 16 with SCALE_X 1.5 and DENSITY 3
        // gives 8.
        load_err.setTextSize(size * UiUtil.SCALE_X / UiUtil.DENSITY);
    }

    /**
     * 设置错误提示语文字颜色
     */
    public void setErrTextcolor(int color) {
        load_err.setTextColor(color);
    }

    /**
     * 设置图片文件.放在文字上方
     */
    public void setLoadImage(int img) {
        load_err.setCompoundDrawablesWithIntrinsicBounds(null, UiUtil.getDrawable(img),
                null, null);
    }

    /**
     * 设置重试按钮的图片
     */
    public void setRetryImage(int resId) {
        btn_retry.setBackgroundResource(resId);
    }

    /**
     * 设置重试按钮的字
     */
    public void setRetryText(CharSequence str) {
        btn_retry.setText(str);
    }

    /**
     * 设置重试按钮的字
     */
    public void setRetryText(int resId) {
        btn_retry.setText(UiUtil.getString(resId));
    }

    /**
     * 设置重试按钮字体颜色Selector
     */
    public void setRetryTextColorSelector(int resId) {
        ColorStateList csl = mContext.getResources().getColorStateList(resId);
        // The text colour changes only when a state list was found; otherwise the current colour
        // stays.
        if (csl != null) {
            btn_retry.setTextColor(csl);
        }
    }

    /**
     * 设置重试按钮的字体大小
     */
    public void setRetryTextSize(float size) {
        // Same scaling as setErrTextSize, so prompt and button sizes scale alike.
        btn_retry.setTextSize(size * UiUtil.SCALE_X / UiUtil.DENSITY);
    }

    /**
     * 设置重试按钮字体的颜色
     */
    public void setRetryTextcolor(int color) {
        btn_retry.setTextColor(color);
    }

    /**
     * 设置重试按钮的显示与隐藏
     */
    public void showRetryBtn(boolean flag) {
        if (flag) {
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the prompt placed above it does not move when
            // the button is hidden.
            btn_retry.setVisibility(View.INVISIBLE);
        }
    }
}
