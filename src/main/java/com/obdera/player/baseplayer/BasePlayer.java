/*
 * Shared base for the concrete players. It holds the render surface, the event callback, the
 * Android context and the isPrepared flag, which subclasses set and read.
 */
package com.obdera.player.baseplayer;

import android.content.Context;
import android.view.Surface;

import com.obdera.player.DLCorePlayer;

public abstract class BasePlayer implements BasePlayerListener {
    protected String TAG = "BasePlayer";
    protected Surface surface;
    protected IBasePlayerCallback iBasePlayerCallback;
    protected Context mContext;
    protected boolean isPrepared;

    public BasePlayer(Context context, IBasePlayerCallback iBasePlayerCallback) {
        DLCorePlayer.i("BasePlayer", "BasePlayer");
        this.mContext = context;
        this.iBasePlayerCallback = iBasePlayerCallback;
        // The check runs after the assignment, so a null callback fails construction; subclasses
        // then call the callback without null checks.
        if (this.iBasePlayerCallback == null) throw new IllegalArgumentException();
    }
}
