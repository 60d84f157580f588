/*
 * Base producer that adds lifecycle methods to LivePlusFactory: init, unInit and the app id.
 */
package com.pritaren.liveplus.core.producer;

import android.content.Context;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.factory.LivePlusFactory;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;

/**
 * 定义生产者行为
 */
public abstract class LivePlusProducer extends LivePlusFactory {

    /**
     * No-op default; LivePlusImplProducer calls it before its own setup.
     */
    public void init(Context context, String appId, SDKCreatorType sdkCreatorType, boolean isInitRtc,
                     boolean isInitIm, boolean isInitBoard,
                     OnLivePlusInitSDKListener listener){}

    public abstract void unInit();

    public abstract int getAppId();
}
