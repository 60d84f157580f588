// Stand-in for the CC (bokecc) live SDK's replay error event on its event bus (type 2: doc page info).
package com.bokecc.sdk.mobile.live.event;

public class ReplayErrorEvent {
    private final int type;
    private final String message;

    public ReplayErrorEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
