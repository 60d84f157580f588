/*
 * Base FragmentActivity with a fixed creation order: onCreate builds the title bar, empty view and
 * loading view through subclass factories, lets the subclass set its content, then calls init,
 * findViews, setListeners, handleMessage and updateUI in that order. The setContentView(int)
 * overload wraps each sub-layout in a shared frame. It puts the title bar in the title slot, and
 * the content plus the hidden loading and empty views in the content slot. onResume and onPause
 * report to MobclickAgent and add each visible stretch, in seconds, to a total kept in
 * SessionPrefs.
 */
package com.obdera.baseui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.prefs.SessionPrefs;
import app.resid.LayoutIds;
import app.resid.ViewIds;
import app.resid.result.ActivityResultHandler;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseViewFragmentActivity extends FragmentActivity {

    protected Context context;
    protected LoadingView2 loadingView;
    protected EmptyView emptyView;
    protected ActionBarView titleBar;
    private FrameLayout titleLayout;
    private FrameLayout contentLayout;
    protected String tag = "BaseViewFragmentActivity";
    protected long resumeTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded to the shared ActivityResultHandler after the framework's own
        // handling, so subclasses need not override this to receive them.
        ActivityResultHandler.dispatchResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isNeedSetActivityName()) {
            ActivityUtils.setRunningActivityName(this);
        }
        // These must exist before setContentView() runs, because setContentView(int) attaches
        // whichever of them are non-null; one created later would never be added to the frame.
        titleBar = createActionBar();
        emptyView = createEmptyView();
        loadingView = createLoadingView();

        setContentView();
        // Uses this base class's name rather than getClass(), so every subclass logs under the
        // same tag.
        tag = BaseViewFragmentActivity.class.getName();
        /**
         * 初始化界面
         */
        init();
        findViews();
        /**
         * 为Views设置监听器
         */
        setListeners();
        /**
         * 然后调用handleMessage方法        
         */
        handleMessage();

        /**
         * 然后调用updateUI方法        
         */
        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before release(), so release implementations cannot use this field.
        context = null;
        /**
         * 释放资源
         */
        release();
        Logger.i(tag, "销毁");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(tag, "暂停");

        MobclickAgent.onPause(context);
        // 累加界面显示时长（秒）
        long time = SessionPrefs.getInstance().getAppStartTime();
        // Integer division truncates: resumed at 10,000 ms and paused at 25,900 ms gives 15, which
        // is added to the stored total (40 becomes 55).
        long show_time = (System.currentTimeMillis() - resumeTime) / 1000;
        SessionPrefs.getInstance().setAppStartTime(time + show_time);
        Logger.i(tag, "界面显示时长：" + show_time + "秒");
    }

    /**
     * Subclasses return false to stay out of the ActivityUtils running-activity record set in
     * onCreate.
     */
    public boolean isNeedSetActivityName() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(tag, "重新显示");

        MobclickAgent.onResume(context);

        // Start of the visible stretch that onPause measures.
        resumeTime = System.currentTimeMillis();
    }

    /**
     * 创建宿主界面框架布局的区域
     */
    protected abstract void setContentView();

    /**
     * 创建加载提示组件
     */
    protected abstract LoadingView2 createLoadingView();

    /**
     * 创建提示内容组件
     */
    protected abstract EmptyView createEmptyView();

    /**
     * 创建标题栏组件
     */
    protected abstract ActionBarView createActionBar();

    /**
     * 初始化参数及布局
     */
    protected abstract void init();

    protected abstract void findViews();

    protected abstract void setListeners();

    protected abstract void handleMessage();

    protected abstract void updateUI();

    /**
     * if needed release some resources, doing it.
     */
    protected abstract void release();


    /**
     * 填充子模块布局界面
     */
    @Override
    public void setContentView(int layoutResID) {
        // The outer frame replaces any earlier content; layoutResID is only inflated into its
        // content slot.
        super.setContentView(LayoutIds.base_activity_layout);// 外部框架布局
        titleLayout = (FrameLayout) findViewById(ViewIds.base_title);// 标题栏区域
        contentLayout = (FrameLayout) findViewById(ViewIds.base_content);// 内容和提示区域
        if (titleBar != null) {
            titleLayout.addView(titleBar.get_view());
        }

        // 填充子模块界面
        View v = getLayoutInflater().inflate(layoutResID, null);// 子模块界面

        contentLayout.addView(v);
        // Added after the content so they draw above it in the FrameLayout; both start hidden
        // until a subclass shows them.
        if (loadingView != null) {
            contentLayout.addView(loadingView.get_view());
            loadingView.hideView();
        }
        if (emptyView != null) {
            contentLayout.addView(emptyView.get_view());
            emptyView.hideView();
        }
    }

}
