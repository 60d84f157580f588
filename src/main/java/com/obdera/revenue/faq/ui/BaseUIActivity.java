/*
 * Builds a screen frame of a title bar, load-error and loading views and a content area around a
 * view that each subclass supplies. init inflates the shared base layout, puts a DialogButtons
 * header bar in the header container and places the subclass's content view in contentContainer2.
 * Header clicks go through a private listener that calls onLeftClick or onRightClick by button id;
 * the activity's own onClick is empty, so subclasses override those two hooks.
 */
package com.obdera.revenue.faq.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obdera.baseui.activity.BaseActivity;
import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.revenue.R;
import com.obdera.revenue.course.data.LoadErrLayout;
import com.obdera.revenue.phone.ui.widget.DialogButtons;
import com.obdera.revenue.phone.ui.widget.LoadingLayout;
import com.obdera.revenue.phone.ui.widget.LoadingView;

public abstract class BaseUIActivity extends BaseActivity implements View.OnClickListener {
    protected LayoutInflater inflater;
    /**
     * 标题栏
     */
    protected DialogButtons headerBar;
    /**
     * 标题栏容器
     */
    private LinearLayout headerContainer;

    private LoadingLayout loadingLayout;

    protected LoadErrLayout errorLayout;
    /**
     * 内容容器
     */
    protected RelativeLayout contentContainer2;

    private LoadingView loadingView2;

    /**
     * Returning null makes init add the content view with no layout params; a subclass that
     * overrides this should return the same value each time, since init calls it twice.
     */
    public RelativeLayout.LayoutParams getContentLayoutParams() {
        return null;
    }

    public LoadingView2 createErrorView() {
        return null;
    }

    public EmptyView createLoadingView() {
        return null;
    }

    /**
     * 创建内容区域的View
     */
    protected abstract View createContentView();

    /**
     * 创建标题栏
     */
    public ActionBarView createTitleBar() {
        return null;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void handleMessage3() {
    }

    @Override
    protected void init() {
        inflater = LayoutInflater.from(this);
        // Passing a null root means the base layout's top-level layout params are not applied
        // until setContentView attaches it.
        View layout = this.inflater.inflate(R.layout.base_ui_activity, null);
        this.setContentView(layout);
        this.headerContainer = (LinearLayout) layout.findViewById(R.id.headerContainer);
        this.headerBar = new DialogButtons(this);
        this.headerContainer.addView(this.headerBar.getView());
        // Header buttons report to clickListener, not to this activity's onClick, so overriding
        // onClick does not see left or right header taps.
        this.headerBar.setOnClickListener(this.clickListener);
        this.errorLayout = (LoadErrLayout) layout.findViewById(R.id.reload_loadlayout);
        this.loadingLayout = (LoadingLayout) layout.findViewById(R.id.loadingLayout);
        this.loadingView2 = (LoadingView) layout.findViewById(R.id.loadingView2);
        this.contentContainer2 = (RelativeLayout) layout.findViewById(R.id.contentContainer2);
        if (getContentLayoutParams() == null) {
            // createContentView is called once per branch, so a subclass builds its content view
            // exactly once during init.
            this.contentContainer2.addView(this.createContentView());
        } else {
            this.contentContainer2.addView(this.createContentView(), getContentLayoutParams());
        }
        // Binding comes last so that views inside the content view just added are already in the
        // hierarchy when ButterKnife looks them up.
        ButterKnife.bind(this);
    }

    /**
     * 标题栏左侧按钮点击监听 可重写更改逻辑
     */
    protected void onLeftClick() {
    }

    /**
     * 标题栏右侧按钮点击监听 可重写更改逻辑
     */
    protected void onRightClick() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void release() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void updateUI() {
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids other than leftBtn and rightBtn are ignored.
            int id = v.getId();
            if (id == R.id.leftBtn) {
                onLeftClick();
            } else if (id == R.id.rightBtn) {
                onRightClick();
            }
        }
    };
}
