/*
 * A view controller that draws no UI. Every overridden callback is a no-op except
 * onSwitchPlayMode, which still turns the hosting Activity to landscape for full screen and to
 * portrait for window mode. The Builder's build and PlayerViewControllerFactory both return this
 * class, so layer flags and default-view choices made before building have no visible effect.
 */
package com.pritaren.liveplus.video.viewcontroller;

import android.content.Context;
import android.view.ViewGroup;

import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.superplayer.ui.player.OnSuperPlayerViewCallback;
import com.pritaren.liveplus.video.VideoConstants;

public class EmptyPlayerViewControllerImpl extends ILivePlusPlayerViewController {
    /**
     * Only stores the context and parent view in the base class; the base constructor does not
     * call createView, so nothing is added to parentView.
     */
    public EmptyPlayerViewControllerImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void release() {

    }

    @Override
    public void updateTitle(String title) {

    }

    /**
     * Progress, state, title and mode updates are ignored, so a player can drive this controller
     * while no view exists.
     */
    @Override
    public void updateVideoProgress(long curr, long total, long playable) {

    }

    @Override
    public void updatePlayState(VideoConstants.PlayerState state) {

    }

    @Override
    public void switchPlayMode(VideoConstants.PlayerMode mode) {

    }

    @Override
    public void setPlayerType(VideoConstants.PlayerType type) {

    }

    @Override
    protected void createView(boolean hasNormalWindowlayer, boolean hasFullScreenlayer, boolean hasFloatlayer) {

    }

    @Override
    public void onResumeLive() {

    }

    @Override
    public void onSeekTo(int position) {

    }

    @Override
    public void onSpeedChange(float speedLevel) {

    }

    @Override
    public void onBackPressed(VideoConstants.PlayerMode playMode) {

    }

    @Override
    public void onSwitchPlayMode(VideoConstants.PlayerMode newMode) {
        // The context must be an Activity, since rotateScreenOrientation casts it; any other mode
        // leaves the orientation unchanged.
        if (newMode == VideoConstants.PlayerMode.FULLSCREEN) {
            rotateScreenOrientation(VideoConstants.Orientation.LANDSCAPE);
        } else if (newMode == VideoConstants.PlayerMode.WINDOW) {
            rotateScreenOrientation(VideoConstants.Orientation.PORTRAIT);
        }
    }

    @Override
    public void onMirrorToggle(boolean openMirror) {

    }

    @Override
    public void onHWAccelerationToggle(boolean hwAcceleration) {

    }

    @Override
    public void onSnapshot() {

    }

    @Override
    public void onQualityChange(VideoQuality item) {

    }

    @Override
    public void onDanmuToggle(boolean showDanmu) {

    }

    /**
     * The callback is dropped, so no view events ever reach cb.
     */
    @Override
    public void setPlayerViewCallback(OnSuperPlayerViewCallback cb) {

    }

    @Override
    public void onFloatPositionChange(int xpos, int ypos) {

    }
}
