/*
 * Merges the IM login and server login results into the single onResult of the user's
 * OnLivePlusLoginCallback. Each inner callback stores its own code and message. onLoginLivePlus
 * reports at once, while onLoginIM reports through doUserCallbackByCode, which lets a failed IM
 * login override the stored server result.
 */
package com.pritaren.liveplus.core.listener;

import com.pritaren.liveplus.constants.LivePlusCode;

public class LoginCallbackDelegate implements OnLivePlusLoginInnerCallback {

    private OnLivePlusLoginCallback mUserCallback;

    /**
     * Both codes start at -1 and keep that value until their callback stores a real one.
     */
    private int mReqServerCode = -1;
    private String mReqServerMsg = null;

    private int mIMCode = -1;
    private String mIMMsg = null;

    public LoginCallbackDelegate(OnLivePlusLoginCallback loginCallback) {
        this.mUserCallback = loginCallback;
    }

    private void doUserCallbackByCode() {
        // An IM failure takes priority; the stored server result is passed on only when IM
        // succeeded, and it is still -1 with a null message if onLoginLivePlus has not run.
        if (mIMCode != LivePlusCode.SUCCESS_CODE) {
            onUserCallback(mIMCode, mIMMsg);
        } else {
            onUserCallback(mReqServerCode, mReqServerMsg);
        }
    }

    @Override
    public void onLoginIM(int code, String msg) {
        mIMCode = code;
        mIMMsg = msg;

        doUserCallbackByCode();
    }

    @Override
    public void onLoginLivePlus(int code, String msg) {
        mReqServerCode = code;
        mReqServerMsg = msg;

        // The server result, success or failure, is reported now; nothing calls onLoginIM.
        onUserCallback(code, msg);
    }

    public void onUserCallback(int code, String msg) {
        // With a null user callback, every report is a no-op.
        if (mUserCallback != null) {
            mUserCallback.onResult(code, msg);
        }
    }

}
