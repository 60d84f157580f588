package com.obdera.net.core.listener;

/**
 * invoke in {@link retrofit2.Callback#onFailure(retrofit2.Call, Throwable)}
 */
@Deprecated
public interface FailureListener {
    /**
     * Still called when the listener is not a ThrowableFailureListener, so no cause is given.
     */
    @Deprecated
    void onFailure();
}
