/*
 * Stores typed player settings in a multi-process MMKV store named "playerSetting" and is reached
 * through a single lazily created instance. init must run first so MMKV has a root directory under
 * the app's files dir. After that, every put/get opens the store again through getKV. If opening
 * throws, writes are dropped without notice and reads return the caller's default. Doubles use
 * encode/decodeDouble, while the other types use MMKV's put/get style methods.
 */
package com.obdera.dlbizplayer.util;

import android.content.Context;

import app.log.Logger2;

import com.obdera.dlplayer.PlayerSettingHandler;
import com.tencent.mmkv.MMKV;

/**
 * desc :  K-V配置存储类
 */
public class DLPlayerKVHelper implements PlayerSettingHandler {
    private static final String TAG = "DLPlayerKVHelper";
    /**
     * Used both as the MMKV instance ID and as the last segment of the root directory that init
     * builds.
     */
    private static final String MMAP_ID_PLAYER_SETTING = "playerSetting";

    /**
     * Holder idiom: the JVM builds the instance on the first getInstance call, and class
     * initialization guarantees one instance without locking.
     */
    private static final class PlayerSettingHolder{
        private static final DLPlayerKVHelper PLAYER_SETTING_HELPER = new DLPlayerKVHelper();
    }
    private DLPlayerKVHelper() {
    }

    public static DLPlayerKVHelper getInstance(){
        return PlayerSettingHolder.PLAYER_SETTING_HELPER;
    }

    /**
     * Looks up the store by ID on every call. Any exception, such as one from opening before MMKV
     * was initialized, is logged and becomes null, so callers fall back instead of crashing.
     */
    private MMKV getKV(){
        MMKV mmkv;
        try{
            mmkv =MMKV.mmkvWithID(MMAP_ID_PLAYER_SETTING,MMKV.MULTI_PROCESS_MODE);
        }catch (Exception e){
            e.printStackTrace();
            mmkv=null;
            Logger2.printDebug(TAG,"getKV: "+e.toString());
        }
        return mmkv;
    }

    @Override
    public void put(String key, boolean value) {
        // getKV runs twice here: once for the null check and once for the write itself.
        if (getKV()==null){
            return;
        }
        getKV().putBoolean(key,value);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        if (getKV()==null){
            return defaultValue;
        }
        return getKV().getBoolean(key,defaultValue);
    }

    public void init(Context context){
        // A null context skips initialization and reports nothing.
        if(context==null){
            return;
        }
        // The root becomes "<filesDir>/playerSetting", so the store's files sit in a directory
        // with the same name as the store ID.
        String rootPath = context.getFilesDir().getAbsolutePath() + "/" + MMAP_ID_PLAYER_SETTING;
        MMKV.initialize(rootPath);
        // initialize is called a second time with the same root, and this second call's return
        // value is the one written to the debug log.
        String initialize = MMKV.initialize(rootPath);
        Logger2.printDebug(TAG,"init: "+initialize);
    }

    @Override
    public void put(String key, int value) {
        if (getKV()==null){
            return;
        }
        getKV().putInt(key,value);
    }

    @Override
    public int get(String key, int defaultValue) {
        if (getKV()==null){
            return defaultValue;
        }
        return getKV().getInt(key,defaultValue);
    }

    @Override
    public void put(String key, long value) {
        if (getKV()==null){
            return;
        }
        getKV().putLong(key,value);
    }

    @Override
    public long get(String key, long defaultValue) {
        if (getKV()==null){
            return defaultValue;
        }
        return getKV().getLong(key,defaultValue);
    }

    @Override
    public void put(String key, float value) {
        if (getKV()==null){
            return;
        }
        getKV().putFloat(key,value);
    }

    @Override
    public float get(String key, float defaultValue) {
        if (getKV()==null){
            return defaultValue;
        }
        return getKV().getFloat(key,defaultValue);
    }

    @Override
    public void put(String key, double value) {
        if (getKV()==null){
            return;
        }
        // Doubles go through the generic encode/decodeDouble pair rather than a putDouble-style
        // method.
        getKV().encode(key,value);
    }

    @Override
    public double get(String key, double defaultValue) {
        if (getKV()==null){
            return defaultValue;
        }
        return getKV().decodeDouble(key,defaultValue);
    }

    @Override
    public void put(String key, String value) {
        if (getKV()==null){
            return;
        }
        getKV().putString(key,value);
    }

    @Override
    public String get(String key, String defaultValue) {
        if (getKV()==null){
            return defaultValue;
        }
        return getKV().getString(key,defaultValue);
    }
}
