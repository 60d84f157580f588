// Stand-in for the CC (bokecc) live SDK's argument checks (com.bokecc.common.utils.Preconditions).
package com.bokecc.common.utils;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
