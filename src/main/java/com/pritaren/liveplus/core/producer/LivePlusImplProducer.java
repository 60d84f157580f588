/*
 * Builds and owns the Tencent-backed IM, RTC and whiteboard modules for one producer. init records
 * the requested features and creator type, parses the numeric app id, then obtains each module
 * through its dl* method and initializes it. Each dl* method lazily creates one module per
 * producer and returns that same instance on later calls, or null for a creator type other than
 * TENCENT. unInit releases the modules and clears the fields, so a later dl* call builds fresh
 * ones.
 */
package com.pritaren.liveplus.core.producer;

import android.content.Context;
import android.text.TextUtils;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;
import com.pritaren.liveplus.core.modular.LivePlusBoardModular;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.core.modular.LivePlusRTCModular;
import com.pritaren.liveplus.core.modular.tic.board.LivePlusTBoardImplModular;
import com.pritaren.liveplus.core.modular.tic.im.LivePlusTIMImplModular;
import com.pritaren.liveplus.core.modular.tic.rtc.LivePlusTRTCImplModular;

public class LivePlusImplProducer extends LivePlusProducer {

    private String TAG = LivePlusImplProducer.class.getSimpleName();

    private SDKCreatorType mSdkCreatorType;

    private Context mContext;
    private int mAppId;

    private LivePlusIMModular livePlusIMModular;
    private LivePlusRTCModular livePlusRtcModular;
    private LivePlusBoardModular livePlusBoardModular;

    boolean mInitIM;
    boolean mInitRTC;
    boolean mInitBoard;

    public LivePlusImplProducer() {
        super();
    }

    @Override
    public int getAppId() {
        return mAppId;
    }

    @Override
    public void init(Context context, String appId, SDKCreatorType sdkCreatorType, boolean isInitRtc,
                     boolean isInitIm, boolean isInitBoard,
                     OnLivePlusInitSDKListener listener) {

        super.init(context, appId, sdkCreatorType, isInitRtc, isInitIm, isInitBoard, listener);

        // Flags and creator type are stored before the app id check because the dl* methods read
        // them.
        this.mContext = context;
        this.mInitRTC = isInitRtc;
        this.mInitIM = isInitIm;
        this.mInitBoard = isInitBoard;
        this.mSdkCreatorType = sdkCreatorType;

        // An empty or non-numeric app id stops here with no module created and mAppId unchanged.
        // Digit strings must also fit in an int: "1400000000" parses, while "99999999999" makes
        // Integer.valueOf throw out of init.
        if (TextUtils.isEmpty(appId) || !TextUtils.isDigitsOnly(appId)) {
            return;
        }

        mAppId = Integer.valueOf(appId);

        // Only the IM module receives the init listener. dlIMModular and dlBoardModular already
        // return null when their flag is off, which is why only RTC needs the explicit flag check
        // here.
        livePlusIMModular = dlIMModular();
        if (livePlusIMModular != null) {
            livePlusIMModular.initIM(mContext, mAppId, listener);
        }

        if (mInitRTC) {
            livePlusRtcModular = dlRTCModular();
            if (livePlusRtcModular != null) {
                livePlusRtcModular.initRTC(mContext, mAppId);
            }
        }

        livePlusBoardModular = dlBoardModular();
        if (livePlusBoardModular != null) {
            livePlusBoardModular.initBoard(mContext, mAppId);
        }
    }

    @Override
    public void unInit() {

        // RTC is torn down first, exiting any open call before IM and board go away; nulling each
        // field lets the dl* methods create new modules after a later init.
        if (livePlusRtcModular != null) {
            livePlusRtcModular.unInit();
            livePlusRtcModular = null;
        }

        if (livePlusIMModular != null) {
            livePlusIMModular.unInit();
            livePlusIMModular = null;
        }

        if (livePlusBoardModular != null) {
            livePlusBoardModular.unInit();
            livePlusBoardModular = null;
        }
    }

    @Override
    public LivePlusIMModular dlIMModular() {

        // Disabled IM yields null, so callers must handle a missing module.
        if (!mInitIM) {
            return null;
        }

        LivePlusIMModular modular = null;

        // Any creator type other than TENCENT falls through and returns null.
        switch (mSdkCreatorType) {

            case TENCENT:// 腾讯即时通信
                if (livePlusIMModular == null) {
                    livePlusIMModular = new LivePlusTIMImplModular();
                }
                modular = livePlusIMModular;
                break;
        }

        return modular;
    }


    /**
     * The RTC module is created whenever the creator type is TENCENT, so link mic can get it on
     * demand; init creates it only when mInitRTC is set.
     */
    @Override
    public LivePlusRTCModular dlRTCModular() {

        LivePlusRTCModular modular = null;

        switch (mSdkCreatorType) {

            case TENCENT:// 腾讯

                if (livePlusRtcModular == null) {
                    livePlusRtcModular = new LivePlusTRTCImplModular();
                }

                modular = livePlusRtcModular;
                break;
        }

        return modular;
    }


    @Override
    public LivePlusBoardModular dlBoardModular() {

        if (!mInitBoard) {
            return null;
        }

        LivePlusBoardModular modular = null;

        switch (mSdkCreatorType) {

            case TENCENT:// 腾讯白板
                if (livePlusBoardModular == null) {
                    livePlusBoardModular = new LivePlusTBoardImplModular();
                }
                modular = livePlusBoardModular;
                break;
        }

        return modular;
    }
}
