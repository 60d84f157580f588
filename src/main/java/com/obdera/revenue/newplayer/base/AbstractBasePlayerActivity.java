/*
 * Base activity for player screens, generic over its presenter type. onCreate sets the layout,
 * binds views, creates and attaches the presenter, registers with EventBus, then runs initParams,
 * init and loadData in that order; onDestroy detaches the presenter and unregisters. Orientation
 * changes switch the fullscreen flag and restyle the status bar, and getResources resets the
 * configuration so system font scaling is not applied.
 */
package com.obdera.revenue.newplayer.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.framework.utils.MyToast;
import com.pritaren.liveplus.R;
import com.gyf.immersionbar.ImmersionBar;

import org.simple.eventbus.EventBus;

public abstract class AbstractBasePlayerActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P presenter;
    /** 数据初始化 */
    public abstract void initParams();
    /** 界面数据加载 */
    protected abstract void loadData();
    /** 页面内容加载 */
    protected abstract void init();
    /** 布局ID */
    protected abstract int getLayoutId();
    /** 构建P层 */
    protected abstract P createPresenter();

    /**
     * 显示Toast
     */
    public void showToast(String text) {
        MyToast.show(this, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there are no views to bind.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        // The presenter is attached before the subclass hooks run so they can use it;
        // createPresenter must not return null.
        presenter.attachView(this, this);
        EventBus.getDefault().register(this);
        // Hook order matters: parameters first, then view setup, then data loading.
        initParams();
        init();
        loadData();
    }

    /**
     * Passing true makes content fit below the status bar, as used for portrait; landscape passes
     * false.
     */
    protected void setBar(boolean isPos) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.black)
                .fitsSystemWindows(isPos)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        int orientation = config.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The bar is restyled only above KitKat, and from Oreo on only when not in
        // picture-in-picture mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !PIPManager.getInstance().isPictureInPictureMode())) {
            setBar(config.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    protected void handleConfiguration(Configuration config) {
        int orientation = config.orientation;
    }

    /**
     * 禁止字体随系统设置放大
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A default configuration replaces the current one on every call, which keeps font scale
        // at its default.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());//字体与系统大小无关
        return resources;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3 releases an activity's bar by itself when the activity is destroyed.
        if (null != presenter) {
            // Passing false clears the presenter's view references so it no longer points at this
            // destroyed activity.
            presenter.detachView(false);
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
