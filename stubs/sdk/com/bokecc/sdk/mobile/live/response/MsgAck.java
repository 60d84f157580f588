// Stand-in for the CC (bokecc) live SDK's send acknowledgement of a chat message.
package com.bokecc.sdk.mobile.live.response;

public interface MsgAck {
    void onSendSuccess();

    void onFailed();
}
