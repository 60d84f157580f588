/*
 * Process-wide holder for the single BasePlayerController currently in use: callers set it, read
 * it and clear it on release. A read returns null before any set and after onRelease.
 */
package com.obdera.dlplayer.base;

public class BasePlayerControllerManager {

    /**
     * The JVM creates the instance when this class first loads, which happens on the first
     * getInstance call, with no explicit locking.
     */
    private static final class BasePlayerManagerHolder {
        private static final BasePlayerControllerManager BASE_PLAYER_MANAGER = new BasePlayerControllerManager();
    }

    /*
     * 静态工厂方法
     */
    public static BasePlayerControllerManager getInstance() {
        return BasePlayerManagerHolder.BASE_PLAYER_MANAGER;
    }

    private BasePlayerControllerManager() {
    }

    private BasePlayerController mBasePlayerController = null;

    public BasePlayerController getPlayerController() {
        return mBasePlayerController;
    }

    /**
     * 释放controller
     */
    public void onRelease() {
        // Only this reference is dropped; the controller itself is not released here.
        if (mBasePlayerController != null) {
            mBasePlayerController = null;
        }
    }

    /**
     * 设置controller
     */
    public void setPlayerController(BasePlayerController controller) {
        mBasePlayerController = controller;
    }

}
