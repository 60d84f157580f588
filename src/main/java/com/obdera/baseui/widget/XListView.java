/*
 * Adds a refresh header and a load-more footer around a ListView's rows and drives both from touch
 * and scroll events. Touch moves at the top resize the header through setHeaderHeight, which also
 * picks its label; a release at or past threshold calls startRefresh, and anything shorter
 * collapses the header. Footer taps and idle scrolls both go through startLoadMore, whose guards
 * allow one load at a time and none during a refresh. The refreshing and loading flags hold until
 * the stop methods clear them.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. A refresh header sits at position 0: pulling it
 * down past its threshold and releasing starts onRefresh. A footer at the end starts onLoadMore
 * when tapped or scrolled into view. Each stays busy until the matching stop call.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Refresh and load-more callbacks. */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnLoadListener extends XListViewListener {
    }

    public interface OnPullListener extends XListViewListener {
    }

    /**
     * Finger travel is divided by this before it changes the header height, so a 90 px drag grows
     * the header by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;
    private static final int REFRESH_THRESHOLD_DP = 60;

    private final TextView headerView;
    private final TextView footerView;
    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private int headerHeight;
    private final int threshold;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted to pixels once: 60 dp at density 2.0 gives 120 px, the header height a release
        // must reach to start a refresh.
        threshold = (int) (REFRESH_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = threshold / 4;
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        super.setOnScrollListener(this);
    }

    /**
     * The three setters share one field, so whichever is called last receives both callbacks.
     */
    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        footerView.setText("查看更多");
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerView.setText("查看更多");
        }
    }

    public void stopLoad() {
        stopRefreshAndLoad();
    }

    public void stopLoading() {
        stopRefreshAndLoad();
    }

    public void stopRefreshAndLoad() {
        stopRefresh();
        stopLoadMore();
    }

    private void setHeaderHeight(int height) {
        // Negative heights clamp to 0; outside a refresh the label switches at threshold, e.g.
        // with threshold 120 a 119 px header shows the pull label and 120 px the release label.
        headerHeight = Math.max(0, height);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = headerHeight;
        headerView.setLayoutParams(lp);
        if (refreshing) {
            headerView.setText("正在刷新...");
        } else {
            headerView.setText(headerHeight >= threshold ? "松开刷新" : "下拉刷新");
        }
    }

    private void startRefresh() {
        refreshing = true;
        // Holds the header open at exactly threshold height while the refresh runs; the flag is
        // set before the callback, so a stopRefresh made inside it collapses the header.
        setHeaderHeight(threshold);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignores taps and scroll stops while disabled, loading or refreshing, so onLoadMore never
        // runs twice before stopLoadMore.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 means no gesture is tracked; seeding it from the first event seen makes a MOVE
        // without a preceding DOWN give delta 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Resizes only with the first row visible and either the header already open, so
                // an upward move can shrink it, or the finger moving down.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
                    // Keeps position 0 pinned while the header changes height; returning true
                    // stops ListView from also scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Every other action, UP and CANCEL included, ends tracking and settles a partly
                // pulled header.
                lastY = -1;
                if (!refreshing && headerHeight > 0) {
                    if (pullRefreshEnable && headerHeight >= threshold) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll that comes to rest with the footer in view starts load-more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            // getCount() includes header and footer, so the test passes once the footer's position
            // is visible; with the footer GONE, the pullLoadEnable check in startLoadMore is what
            // stops a load.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
