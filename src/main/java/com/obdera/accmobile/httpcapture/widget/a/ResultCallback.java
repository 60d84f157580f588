/*
 * Callback for an operation's outcome: onSuccess or onFail.
 */
package com.obdera.accmobile.httpcapture.widget.a;

public interface ResultCallback {

    void onSuccess();

    void onFail();

}
