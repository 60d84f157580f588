/*
 * Declares what a whiteboard backend must supply: setup with an app id, login to a room answered
 * through a result callback, a view to show, snapshots to an image path, sync data input and
 * teardown.
 */
package com.pritaren.liveplus.core.modular;

import android.content.Context;
import android.view.View;

import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;

/**
 * 白板模块
 */
public abstract class LivePlusBoardModular {

    public abstract View getBoard();

    public abstract void initBoard(Context context, int appId);

    public abstract void loginBoard(String userNumber, String accToken, String roomId,
                                    OnLivePlusResultCallback<Boolean> callback);

    public abstract void snapShot(String imagePath);

    public abstract void syncData(String msg);

    public abstract void unInit();
}
