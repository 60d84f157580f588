/*
 * Template activity whose onCreate runs a fixed chain of hooks: layout, data setup, view lookup,
 * listeners, optional message handling, UI update, then business setup.
 */
package com.obdera.modules.liveplus.activity.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Assigned after the setContentView() hook, so that hook must not read mContext; every
        // later hook can.
        mContext = this;
        init();
        findViews();
        setListeners();
        // The only non-abstract hook; its default does nothing.
        handleMessage();
        updateUI();
        doInit();
    }
    // 设置布局文件
    protected abstract void setContentView();

    // 数据的初始化
    protected abstract void init();

    // 初始化控件
    protected abstract void findViews();

    // 绑定监听器
    protected abstract void setListeners();

    // 处理消息的方法
    protected void handleMessage() {
    }

    // 更新UI
    protected abstract void updateUI();

    // 和业务相关的初始化的放法
    protected abstract void doInit();

}
