/*
 * Fragment-based activity that fills every framework hook with an empty default. It returns null
 * from the title bar, error view and loading view factories, so a subclass gets none of those
 * views unless it overrides them.
 */
package com.obdera.revenue.base.activity;

import android.os.Bundle;
import android.view.View;

import com.obdera.baseui.activity.BaseFragmentActivity;
import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.baseui.activity.view.EmptyView;

/**
 *基础Activity
 */

public class  ZSGXBaseFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * 设置布局
     */
    @Override
    protected void setContentView() {
    }

    /**
     * 设置数据
     */
    @Override
    protected void init() {

    }

    /**
     * 设置属性和监听
     */
    @Override
    protected void setListeners() {

    }

    /**
     * 取得视图组件
     */
    @Override
    protected void findViews() {

    }

    /**
     * 更新UI
     */
    @Override
    protected void updateUI() {

    }

    /**
     * 释放资源
     */
    @Override
    protected void release() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public LoadingView2 createErrorView() {
        // Null here, as in the other two factories, hands the framework no view; a subclass that
        // needs one must override.
        return null;
    }

    @Override
    public EmptyView createLoadingView() {
        return null;
    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }




}
