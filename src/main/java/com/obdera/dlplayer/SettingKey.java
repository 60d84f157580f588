/*
 * Holds the preference key names that PlayerSetting passes to its SharedPreferences file or to a
 * registered handler. The string values, not the constant names, are what gets stored, so changing
 * a value leaves data saved under the old key unreachable.
 */
package com.obdera.dlplayer;

public interface SettingKey {
    /**
     * Stored as a float that saveSpeed has already rounded to one decimal place.
     */
    String DL_PLAYER_SPEED = "dlPlayerSpeed";
    String DL_PLAYER_CONTINUED_PLAY = "dlPlayerContinuedPlay";
    String DL_PLAYER_SWITCH_VIDEO_STATUS = "dlPlayerSwitchVideoStatus";
    String DL_PLAYER_SWITCH_AUDIO_STATUS = "dlPlayerSwitchAudioStatus";
    String DL_IS_SYSTEM_PLAYER = "dlIsSystemPlayer";
    /**
     * Unlike most keys, this and the next one have no "dl" prefix in their stored names.
     */
    String DL_PLAYER_ASPECT_RATIO = "aspectRatio";
    String DL_PLAYER_ALLOW_NOT_WIFI = "allowNotWifi";
    String DL_HINT_TEACHER = "dlHintTeacher";
    String DL_BUTTON_SHOW_TEACHER = "dlButtonShowTeacher";
    String DL_TMP_HINT_TEACHER = "dlTmpHintTeacher";
    String DL_BUTTON_SHOW_SRT_TEXT = "dlButtonShowSrtText";
    String DL_TMP_HINT_SRT_TEXT = "dlTmpHintSrtText";
    String DL_VIDEO_PLAYER_TYPE = "dlVideoPlayerType";
    String DL_AUDIO_PLAYER_TYPE = "dlAudioPlayerType";
    String DL_SOFT_DECODE = "dlSoftDecode";
    String DL_PLAYER_VIDEO_SHOW_GUIDE = "dlplayerVideoShowGuide";
    String DL_PLAYER_AUDIO_SHOW_GUIDE = "dlplayerAudioShowGuide";
    String DL_PLAYER_SRT_TEXT_TIME_TAG = "dlPlayerSrtTextTimeTag";
    String DL_PLAYER_AUDIO_SPEED = "dlPlayerAudioSpeed";
    String DL_PLAYER_FAST_PLAY = "dlPlayerFastPlay";
}
