/*
 * Switches an activity's requested screen orientation to follow the device's physical angle. Once
 * enabled, the platform calls onOrientationChanged with a degree value. setEnableOrientate turns
 * those callbacks on or off. onDestroy disables them and drops the activity, so any later callback
 * returns early. Nothing changes unless the system auto-rotate setting is on.
 */
package com.pritaren.liveplus.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * 视频自动旋转
 */
public class LivePlusOrientationListener extends OrientationEventListener {

    /**
     * Value of the system accelerometer-rotation setting that means auto-rotate is enabled.
     */
    public static final int SYSTEM_STATUE_ON = 1;

    private Activity mActivity;
    private boolean enableOrientate = true;

    public LivePlusOrientationListener(Activity ctx) {
        super(ctx);
        mActivity = ctx;
    }

    // 判断手机是否开启了自动旋转
    private boolean isAutoRotateOn() {
        // The setting is read again on every sensor event, so a user toggling auto-rotate takes
        // effect at once. A missing activity or resolver counts as off, and a missing setting
        // defaults to 0.
        if (mActivity == null) return false;
        ContentResolver contentResolver = mActivity.getContentResolver();
        if (contentResolver == null) return false;
        return (Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == SYSTEM_STATUE_ON);
    }

    public void onDestroy() {
        disable();
        mActivity = null;
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if (mActivity == null) return;

        if (!isAutoRotateOn()) return;
        int mScreenOrientation = mActivity.getRequestedOrientation();
        // Near 0 degrees maps to portrait. A reading of 270 takes the landscape branch and 90
        // takes reverse landscape. Exact edges such as 45 or 135, and -1 when the device lies
        // flat, match no branch and leave the request unchanged.
        if ((rotation >= 0) && (rotation < 45) || rotation > 315) {
            if (mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && rotation != 9) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (rotation > 225 && rotation < 315) {
            if (mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (rotation > 45 && rotation < 135) {
            if (mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else if (rotation > 135 && rotation < 225) {
            if (mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }
    }

    public void setEnableOrientate(boolean enableOrientate) {
        this.enableOrientate = enableOrientate;
        if (enableOrientate) {
            enable();
        } else {
            disable();
        }
    }
}
