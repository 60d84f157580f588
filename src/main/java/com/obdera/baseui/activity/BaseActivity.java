/*
 * Abstract Activity base that fixes the startup order of subclass hooks and wraps every screen in
 * a shared frame. onCreate runs init, findViews, setListeners, handleMessage3 and updateUI in that
 * order, so views found in findViews are ready for the listeners and for the first updateUI.
 * setContentView(int) loads the base layout, then stacks the subclass layout, the error view and
 * the loading view in its content frame. The activity is registered with the application's
 * activity manager on create and removed on destroy. Each resume-to-pause span is added to a
 * seconds total in SessionPrefs.
 */
package com.obdera.baseui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.prefs.SessionPrefs;
import app.resid.LayoutIds;
import app.resid.ViewIds;
import app.resid.result.ActivityResultHandler;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.BaseConfig;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
    /**
     * Replaced in onCreate with the runtime class's full name, so log lines name the concrete
     * subclass.
     */
    protected String tag = BaseActivity.class.getSimpleName();
    protected BaseActivity activity;
    protected ActionBarView titleBar;
    protected LoadingView2 errorView;
    protected EmptyView loadingView;
    private FrameLayout titleContainer;
    private FrameLayout contentContainer;

    protected long resumeTime = 0;

    protected abstract void init();

    protected abstract void findViews();

    protected abstract void setListeners();

    /** 在这里处理进入界面时初始化的数据 */
    protected abstract void updateUI();

    protected abstract void handleMessage3();

    /** 销毁时释放资源 */
    protected abstract void release();

    /**
     * 创建标题栏组件
     *
     * @return 标题栏
     */
    public abstract ActionBarView createTitleBar();

    /**
     * 创建加载中组件
     *
     * @return 加载中
     */
    public abstract EmptyView createLoadingView();

    /**
     * 创建错误组件
     *
     * @return 错误组件
     */
    public abstract LoadingView2 createErrorView();

    /**
     * Needs titleContainer and contentContainer, which only setContentView(int) assigns, and it is
     * called from there. A factory may return null to leave that view out. Children added later to
     * a FrameLayout draw on top, so the loading view sits over the error view, which sits over the
     * content; both start hidden.
     */
    protected void initBaseView(int layoutId) {
        titleBar = createTitleBar();
        errorView = createErrorView();
        loadingView = createLoadingView();

        if (titleBar != null) {
            titleContainer.addView(titleBar.get_view());
        }

        View content = getLayoutInflater().inflate(layoutId, null);
        contentContainer.addView(content);

        if (errorView != null) {
            errorView.hideView();
            contentContainer.addView(errorView.get_view());
        }

        if (loadingView != null) {
            loadingView.hideView();
            contentContainer.addView(loadingView.get_view());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to ActivityResultHandler after the framework's own
        // handling.
        ActivityResultHandler.dispatchResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getName();
        activity = this;
        isNeedSetActivityName();

        Application application = getApplication();
        // Registration only happens when the app is a BaseVolleyApplication; otherwise no activity
        // manager is updated.
        if (application instanceof BaseVolleyApplication) {
            ((BaseVolleyApplication) application).getActivityManager().addActivity(this);
        }
        BaseConfig.getInstance().getConfig();
        init();
        findViews();
        setListeners();
        handleMessage3();
        updateUI();
        Logger.i(tag, "创建");
    }

    /**
     * 是否需要记住用户正在浏览的页面
     */
    public boolean isNeedSetActivityName() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before release(), so release implementations see activity as null.
        activity = null;
        release();
        Application application = getApplication();
        if (application instanceof BaseVolleyApplication) {
            ((BaseVolleyApplication) application).getActivityManager().removeActivity(this);
        }
        Logger.i(tag, "销毁");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(tag, "暂停");
        MobclickAgent.onPause(activity);
        long time = SessionPrefs.getInstance().getAppStartTime();
        // Integer division truncates: a span of 12,500 ms adds 12 seconds to the stored total.
        long shownSeconds = (System.currentTimeMillis() - resumeTime) / 1000;
        SessionPrefs.getInstance().setAppStartTime(time + shownSeconds);
        Logger.i(tag, "界面显示时长：" + String.valueOf(shownSeconds) + "秒");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(tag, "重新显示");
        MobclickAgent.onResume(activity);
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(LayoutIds.activity_base);
        titleContainer = findViewById(ViewIds.base_title);
        contentContainer = findViewById(ViewIds.base_content);
        initBaseView(layoutId);
    }
}
