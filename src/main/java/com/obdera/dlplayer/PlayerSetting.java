/*
 * Keeps the player's preferences (speed, aspect ratio, player types, guide and subtitle flags,
 * network permission) behind one lazily created shared instance. Each public getter or setter
 * pairs a SettingKey with a default and calls a private typed helper. Every helper first checks
 * the static PlayerSettingHandler: while one is registered, all reads and writes go to it;
 * otherwise they go to a private SharedPreferences file named "PlayerSetting" and are written
 * synchronously with commit. The two stores are separate, so values saved while a handler is
 * registered cannot be read back once it is removed, and the reverse also holds.
 */
package com.obdera.dlplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.obdera.dlconfig.config.ConfigManager;

import java.math.BigDecimal;

public class PlayerSetting {
    private static final String TAG = "PlayerSetting";
    /**
     * Opened once in the constructor and touched only when no handler is registered.
     */
    private SharedPreferences mSP;
    /**
     * Static, so registering or removing a handler changes storage for every instance, including
     * the shared one.
     */
    private static PlayerSettingHandler playerSettingHandler;

    public PlayerSetting() {
        // Needs the application context from ConfigManager at construction time, which for the
        // shared instance is the first getInstance call.
        mSP = ConfigManager.getApplicationContext().getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
    }

    public int getAspectRatio() {
        // Returns 0 when the key has never been stored in whichever backend is active.
        return getInt(SettingKey.DL_PLAYER_ASPECT_RATIO, 0);
    }

    public boolean isContinuedPlay() {
        return getBoolean(SettingKey.DL_PLAYER_CONTINUED_PLAY, true);
    }

    public boolean getHintTeacherStatus() {
        return getBoolean(SettingKey.DL_HINT_TEACHER, false);
    }

    public boolean getTmpHintTeacherStatus() {
        return getBoolean(SettingKey.DL_TMP_HINT_TEACHER, false);
    }

    public boolean getShowButtonTeacherStatus() {
        return getBoolean(SettingKey.DL_BUTTON_SHOW_TEACHER, false);
    }

    public boolean getTmpShowSrtTextStatus() {
        return getBoolean(SettingKey.DL_TMP_HINT_SRT_TEXT, true);
    }

    public boolean getShowButtonSrtTextStatus() {
        return getBoolean(SettingKey.DL_BUTTON_SHOW_SRT_TEXT, false);
    }

    public boolean getSwitchVideoStatus() {
        return getBoolean(SettingKey.DL_PLAYER_SWITCH_VIDEO_STATUS, false);
    }

    public boolean getSwitchAudioStatus() {
        return getBoolean(SettingKey.DL_PLAYER_SWITCH_AUDIO_STATUS, false);
    }

    public boolean isSystemPlayer() {
        return getBoolean(SettingKey.DL_IS_SYSTEM_PLAYER, false);
    }

    public int getAudioPlayerType() {
        return getInt(SettingKey.DL_AUDIO_PLAYER_TYPE, 4);
    }

    public int getVideoPlayerType() {
        return getInt(SettingKey.DL_VIDEO_PLAYER_TYPE, 14);
    }

    public boolean getSoftDecode() {
        return getBoolean(SettingKey.DL_SOFT_DECODE, false);
    }

    public float getSpeed() {
        return getFloat(SettingKey.DL_PLAYER_SPEED, 1.0f);
    }

    public boolean isAllowNotWifiPlay() {
        return getBoolean(SettingKey.DL_PLAYER_ALLOW_NOT_WIFI, false);
    }

    public boolean getVideoShowGuide() {
        return getBoolean(SettingKey.DL_PLAYER_VIDEO_SHOW_GUIDE, true);
    }

    public boolean getAudioShowGuide() {
        return getBoolean(SettingKey.DL_PLAYER_AUDIO_SHOW_GUIDE, true);
    }

    public boolean getFastPlay() {
        return getBoolean(SettingKey.DL_PLAYER_FAST_PLAY, false);
    }

    public void saveHintTeacherStatus(boolean hint) {
        saveBoolean(SettingKey.DL_HINT_TEACHER, hint);
    }

    public void saveTmpHintTeacherStatus(boolean hint) {
        saveBoolean(SettingKey.DL_TMP_HINT_TEACHER, hint);
    }

    public void saveShowButtonTeacherStatus(boolean show) {
        saveBoolean(SettingKey.DL_BUTTON_SHOW_TEACHER, show);
    }

    public void saveTmpShowSrtTextStatus(boolean show) {
        saveBoolean(SettingKey.DL_TMP_HINT_SRT_TEXT, show);
    }

    public void saveShowButtonSrtTextStatus(boolean show) {
        saveBoolean(SettingKey.DL_BUTTON_SHOW_SRT_TEXT, show);
    }

    public void saveSoftDecode(boolean soft) {
        saveBoolean(SettingKey.DL_SOFT_DECODE, soft);
    }

    public void setVideoPlayerType(int playerType) {
        saveInt(SettingKey.DL_VIDEO_PLAYER_TYPE, playerType);
    }

    public void setAudioPlayerType(int playerType) {
        saveInt(SettingKey.DL_AUDIO_PLAYER_TYPE, playerType);
    }

    public void saveSwitchVideoStatus(boolean status) {
        saveBoolean(SettingKey.DL_PLAYER_SWITCH_VIDEO_STATUS, status);
    }

