/*
 * Gives typed access to the player's saved settings. Each getter/setter pair binds one key from
 * DLPlayerSettingKey to a default value and calls this class's own PlayerSettingHandler overrides,
 * which pass every call on to the DLPlayerKVHelper singleton. Building the singleton runs
 * init(false), which turns DebugWidget's debug flag off, initializes MMKV storage from
 * ConfigManager's application context, and registers this object with PlayerSetting as its
 * handler. The supported-definition methods keep a bit mask of DLVideoDefinitionUtil flags under
 * one int key, and 0 there means no restriction.
 */
package com.obdera.dlbizplayer.util;

import static com.obdera.dlbizplayer.util.DLPlayerSettingKey.*;

import com.obdera.dlbizplayer.base.DebugWidget;
import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.PlayerSettingHandler;

public class DLPlayerSetting extends PlayerSetting implements PlayerSettingHandler {

    private static final class DLPlayerSettingHolder{
        private static final DLPlayerSetting DL_PLAYER_SETTING = new DLPlayerSetting();
    }
    /**
     * Every instance starts with debug off, and its storage is ready before getInstance returns.
     */
    private DLPlayerSetting() {
        init(false);
    }

    public static DLPlayerSetting getInstance(){
        return DLPlayerSettingHolder.DL_PLAYER_SETTING;
    }

    /**
     * Can be called again later, for example init(true). That flips the debug flag, runs the KV
     * initialization again and registers this same instance with PlayerSetting again.
     */
    public void init(boolean isDebug) {
        DebugWidget.isDebug =isDebug;

        // ConfigManager must already hold the application context when the singleton is first
        // built. Otherwise the helper returns without initializing MMKV, and later gets fall back
        // to their defaults.
        DLPlayerKVHelper.getInstance().init(ConfigManager.getApplicationContext());
        PlayerSetting.registerHandler(this);

    }


    /**
     * Returns an empty string when nothing was saved or when the store could not be opened.
     */
    public String getChangePlayUrlAddress() {
       return get(DL_PLAYER_PLAY_URL_TAG, "");
    }

