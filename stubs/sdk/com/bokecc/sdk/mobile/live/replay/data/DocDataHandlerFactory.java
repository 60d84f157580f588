// Stand-in for the CC (bokecc) live SDK's factory of the replay document data handler.
package com.bokecc.sdk.mobile.live.replay.data;

import android.content.Context;

public final class DocDataHandlerFactory {
    private DocDataHandlerFactory() {
    }

    public static DocDataHandler create(Context context) {
        return new DocDataHandlerImpl();
    }
}
