/*
 * Audio service that, in business mode, attaches the shared BizAudioPlayerManager to the service's
 * player controller and registers itself as the manager's listener. isUseBusiness comes from the
 * start intent's IS_USE_BUSINESS extra, which defaults to true; a null intent keeps the previous
 * value. New playlists are passed to the manager along with the selected item. On task removal or
 * destroy the manager's record is closed, and destroy also releases the manager.
 */
package com.obdera.dlbizplayer.audio;

import android.content.Intent;

import app.log.Logger2;

import com.obdera.dlbizplayer.base.IBizPlayerListener;
import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.domain.PlayerItem;

import java.util.List;

/**
 * 音频播放器服务
 */
public class DLAudioService extends BaseAudioService implements IBizPlayerListener {
    private static final String TAG = "DLAudioService";
    public BizAudioPlayerManager mBizAudioPlayerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.printInfo(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        Logger2.printInfo(TAG, "onDestroy");
        // The record is closed before onRelease, and the field is set to null so the next
        // onStartCommand attaches the singleton again.
        if (mBizAudioPlayerManager != null) {
            mBizAudioPlayerManager.recordManagerDisposeEnd();
            mBizAudioPlayerManager.onRelease();
            mBizAudioPlayerManager = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            isUseBusiness = intent.getBooleanExtra("IS_USE_BUSINESS", true);
        }
        if (isUseBusiness) {
            // The controller and listener are set only when the field is null, so later start
            // commands do not set them again.
            if (mBizAudioPlayerManager == null) {
                mBizAudioPlayerManager = BizAudioPlayerManager.getInstance();

                mBizAudioPlayerManager.setPlayerController(mPlayerController);
                mBizAudioPlayerManager.setIBizPlayerListener(this);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger2.printDebug(TAG, "onTaskRemoved: ");
        if (mBizAudioPlayerManager != null) {
            Logger2.printDebug(TAG, "onTaskRemoved: mBizAudioPlayerManager != null");
            // The manager is not released here; that happens in onDestroy.
            mBizAudioPlayerManager.recordManagerDisposeEnd();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void setPlayerItems(List<PlayerItem> mPlayerItems, int index) {
        super.setPlayerItems(mPlayerItems, index);
        if (isPlayerControllerNotNull()) {
            // The base class has already received the list; the manager gets it only when the
            // index is within the list. For example, index 3 in a 3-item list returns here.
            if (mPlayerItems == null || index < 0 || index >= mPlayerItems.size()) {
                return;
            }
            if (mBizAudioPlayerManager != null) {
                // 音频直接加入到播放集合里
                mBizAudioPlayerManager.setPlayData(mPlayerItems, mPlayerItems.get(index));
            }

        }
    }
}
