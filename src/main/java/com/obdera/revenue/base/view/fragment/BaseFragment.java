/*
 * Base for fragments: inflates the layout a subclass names, binds ButterKnife fields, optionally
 * wraps the content in a shared title bar whose back button finishes the host activity, and runs a
 * fixed sequence of empty init hooks once the activity exists. It registers with EventBus in
 * onActivityCreated and unregisters in onDestroy, so each instance is subscribed only for that
 * span.
 */
package com.obdera.revenue.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.obdera.revenue.R;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    /**
     * Weak reference to the last inflated layout; the garbage collector may clear it at any time.
     */
    protected WeakReference<View> cachedView;
    protected View rootView;
    private TextView backView;
    private TextView moreView;
    private TextView titleView;
    /**
     * Set in onCreate and refreshed in onResume; the back button's listener reads it.
     */
    private Activity activity;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // First call, or the cached view was collected: inflate, cache and bind it; otherwise
        // detach the cached view from its old parent.
        if (cachedView == null || cachedView.get() == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            cachedView = new WeakReference<>(rootView);
            ButterKnife.bind(this, cachedView.get());

        } else {
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        // Whichever branch ran, a fresh layout is inflated and bound again here, and this new
        // view, not the cached one, is returned.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return hasTitleBar() ? wrapWithTitleBar(rootView) : rootView;
    }

    // 封装标题栏
    private View wrapWithTitleBar(View contentView) {
        // Inflated with no parent; the content view is placed inside its module_content
        // RelativeLayout, so the returned view holds both.
        View titleBarView = View.inflate(getActivity(), R.layout.module_title, null);
        backView = (TextView) titleBarView.findViewById(R.id.moduleTitleLeft);
        moreView = (TextView) titleBarView.findViewById(R.id.moduleTitleMoreImg);
        titleView = (TextView) titleBarView.findViewById(R.id.moduleTitle);
        titleView.setText(getTitleText());
        RelativeLayout moduleContent = (RelativeLayout) titleBarView.findViewById(R.id.module_content);
        bindBackListener();
        moduleContent.addView(contentView);
        return titleBarView;
    }

    private void bindBackListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hooks run in this order, with initView before initListeners, initTitleBar, initAdapter
        // and initCustomViews, so state set up in initView is ready for them.
        EventBus.getDefault().register(this);
        initData();
        initView();//初始化View
        initListeners();//初始化listener监听
        initTitleBar();
        initAdapter();
        initCustomViews();//初始化自定义View
    }

    protected void initData() {

    }

    protected void initView() {

    }

    protected void initListeners() {

    }

    protected void initAdapter() {

    }

    protected void initTitleBar() {

    }

    protected void initCustomViews() {

    }

    /**
     * Defaults to true, so a subclass that wants only its own layout must override this.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    protected abstract int getLayoutId();

    protected String getTitleText() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        this.activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
