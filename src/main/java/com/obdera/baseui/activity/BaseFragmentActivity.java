/*
 * Abstract FragmentActivity base that fixes the startup order of subclass hooks and wraps each
 * screen in a shared title and content frame. It also offers helpers to add, replace, remove, hide
 * and show fragments. onCreate first calls the subclass's setContentView(), then sets TAG and
 * mContext, then runs init, findViews, setListeners, handleMessage and updateUI.
 * setContentView(int) loads the base layout and stacks the subclass layout, error view and loading
 * view inside its content frame, which is also the default fragment container. Lifecycle
 * bookkeeping matches BaseActivity: activity-manager registration, MobclickAgent pause and resume,
 * and shown seconds added to SessionPrefs.
 */
package com.obdera.baseui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.prefs.SessionPrefs;
import app.resid.LayoutIds;
import app.resid.ViewIds;
import app.resid.result.ActivityResultHandler;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.ActivityUtils;
import com.obdera.framework.utils.BaseConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Replaced in onCreate with the subclass's full class name, but only after setContentView()
     * has run.
     */
    protected String TAG = BaseFragmentActivity.class.getSimpleName();

    protected abstract void init();

    protected abstract void findViews();

    protected abstract void setListeners();

    /** 在这里处理进入界面时初始化的数据 */
    protected abstract void updateUI();

    /**
     * Optional hook with no default work, run between setListeners and updateUI.
     */
    protected void handleMessage() {

    }

    /** 销毁时释放资源 */
    protected abstract void release();

    /**
     * 设置根布局
     */
    protected abstract void setContentView();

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

    protected ActionBarView mTitleBar;
    private FrameLayout baseTitle;
    protected EmptyView mLoadingView;
    protected LoadingView2 mErrorView;
    private FrameLayout base_content;
    /**
     * 管理所有属性
     */
    protected java.util.Properties property;

    /**
     * 当前Activity对象
     */
    protected Context mContext;

    /**
     * Set in onResume; onPause measures the visible span from it.
     */
    protected long resumeTime = 0;

    /**
     * Uses the two frames assigned in setContentView(int), its only caller here. Null factory
     * results skip that view; the error and loading views start hidden and, added last, draw above
     * the content.
     */
    protected void initBaseView(int layoutId) {
        mTitleBar = createTitleBar();
        mErrorView = createErrorView();
        mLoadingView = createLoadingView();

        if (mTitleBar != null) {
            baseTitle.addView(mTitleBar.get_view());
        }

        View content = getLayoutInflater().inflate(layoutId, null);
        base_content.addView(content);

        if (mErrorView != null) {
            mErrorView.hideView();
            base_content.addView(mErrorView.get_view());
        }

        if (mLoadingView != null) {
            mLoadingView.hideView();
            base_content.addView(mLoadingView.get_view());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHandler.dispatchResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before TAG and mContext are set, so the implementation sees the default TAG and a
        // null mContext. An implementation that calls setContentView(int) builds the frame before
        // init and findViews run.
        setContentView();
        TAG = this.getClass().getName();
        mContext = this;
        // Subclasses can override isNeedSetActivityName to skip
        // ActivityUtils.setRunningActivityName.
        if (isNeedSetActivityName()) {
            ActivityUtils.setRunningActivityName(this);
        }


        Application application = getApplication();
        if (application instanceof BaseVolleyApplication) {
            ((BaseVolleyApplication) application).getActivityManager().addActivity(this);
        }
        // Loaded from BaseConfig before init, so init and the later hooks can read property.
        property = BaseConfig.getInstance().getConfig();
        init();
        findViews();
        setListeners();
        handleMessage();
        updateUI();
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
        // Cleared before release(), so release sees a null mContext.
        mContext = null;
        release();
        Application application = getApplication();
        if (application instanceof BaseVolleyApplication) {
            ((BaseVolleyApplication) application).getActivityManager().removeActivity(this);
        }
        Logger.i(TAG, "销毁");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(TAG, "暂停");
        MobclickAgent.onPause(mContext);
        long time = SessionPrefs.getInstance().getAppStartTime();
        // Whole seconds since the last onResume, truncated: 59,900 ms adds 59 to the SessionPrefs
        // total.
        long shownSeconds = (System.currentTimeMillis() - resumeTime) / 1000;
        SessionPrefs.getInstance().setAppStartTime(time + shownSeconds);
        Logger.i(TAG, "界面显示时长：" + String.valueOf(shownSeconds) + "秒");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "重新显示");
        MobclickAgent.onResume(mContext);
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(LayoutIds.activity_base);
        baseTitle = findViewById(ViewIds.base_title);
        base_content = findViewById(ViewIds.base_content);
        initBaseView(layoutId);
    }

    /**
     * 显示Fragment
     */
    protected void replace(Fragment fragment) {
        // Null fragments are ignored. Replacing in base_content swaps out fragments already added
        // there; commit only schedules the transaction, so the change appears on a later
        // main-thread pass.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(ViewIds.base_content, fragment).commit();
        }
    }

    /**
     * 显示Fragment
     */
    protected void replace(Fragment fragment, int containerViewId) {
        // Same as replace(Fragment) but for any container id.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(containerViewId, fragment).commit();
        }
    }

    /**
     * add a fragment to activity
     */
    protected void addFragment(Fragment fragment, String tag) {
        // Adds on top of whatever is in the base content frame, keeping earlier fragments; the tag
        // lets findFragmentByTag locate it later.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(ViewIds.base_content, fragment, tag)
                    .commit();
        }
    }

    /**
     * add a fragment to activity
     */
    protected void addFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(ViewIds.base_content, fragment)
                    .commit();
        }
    }

    /**
     * add a fragment to activity
     */
    protected void addFragment(Fragment fragment, int viewId) {
        // Overloads with a view id target that container instead of the base content frame.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(viewId, fragment).commit();
        }
    }

    /**
     * add a fragment to activity
     */
    protected void addFragment(Fragment fragment, int viewId, String tag) {
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(viewId, fragment, tag).commit();
        }
    }

    /**
     * remove a fragment from activty
     */
    protected void removeFragment(Fragment fragment) {
        // Null is ignored; the removal, like every helper here, takes effect when the committed
        // transaction runs.
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment).commit();
        }
    }

    /**
     * hide a fragment from activty
     */
    protected void hideFragment(Fragment fragment) {
        // Only visible fragments are hidden, so repeated calls commit no extra transactions.
        if (fragment != null && fragment.isVisible()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(fragment).commit();
        }
    }

    /**
     * show a fragment from activty
     */
    protected void showFragment(Fragment fragment) {
        // Only fragments that are not visible are shown; isVisible is also false for a fragment
        // that isn't added, and show is still committed in that case.
        if (fragment != null && !fragment.isVisible()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.show(fragment).commit();
        }
    }
}
