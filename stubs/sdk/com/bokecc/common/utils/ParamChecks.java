// Stand-in for the CC (bokecc) live SDK's argument checks (com.bokecc.common.utils.ParamChecks).
package com.bokecc.common.utils;

public final class ParamChecks {
    private ParamChecks() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
