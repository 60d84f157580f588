/*
 * Template for the capture screens. onCreate sets a shared frame with a title bar, inflates the
 * subclass layout from getLayoutId into its content area, and then hands over to the four abstract
 * hooks. Helpers expose the three title bar views and start other activities with optional extras.
 */
package com.obdera.accmobile.httpcapture.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.accmobile.httpcapture.R;

/**
 * 抓包页面基类：标题栏（返回、标题、右侧按钮）加上子类的内容布局。
 * 创建时依次调用 initViews、initTitleBar、setListeners、initData。
 */
public abstract class BaseActivity extends Activity {

    protected Context context;
    private TextView backView;
    private TextView titleView;
    private TextView rightView;

    public abstract void initData();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initTitleBar();

    public abstract void setListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so subclasses can use the activity as a Context from their hooks.
        context = this;
        setContentView(R.layout.activity_debug_base);
        backView = findViewById(R.id.debug_back);
        titleView = findViewById(R.id.debug_title);
        rightView = findViewById(R.id.debug_right);
        ViewGroup content = findViewById(R.id.debug_content);
        // getLayoutId is called before any hook, so it must not depend on state those hooks set.
        // The layout is attached straight into the content container.
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        // The hooks run after both the content views and the title bar views exist, so any of them
        // can look up views.
        initViews();
        initTitleBar();
        setListeners();
        initData();
    }

    public TextView getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void openActivity(Class<?> cls) {
        openActivity(null, cls);
    }

    public void openActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