    public void saveSwitchAudioStatus(boolean status) {
        saveBoolean(SettingKey.DL_PLAYER_SWITCH_AUDIO_STATUS, status);
    }

    public void setSoftPlayer() {
        saveBoolean(SettingKey.DL_IS_SYSTEM_PLAYER, false);
    }

    public void setSystemPlayer() {
        // Below API level 23 (M), switching to the system player first stores a speed of exactly
        // 1.0, then sets the flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveSpeed(1.0f);
        }
        saveBoolean(SettingKey.DL_IS_SYSTEM_PLAYER, true);
    }

    public void setAspectRatio(int aspectRatio) {
        saveInt(SettingKey.DL_PLAYER_ASPECT_RATIO, aspectRatio);
    }

    public void saveSpeed(float speed) {
        // new BigDecimal(float) takes the exact binary value, so rounding can differ from the
        // decimal a user typed: 1.25f is exact and becomes 1.3, but 1.15f is stored as about
        // 1.14999998 and becomes 1.1.
        BigDecimal bigDecimal = new BigDecimal(speed);
        // With scale 1 and HALF_UP, 0.75f gives 0.8 and 2.0f stays 2.0; floatValue then returns
        // the float nearest that decimal.
        float speedRound = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        saveFloat(SettingKey.DL_PLAYER_SPEED, speedRound);
    }

    public void setContinuedPlay(boolean continueplay) {
        saveBoolean(SettingKey.DL_PLAYER_CONTINUED_PLAY, continueplay);
    }

    public void saveAllowNotWifiPlay(boolean allowNotWifiPlay) {
        saveBoolean(SettingKey.DL_PLAYER_ALLOW_NOT_WIFI, allowNotWifiPlay);
    }

    public void saveVideoShowGuide(boolean show) {
        saveBoolean(SettingKey.DL_PLAYER_VIDEO_SHOW_GUIDE, show);
    }

    public void saveAudioShowGuide(boolean show) {
        saveBoolean(SettingKey.DL_PLAYER_AUDIO_SHOW_GUIDE, show);
    }

    public void saveFastPlay(boolean fastplay) {
        saveBoolean(SettingKey.DL_PLAYER_FAST_PLAY, fastplay);
    }

    /**
     * commit writes to disk on the calling thread and its success flag is ignored; the lint
     * warning about preferring apply is suppressed.
     */
    @SuppressLint("ApplySharedPref")
    private void saveBoolean(String key, boolean value) {
        // A registered handler takes precedence, and the early return keeps the value out of
        // SharedPreferences entirely.
        if (playerSettingHandler != null) {
            playerSettingHandler.put(key, value);
            return;
        }
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    private void saveFloat(String key, float value) {
        // Same routing as saveBoolean: handler first, otherwise a synchronous commit.
        if (playerSettingHandler != null) {
            playerSettingHandler.put(key, value);
            return;
        }
        SharedPreferences.Editor editor = mSP.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    private void saveInt(String key, int value) {
        // Same routing as saveBoolean, using the handler's int overload.
        if (playerSettingHandler != null) {
            playerSettingHandler.put(key, value);
            return;
        }
        SharedPreferences.Editor editor = mSP.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setPlayerSrtTextTimeTag(String playerSrtTextTimeTag) {
        saveString(SettingKey.DL_PLAYER_SRT_TEXT_TIME_TAG, playerSrtTextTimeTag);
    }

    public String getPlayerSrtTextTimeTag() {
        return getString(SettingKey.DL_PLAYER_SRT_TEXT_TIME_TAG, "");
    }

    @SuppressLint("ApplySharedPref")
    private void saveString(String key, String value) {
        // Passes a null value through unchanged to whichever backend is active.
        if (playerSettingHandler != null) {
            playerSettingHandler.put(key, value);
            return;
        }
        SharedPreferences.Editor editor = mSP.edit();
        editor.putString(key, value);
        editor.commit();
    }


    private boolean getBoolean(String key, boolean defValue) {
        if (playerSettingHandler != null) {
            // The handler overload is chosen by the static type of defValue, so the boolean get is
            // the one called here.
            return playerSettingHandler.get(key, defValue);
        }
        return mSP.getBoolean(key, defValue);
    }

    private float getFloat(String key, float defValue) {
        if (playerSettingHandler != null) {
            return playerSettingHandler.get(key, defValue);
        }
        return mSP.getFloat(key, defValue);
    }

    private int getInt(String key, int defValue) {
        if (playerSettingHandler != null) {
            return playerSettingHandler.get(key, defValue);
        }
        return mSP.getInt(key, defValue);
    }

    private String getString(String key, String defValue) {
        if (playerSettingHandler != null) {
            return playerSettingHandler.get(key, defValue);
        }
        return mSP.getString(key, defValue);
    }


    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * runs once, so just one shared instance is built.
     */
    private static final class DLPlayerSettingHolder {
        private static final PlayerSetting DL_PLAYER_SETTING = new PlayerSetting();
    }

    public static PlayerSetting getInstance() {
        return DLPlayerSettingHolder.DL_PLAYER_SETTING;
    }

    /**
     * Replaces any earlier handler; every later read and write on any instance uses the new one.
     */
    public static void registerHandler(PlayerSettingHandler handler) {
        playerSettingHandler = handler;
    }

    /**
     * Later calls fall back to the SharedPreferences file, which does not hold values written
     * while the handler was registered.
     */
    public static void unregisterHandler() {
        playerSettingHandler = null;
    }

}
