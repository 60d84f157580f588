// Stand-in for the CC (bokecc) live SDK's source switch result: 0 switched, -1 refused, -2 too soon.
package com.bokecc.sdk.mobile.live.listener;

public interface LiveChangeSourceListener {
    void onChange(int code);
}
