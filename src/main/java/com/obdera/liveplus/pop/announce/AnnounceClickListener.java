package com.obdera.liveplus.pop.announce;

/**
 * <pre>
 *     desc    : 超链接点击事件
 * </pre>
 */
public interface AnnounceClickListener {

    /**
     * 点击超文本
     *
     * @param uri
     */
    void onUrlClicked(String uri);
}
