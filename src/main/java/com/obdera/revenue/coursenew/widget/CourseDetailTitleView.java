/*
 * Builds the course detail title bar as an ActionBarView. initView inflates the bar layout, pushes
 * its content below the status bar, binds the inherited back button and title text plus the title
 * container, right text and right close icon, and widens the touch areas. The setters and getters
 * depend on the fields that initView assigns, so they only work after it has run.
 */
package com.obdera.revenue.coursenew.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.ModelApplication;

/**
 * 课程详情标题栏
 */
public class CourseDetailTitleView extends ActionBarView {
    private RelativeLayout titleLl;

    /**
     * Exposed both directly and through getRightImage.
     */
    public ImageView ivClose;
    private TextView rightTv;
    public CourseDetailTitleView(Context context) {
        super(context);
    }

    public ImageView getRightImage() {
        return ivClose;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public RelativeLayout getTitleLl() {
        return titleLl;
    }

    /**
     * 初始化布局
     *
     */
    @Override
    public View initView() {
        View rootView = View.inflate(_context, R.layout.titlebar_coursedetail, null);
        rootView.setBackgroundResource(R.drawable.titlebar_bg);
        // Adds the status bar height to the top padding so the bar's content is not drawn under
        // the status bar; Utils.init runs first so that BarUtils has the application it needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Utils.init((ModelApplication) BaseVolleyApplication.instance);
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + BarUtils.getStatusBarHeight(), rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        left_button = rootView.findViewById(R.id.left_button);
        left_button.setBackgroundResource(R.drawable.select_reback_bg);
        titleLl = rootView.findViewById(R.id.title_ll);
        title_text = rootView.findViewById(R.id.course_detail_title_text);
        title_text.setTextColor(Color.WHITE);
        rightTv = rootView.findViewById(R.id.tvRightTitle);
        ivClose = rootView.findViewById(R.id.ivRightClose);
        // Selecting the title text is what lets a TextView marquee when its layout sets ellipsize
        // to marquee.
        title_text.setSelected(true);
        // Enlarges the tap area of the back button and the right text by 100 on each side through
        // a touch delegate.
        UiUtil.expandViewTouchDelegate(left_button, 100, 100, 100, 100);
        UiUtil.expandViewTouchDelegate(rightTv, 100, 100, 100, 100);
        return rootView;
    }

    /**
     * 设置标题文本
     */
    public void setTitle(String title) {
        // Shows both the text and its container, since either one may be hidden by default.
        title_text.setText(title);
        title_text.setVisibility(View.VISIBLE);
        titleLl.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题文本资源
     */
    public void setTitle(int resInt) {
        title_text.setText(resInt);
        title_text.setVisibility(View.VISIBLE);
        titleLl.setVisibility(View.VISIBLE);
    }


}
