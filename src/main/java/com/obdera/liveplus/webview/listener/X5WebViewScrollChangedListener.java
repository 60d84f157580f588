/*
 * Listener receiving new and old scroll offsets when scrolling changes.
 */
package com.obdera.liveplus.webview.listener;

public interface X5WebViewScrollChangedListener {
    /**
     * 滚动距离变化
     */
    void onScrollChanged(int x, int y, int oldX,int oldY);
}
