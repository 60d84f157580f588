/*
 * Live video surface. The constructor adds a full-size TextureView, creates the DWLivePlayer, adds
 * this view to PracticeManager's live-state callbacks, hands the play params and player to DWLive,
 * and starts the session. Rendering waits for the TextureView: the Surface created when the
 * texture becomes available is given to the player, and it is released when the texture goes away
 * or on destroy. Status events are forwarded to an optional LiveStatusCallback.
 */
package com.bokecc.livemodule.live.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.live.callback.PracticeManager;
import app.live.core.callback.LiveStateCallback;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播视频：创建播放器交给 DWLive，并开始直播间（播放状态、历史消息、直播间连接）。页面暂停时停止，恢复时重新开始；
 * 连麦时停掉直播流，连麦结束后重新拉流。
 */
public class LiveVideoView extends RelativeLayout implements LiveStateCallback, TextureView.SurfaceTextureListener {

    /**
     * 直播状态回调
     */
    public interface LiveStatusCallback {
        /**
         * 直播状态：直播中/未开始
         */
        void onLiveStatus(DWLive.PlayStatus status);

        /**
         * 推流结束
         */
        void onStreamEnd(boolean isNormal);
    }

    /**
     * Created once per view; DWLive receives this same instance, and setOnErrorListener attaches
     * to it directly.
     */
    private final DWLivePlayer player;
    private final TextureView textureView;
    /**
     * Non-null only while a texture exists; both release paths null it, so it is released at most
     * once.
     */
    private Surface surface;
    private LiveStatusCallback statusCallback;

    public LiveVideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textureView, params);
        player = new DWLivePlayer(context);
        PracticeManager.getInstance().addLiveStateCallback(this);
        DWLive.getInstance().setDWLivePlayParams(PracticeManager.getInstance(), context);
        DWLive.getInstance().setDWLivePlayer(player);
        // start is called last, after the callback, play params and player are registered.
        DWLive.getInstance().start();
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setLiveStatusCallback(LiveStatusCallback callback) {
        statusCallback = callback;
    }

    /**
     * 从当前所在的容器中移出，以便放进另一个容器
     */
    public void removeFromParent() {
        // Does nothing when the view has no parent.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * 进入连麦：停掉直播流
     */
    public void enterRtc(boolean hasAudio) {
        DWLive.getInstance().pause();
    }

    /**
     * 页面销毁：停止直播并放开画面
     */
    public void destroy() {
        PracticeManager.getInstance().removeLiveStateCallback(this);
        DWLive.getInstance().stop();
        // The Surface may already be gone if onSurfaceTextureDestroyed ran first, and the null
        // check covers that case.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * 连麦结束：重新拉直播流
     */
    public void exitRtc() {
        DWLive.getInstance().restartVideo();
    }

    /**
     * 页面恢复：重新开始直播
     */
    public void start() {
        DWLive.getInstance().start();
    }

    /**
     * 页面暂停：停止直播
     */
    public void stop() {
        DWLive.getInstance().stop();
    }

    @Override
    public void onLiveStatus(DWLive.PlayStatus playStatus) {
        // Events that arrive with no callback set are dropped.
        if (statusCallback != null) {
            statusCallback.onLiveStatus(playStatus);
        }
    }

    @Override
    public void onStreamEnd(boolean isClickStopBtn) {
        if (statusCallback != null) {
            statusCallback.onStreamEnd(isClickStopBtn);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBanStream(String message) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture gets a new Surface, so the player follows the texture if it is
        // recreated.
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            // The player is detached before the Surface is released, so it no longer holds a
            // released Surface. Returning true lets the TextureView release the SurfaceTexture
            // itself.
            player.setSurface(null);
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
