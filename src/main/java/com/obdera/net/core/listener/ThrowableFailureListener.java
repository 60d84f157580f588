package com.obdera.net.core.listener;

/**
 * Callers check for this subtype and pass it the Throwable instead of calling the no-argument
 * onFailure().
 */
@FunctionalInterface
public interface ThrowableFailureListener extends FailureListener {
    void onFailure(Throwable t);

    /**
     * Never called for this subtype; only warns.
     */
    @Deprecated
    @Override
    default void onFailure() {
        FailureCompat.warnDeprecatedFailure(this);
    }
}
