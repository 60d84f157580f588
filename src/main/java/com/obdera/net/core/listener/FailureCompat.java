/*
 * Holds the helper that ThrowableFailureListener's no-argument onFailure calls; it only prints a
 * reminder to standard output.
 */
package com.obdera.net.core.listener;

public final class FailureCompat {
    /**
     * Prints a reminder to use {@link ThrowableFailureListener#onFailure(Throwable)}.
     */
    @Deprecated
    public static void warnDeprecatedFailure(ThrowableFailureListener failureListener) {
        System.out.println("IFailure2 onFailure method never call back , you can used onFailure(Throwable t)");
    }
}
