/*
 * Called as a request starts and, on some paths, when it ends.
 */
package com.obdera.net.core.listener;

public interface RequestListener {
    void onRequestStart();
    void onRequestEnd();
}