    public void saveChangePlayUrlAddress(String address) {
        try {
            // Any runtime exception from the write is printed and swallowed, so callers never see
            // a failure.
            put(DL_PLAYER_PLAY_URL_TAG, address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOriginalPlayUrlAddress() {
        return get(DL_PLAYER_PLAY_ORIGINAL_URL_TAG, "");
    }

    public void saveOriginalPlayUrlAddress(String address) {
        try {
            put(DL_PLAYER_PLAY_ORIGINAL_URL_TAG, address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getUrlTypeCheck() {
        return get(DL_PLAYER_URL_TYPE_CHECK, false);
    }

    public void setUrlTypeCheck(boolean urlTypeCheck) {
        put(DL_PLAYER_URL_TYPE_CHECK, urlTypeCheck);
    }

    public int getUploadCount() {
        // Defaults to 3 until a value has been saved.
        return get(DL_PLAYER_UPLOAD_COUNT, 3);
    }

    public void setUploadCount(int uploadCount) {
        put(DL_PLAYER_UPLOAD_COUNT, uploadCount);
    }

    public boolean getAudioFloatPermission() {
        // Reads the same key that setAudioPermissionCheck writes, and defaults to true.
        return get(DL_PLAYER_AUDIO_PERMISSION_CHECK, true);
    }

    public void setAudioPermissionCheck(boolean value) {
        put(DL_PLAYER_AUDIO_PERMISSION_CHECK, value);
    }

    public boolean getDebugViewOpen() {
        return get(DL_PLAYER_DEBUG_WIDGET, false);
    }

    /**
     * 播放调试窗口开关
     *
     * @param isOpen true:开 false:关
     */
    public void setDebugViewOpen(boolean isOpen) {
        put(DL_PLAYER_DEBUG_WIDGET, isOpen);
    }

    public boolean getHlsType() {
        // true stands for HLS and false for MP4, following the key's own comment. The default is
        // true.
        return get(DL_PLAYER_URL_TYPE_HLS_CHECK, true);
    }

    public void setHlsType(boolean value) {
        put(DL_PLAYER_URL_TYPE_HLS_CHECK, value);
    }

    /**
     * 获取设置清晰度
     */
    public String getMediaDefinition() {
        // The default "flash_g" is the code that DLVideoDefinitionUtil maps to SUPPORT_HD.
        return get(DL_DEFINITION, "flash_g");
    }

    /**
     * 设置临时播放清晰度
     */
    public void setMediaDefinition(String definition) {
        put(DL_DEFINITION, definition);
    }

    public String getPlayLineList(){
        // The line list is stored as one opaque string, and any parsing is left to the caller.
        return get(DL_PLAYER_PLAY_LINE_LIST_TAG, "");
    }

    public void savePlayLineList(String lineListString){
        put(DL_PLAYER_PLAY_LINE_LIST_TAG, lineListString);
    }

    public boolean isAutoChangePlayer(){
        // Defaults to true, so automatic player switching is on unless it is turned off.
        return get(DL_PLAYER_AUTO_CHANGE, true);
    }

    public void setAutoChangePlayer(boolean change){
        put(DL_PLAYER_AUTO_CHANGE, change);
    }

    public boolean getChangeLineSwitchAudio() {
        return get(DL_CHANGE_LINE_SWITCH_AUDIO, false);
    }

    public void saveChangeLineSwitchAudio(boolean open) {
        try {
            put(DL_CHANGE_LINE_SWITCH_AUDIO, open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean getChangeLineFAudioToVideo() {
        return get(DL_CHANGE_LINE_F_AUDIO_TO_VIDEO, false);
    }

    public void saveChangeLineFAudioToVideo(boolean open) {
        try {
            put(DL_CHANGE_LINE_F_AUDIO_TO_VIDEO, open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置了支持的清晰度，其他的清晰度不显示
     */
    public void setSupportFHD(){
        // ORs the flag into the current mask, so flags add up. Starting from 0, setSupportFHD then
        // setSupportSD stores 1|4 = 5. Repeating a setter leaves the mask unchanged. Single flags
        // can't be removed; only delSupportDefinition clears them, and it clears all of them.
        put(DL_SUPPORT_DEFINITION,isSupportDefinition()| DLVideoDefinitionUtil.SUPPORT_FHD);
    }
    /**
     * 设置了支持的清晰度，其他的清晰度不显示
     */
    public void setSupportHD(){
        put(DL_SUPPORT_DEFINITION,isSupportDefinition()|DLVideoDefinitionUtil.SUPPORT_HD);
    }
    /**
     * 设置了支持的清晰度，其他的清晰度不显示
     */
    public void setSupportSD(){
        put(DL_SUPPORT_DEFINITION,isSupportDefinition()|DLVideoDefinitionUtil.SUPPORT_SD);
    }

    /**
     * 获取已设置支持的清晰度标志位
     * @return 各清晰度标志位的组合，0 表示没有做过设置
     */
    public int isSupportDefinition(){
        // Returns the raw int mask, not a boolean.
        return get(DL_SUPPORT_DEFINITION, 0);
    }

    /**
     * 直接将其修改成默认值 即不清晰度控制
     */
    public void delSupportDefinition(){
        // Writing 0 makes DLVideoDefinitionUtil.isHasSupportDefinition report that no restriction
        // is set.
        put(DL_SUPPORT_DEFINITION,0);
    }


    /**
     * Writes registered through PlayerSetting and calls made inside this class both arrive here
     * and go straight to the KV helper.
     */
    @Override
    public void put(String key, boolean value) {
        DLPlayerKVHelper.getInstance().put(key,value);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return DLPlayerKVHelper.getInstance().get(key,defaultValue);
    }

    @Override
    public void put(String key, int value) {
        DLPlayerKVHelper.getInstance().put(key,value);
    }

    @Override
    public int get(String key, int defaultValue) {
        return DLPlayerKVHelper.getInstance().get(key,defaultValue);
    }

    @Override
    public void put(String key, long value) {
        DLPlayerKVHelper.getInstance().put(key,value);
    }

    @Override
    public long get(String key, long defaultValue) {
        return DLPlayerKVHelper.getInstance().get(key,defaultValue);
    }

    @Override
    public void put(String key, float value) {
        DLPlayerKVHelper.getInstance().put(key,value);
    }

    @Override
    public float get(String key, float defaultValue) {
        return DLPlayerKVHelper.getInstance().get(key,defaultValue);
    }

    @Override
    public void put(String key, double value) {
        DLPlayerKVHelper.getInstance().put(key,value);
    }

    @Override
    public double get(String key, double defaultValue) {
        return DLPlayerKVHelper.getInstance().get(key,defaultValue);
    }

    @Override
    public void put(String key, String value) {
        DLPlayerKVHelper.getInstance().put(key,value);
    }

    @Override
    public String get(String key, String defaultValue) {
        return DLPlayerKVHelper.getInstance().get(key,defaultValue);
    }
}
