/*
 * Title bar for the base activity framework. initView inflates ui_titlebar and fills both the
 * inherited left_button, title_text and right_button fields and this class's subtitle, icon,
 * avatar and divider views. hide depends on initView, since rootView stays null until then.
 */
package com.obdera.revenue.app.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;
import com.obdera.framework.utils.UiUtil;

/**
 * 应用中的标题栏
 *
 */
public class TitleBar extends com.obdera.baseui.activity.view.ActionBarView {

    public TextView subtitleView;
    private View dividerView;
    public ImageView iconView;
    private ImageView avatarView;

    private View rootView;
    private View leftLayout;

    public TitleBar(Context context) {
        super(context);
    }

    public void hide() {
        // Before initView has run, rootView is null and hide does nothing.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView() {
        rootView = View.inflate(_context, R.layout.ui_titlebar, null);
        leftLayout = rootView.findViewById(R.id.leftLayout);
        left_button = (Button) rootView.findViewById(R.id.title_bar_left_button);
        avatarView = (ImageView) rootView.findViewById(R.id.title_bar_avatar);
        title_text = (TextView) rootView.findViewById(R.id.title_bar_title_text);
        right_button = (Button) rootView.findViewById(R.id.title_bar_right_button);
        iconView = (ImageView) rootView.findViewById(R.id.title_bar_icon);
        subtitleView = (TextView) rootView.findViewById(R.id.title_bar_subtitle);
        dividerView = rootView.findViewById(R.id.title_bar_divider);

        // 跑马灯效果
        title_text.setSelected(true);
        // 放大左右按钮的点击区域
        UiUtil.expandViewTouchDelegate(left_button, 100, 100, 100, 100);
        UiUtil.expandViewTouchDelegate(right_button, 100, 100, 100, 100);

        return rootView;
    }
}
