// Stand-in for the CC (bokecc) live SDK's line switch result: code 0 switched, -1 refused, -2 too soon.
package com.bokecc.sdk.mobile.live;

public interface LiveLineSwitchListener {
    void onChangeLine(int code, int lineNum, int quality);
}
