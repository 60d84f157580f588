/*
 * Builds a dialog body entirely in code as a vertical LinearLayout: a centered title, a horizontal
 * row holding a checkbox and a notice text, a 1 px divider, then a bottom row with the negative
 * button, a vertical divider and the positive button. initViews adds these sections in that
 * top-to-bottom order. The public view fields are assigned once during construction, and
 * BaseDialog.show later sets their text, colors, listeners and visibility.
 */
package com.obdera.dlplayer.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;

/**
 * 提示框布局
 */
public class DialogLayout extends LinearLayout {

    /**
     * Public so BaseDialog.show can write to these views directly; they are non-null once the
     * constructor returns.
     */
    public TextView title, notice;
    public CheckBox checkBox;
    public LinearLayout noticeLayout;
    public TextView negative, positive;
    public View bottomLine;

    public DialogLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 横向分隔线
     *
     * @param context
     */
    private void initLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.dlplayer_dialog_color_c8c8c8));
        // The divider height of 1 is in raw pixels, not dp.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lineParams);
        addView(line);
    }

    /**
     * 开关提示
     *
     * @param context
     */
    private void initNotice(Context context) {
        // BaseDialog hides this whole row unless the switch option is on.
        noticeLayout = new LinearLayout(context);
        noticeLayout.setOrientation(LinearLayout.HORIZONTAL);
        noticeLayout.setGravity(Gravity.CENTER);

        checkBox = new CheckBox(context);
        // The 5 dp right padding separates the box from the notice text, and the 10 dp bottom
        // padding separates the row from the divider below.
        checkBox.setPadding(0, 0, PlayerUtil.dp2px(context, 5f), PlayerUtil.dp2px(context, 10f));
        LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBox.setLayoutParams(mParams);
        checkBox.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.dlplayer_dialog_check_selector));

        notice = new TextView(context);
        LayoutParams mParamsNotice = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        notice.setLayoutParams(mParamsNotice);
        notice.setText(context.getString(R.string.dlplayer_dialog_switch_notice));
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);

        noticeLayout.addView(checkBox);
        noticeLayout.addView(notice);
        addView(noticeLayout);
    }

    /**
     * 提示标题
     *
     * @param context
     */
    private void initTitle(Context context) {
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_font_color_222222));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
        // 30 dp above and 20 dp below the title set the dialog's top spacing.
        title.setPadding(0, PlayerUtil.dp2px(context, 30f), 0, PlayerUtil.dp2px(context, 20f));
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = PlayerUtil.dp2px(context, 25f);
        titleParams.rightMargin = PlayerUtil.dp2px(context, 25f);
        title.setLayoutParams(titleParams);
        addView(title);
    }

    /**
     * 底部布局
     */
    protected void initBottomLayout(Context context) {
        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        negative = new TextView(context);
        negative.setGravity(Gravity.CENTER);
        negative.setPadding(0, PlayerUtil.dp2px(context, 18f), 0, PlayerUtil.dp2px(context, 18f));
        // Both buttons use weight 1, so they share the row equally when both are shown; the
        // negative button's text color is left at the theme default here.
        LayoutParams mNegative = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        negative.setLayoutParams(mNegative);
        negative.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);

        positive = new TextView(context);
        positive.setGravity(Gravity.CENTER);
        // BaseDialog.show overwrites this color with positiveColor when one was set.
        positive.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_font_color_222222));
        positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
        positive.setPadding(0, PlayerUtil.dp2px(context, 18f), 0, PlayerUtil.dp2px(context, 18f));
        LayoutParams mPositive = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        positive.setLayoutParams(mPositive);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.dlplayer_dialog_color_dedede));
        // A 1 px wide, 60 dp tall bar between the two buttons; BaseDialog hides it together with
        // the negative button.
        LayoutParams lineParams = new LayoutParams(1, PlayerUtil.dp2px(context, 60f));
        bottomLine.setLayoutParams(lineParams);

        bottomLayout.addView(negative);
        bottomLayout.addView(bottomLine);
        bottomLayout.addView(positive);
        addView(bottomLayout);
    }

    /**
     * The order of these calls fixes the vertical order of the sections.
     */
    protected void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.drawable.dlplayer_dialog_bg);
        initTitle(context);
        initNotice(context);
        initLine(context);
        initBottomLayout(context);
    }

}
