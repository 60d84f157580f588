/*
 * Wraps an Intent so it can be passed as one event object; the intent is fixed by the constructor.
 */
package com.obdera.modules.liveplus.event;

import android.content.Intent;

public class BroadCastEvent {
    private Intent intent;

    public BroadCastEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
