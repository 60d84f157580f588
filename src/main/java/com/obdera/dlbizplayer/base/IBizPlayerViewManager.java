package com.obdera.dlbizplayer.base;

/**
 * Lifecycle of the page that hosts a business player view; the player manager follows it
 * (through the page's Lifecycle or by direct calls).
 */
public interface IBizPlayerViewManager {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
