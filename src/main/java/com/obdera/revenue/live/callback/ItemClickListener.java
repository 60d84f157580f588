/*
 * Callback receiving the original URL string of a clicked item.
 */
package com.obdera.revenue.live.callback;

public interface ItemClickListener {

    void onItemClick(String originUrl);

}
