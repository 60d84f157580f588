/*
 * Single callback, onLockScreen, for reacting when the device screen turns off.
 */
package com.obdera.dlplayer.listener;

/**
 * 手机状态监听
 */
public interface IPhoneStateListener {
    void onLockScreen();//熄屏


}
