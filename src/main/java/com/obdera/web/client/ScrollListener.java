/*
 * Callback for a scroll change, given the new values and the previous ones.
 */
package com.obdera.web.client;

public interface ScrollListener {
    public void onScrollChanged(int w, int h, int oldw, int oldh);
}
