/*
 * Base activity that plugs this app's TitleBar, ErrorView and LoadingView2 into the framework's
 * factory methods. When translucentEnabled is set, it draws the title bar beneath a translucent
 * status bar. It also resets resource configuration to defaults, so the system font size does not
 * change text sizes.
 */
package com.obdera.revenue.base.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obdera.baseui.activity.BaseActivity;
import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.dlbizplayer.R;
import com.obdera.revenue.app.ui.views.ErrorView;
import com.obdera.revenue.app.ui.views.LoadingView2;
import com.obdera.revenue.app.ui.views.TitleBar;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseModelTranslucentActivity extends BaseActivity {

    /**
     * Read in findViews; a subclass sets it to false to keep the normal opaque status bar.
     */
    protected boolean translucentEnabled = true;

    @Override
    protected void release() {
    }

    @Override
    protected void updateUI() {
    }

    @Override
    protected void findViews() {

        // Acts only on KitKat and later, and only once the title bar has a parent. The status bar
        // turns translucent, and the parent frame is padded down by the status bar height and
        // coloured Blue_new, so the title sits below the status bar on a matching strip.
        if (translucentEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (null != titleBar && null != titleBar.get_view().getParent()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ((FrameLayout) titleBar.get_view().getParent()).setPadding(0, ImmersionBar.getStatusBarHeight(activity), 0, 0);
                ((FrameLayout) titleBar.get_view().getParent()).setBackgroundColor(getResources().getColor(R.color.Blue_new));
            }
        }
    }


    @Override
    public ActionBarView createTitleBar() {
        return new TitleBar(this);
    }

    /**
     * 创建错误提示的布局
     */
    @Override
    public com.obdera.baseui.activity.view.LoadingView2 createErrorView() {
        return new ErrorView(this);
    }

    /**
     * 载入时的空白界面布局
     */
    @Override
    public EmptyView createLoadingView() {
        return new LoadingView2(this);
    }

    /**
     * 去掉字体大小变化的影响
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup through this activity. setToDefaults gives fontScale 1.0,
        // so a user font setting of 1.3 is undone before text is measured.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
