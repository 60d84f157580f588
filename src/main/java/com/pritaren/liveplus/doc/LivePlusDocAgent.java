/*
 * Picks a document board implementation from the SDK creator type and forwards doc calls to it.
 * The constructor chooses LivePlusTDocImpl for TENCENT and leaves the delegate null otherwise.
 * inflateViews then creates that same implementation on demand, so later calls have a target once
 * it has run.
 */
package com.pritaren.liveplus.doc;

import android.content.Context;
import android.view.View;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

public class LivePlusDocAgent implements ILivePlusDoc {

    private ILivePlusDoc iLivePlusDoc;

    public LivePlusDocAgent() {
        SDKCreatorType sdkCreatorType = DLLivePlusICManager.getInstance().getSDKCreatorType();
        switch (sdkCreatorType) {
            case TENCENT:
                iLivePlusDoc = new LivePlusTDocImpl();
                break;
            // Other creator types get no delegate here, and onSnapShot skips a null delegate until
            // inflateViews fills it in.
            default:
                break;
        }
    }

    @Override
    public View inflateViews(Context context) {
        if (iLivePlusDoc == null) {
            iLivePlusDoc = new LivePlusTDocImpl();
        }
        return iLivePlusDoc.inflateViews(context);
    }

    @Override
    public void onSnapShot(String msgId) {
        if (iLivePlusDoc != null) {
            iLivePlusDoc.onSnapShot(msgId);
        }
    }

    @Override
    public void setDocBackgroundColor(final int color) {
        iLivePlusDoc.setDocBackgroundColor(color);
    }

    @Override
    public void onDestroy() {

    }
}
