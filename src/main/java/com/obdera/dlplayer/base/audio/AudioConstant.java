/*
 * Holds the string keys and integer codes shared by the audio player. They cover a business flag
 * key, the service command names, the notification id, request codes and extra keys, and the
 * float-view command codes.
 */
package com.obdera.dlplayer.base.audio;

public interface AudioConstant {
    interface AudioFlag {
        String IS_USE_BUSINESS = "IS_USE_BUSINESS";
    }

    interface AudioServiceCommand {
        /**
         * BaseAudioService.onStartCommand switches on these exact strings, and any other value
         * reaches its default branch and does nothing.
         */
        String CMD_PRE = "CMD_PRE";
        String CMD_NEXT = "CMD_NEXT";
        String CMD_START_PAUSE = "CMD_START_PAUSE";
        String CMD_FAST_BACK = "CMD_FAST_BACK";
        String CMD_FORWARD = "CMD_FORWARD";
    }

    interface AudioNotification {
        int NOTIFICATION_ID = 700480;
        int REQUEST_CODE_PRE = 1;
        int REQUEST_CODE_NEXT = 2;
        int REQUEST_CODE_START_PAUSE = 3;
        /**
         * Request code 0 is kept apart from codes 1 to 3 used for the previous, next and
         * start/pause controls.
         */
        int REQUEST_CODE_START_TARGET_ACTIVITY = 0;
        String ACTION_JUMP_EXTRA = "action_jump_extra";
        String NOTIFICATION_STATUS_EXTRA_KEY = "NOTIFICATION_STATUS_EXTRA_KEY";
        String ACTION_STATUS_BAR = "DL_AUDIO_ACTION_STATUS_BAR";
    }

    interface FloatViewCommand {
        int PLAY_PAGE = 1;
        int PLAY_PAUSE = 2;
        int PLAY_FLOAT_VIEW_CLOSE = 3;
    }
}
