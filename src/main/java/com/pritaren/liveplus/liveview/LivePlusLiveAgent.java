/*
 * Forwards every ILivePlusLive call to a backend chosen from the SDK creator type that the manager
 * singleton reports. The constructor picks the Tencent implementation only for TENCENT. For any
 * other type the backend stays null until inflateViews creates a Tencent one. Until then, every
 * other method skips its call while the backend is null, so inflateViews must run first for them
 * to take effect.
 */
package com.pritaren.liveplus.liveview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

public class LivePlusLiveAgent implements ILivePlusLive {

    /**
     * Backend implementation; it may be null between construction and the first inflateViews call.
     */
    private ILivePlusLive iLivePlusLive;


    public LivePlusLiveAgent() {
        // The creator type is read only here in the constructor, so a later change of type does
        // not swap the backend.
        SDKCreatorType sdkCreatorType = DLLivePlusICManager.getInstance().getSDKCreatorType();
        switch (sdkCreatorType) {
            case TENCENT:
                iLivePlusLive = new LivePlusTLiveImpl();
                break;
            default:
                break;
        }
    }

    @Override
    public View inflateViews(Context context) {
        // Creates the Tencent implementation on demand, so view inflation always has a backend
        // whatever type the constructor saw.
        if (iLivePlusLive == null) {
            iLivePlusLive = new LivePlusTLiveImpl();
        }
        return iLivePlusLive.inflateViews(context);
    }

    @Override
    public void initPlayer(Context context) {
        // Each forwarding method treats a missing backend as a silent no-op instead of failing.
        if (iLivePlusLive != null) {
            iLivePlusLive.initPlayer(context);
        }
    }

    @Override
    public void initView(Context context) {
        if (iLivePlusLive != null) {
            iLivePlusLive.initView(context);
        }
    }

    @Override
    public void onDestroy() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onDestroy();
        }
    }

    @Override
    public void onPausePlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onPausePlay();
        }
    }

    @Override
    public void onReconnectionPlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onReconnectionPlay();
        }
    }

    @Override
    public void onResumePlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onResumePlay();
        }
    }

    @Override
    public void onStartPlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onStartPlay();
        }
    }

    @Override
    public void onStopPlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onStopPlay();
        }
    }

    @Override
    public void onSwitchPlay(String streamURL) {
        if (iLivePlusLive != null) {
            iLivePlusLive.onSwitchPlay(streamURL);
        }
    }

    @Override
    public void setAutoOrientation(Activity context, boolean enable) {
        if (iLivePlusLive != null) {
            iLivePlusLive.setAutoOrientation(context, enable);
        }
    }

    @Override
    public void setOnLivePlusICLiveListener(OnLivePlusICLiveListener onLivePlusICLiveListener) {
        if (iLivePlusLive != null) {
            iLivePlusLive.setOnLivePlusICLiveListener(onLivePlusICLiveListener);
        }
    }

    @Override
    public void setRenderMode(int mode) {
        if (iLivePlusLive != null) {
            iLivePlusLive.setRenderMode(mode);
        }
    }
}
