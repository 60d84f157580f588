package com.obdera.revenue.permison.c;

/**
 * 描述：超链接点击回调
 */
public interface UrlClickListener {
    /**
     * 点击url
     *
     * @param url url
     */
    void onUrlClicked(String url);
}
