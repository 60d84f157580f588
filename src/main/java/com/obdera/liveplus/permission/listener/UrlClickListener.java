/*
 * Callback that receives the URI string of a clicked hypertext link.
 */
package com.obdera.liveplus.permission.listener;

public interface UrlClickListener {

    /**
     * 点击超文本
     * @param uri
     */
    void onUrlClicked(String uri);
}
