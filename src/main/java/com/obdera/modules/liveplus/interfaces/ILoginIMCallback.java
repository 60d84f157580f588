/*
 * One no-argument callback method, loginNext, with no return value.
 */
package com.obdera.modules.liveplus.interfaces;

public interface ILoginIMCallback {
    void loginNext();
}
