/*
 * Declares no methods of its own, only the nested Callback: a listener with one method per user
 * action a player view can raise, from playback control to display toggles, each carrying the
 * chosen value. Nested interfaces are implicitly public and static, so implementers refer to it as
 * Player.Callback.
 */
package com.pritaren.liveplus.superplayer.ui.player;

import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.video.VideoConstants;

/**
 * A player view; its Callback hears what the user asks the player to do.
 */
public interface Player {

    interface Callback {
        void onSwitchPlayMode(VideoConstants.PlayerMode playerMode);

        void onBackPressed(VideoConstants.PlayerMode playMode);

        void onFloatPositionChange(int x, int y);

        void onPause();

        void onResume();

        void onSeekTo(int position);

        void onResumeLive();

        void onDanmuToggle(boolean isOpen);

        void onSnapshot();

        void onQualityChange(VideoQuality quality);

        void onSpeedChange(float speedLevel);

        void onMirrorToggle(boolean isMirror);

        void onHWAccelerationToggle(boolean isAccelerate);
    }
}
