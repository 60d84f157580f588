/*
 * Listener for window events: shown, moved to x/y, hidden, closed, dismissed.
 */
package com.obdera.accmobile.httpcapture.widget.a;

public interface WindowListener {

    void onShow();

    void onMove(int x,int y);

    void onHide();

    void onClose();

    void onDismiss();
}
