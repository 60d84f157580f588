/*
 * Turns accelerometer readings into one of four ActivityInfo screen orientations and calls a
 * listener only when that orientation changes. One manager instance wraps the system
 * SensorManager, and registerSensorListener attaches an inner listener at normal rate. Each
 * reading becomes a 0–359 degree angle. The angle maps to an orientation when it is within 30
 * degrees of a side, and is then compared with curOrientation. unregisterSensorListener detaches
 * the listener, clears its callback and, if a listener existed, drops the singleton so the next
 * getInstance builds a new manager.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.obdera.player.DLCorePlayer;

public class OrientationSensorManager {

    private static final String TAG = "OrientationSensorManager";

    /**
     * Half-width in degrees of each orientation band around 0, 90, 180 and 270.
     */
    private static final int ANGLE_OFFSET = 30; // 控制角度偏差
    private SensorManager mSensorManager; // 设备传感器管理者

    private static OrientationSensorManager instance;
    private OrientationSensorListener sensorListener;
    /**
     * Last orientation sent to the callback, or -1 before the first report. The inner listener
     * shares it.
     */
    private int curOrientation = -1;

    private OrientationSensorManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static OrientationSensorManager getInstance(Context context) {
        if (instance == null)
            instance = new OrientationSensorManager(context.getApplicationContext());
        return instance;
    }

    /**
     * 注册重力感应器监听
     */
    public void registerSensorListener(OnSensorListener callback) {
        DLCorePlayer.i(TAG, "registerSensorListener");
        // 获得重力传感器
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener is built only once, so a later call while it exists keeps the first
        // callback.
        if (sensorListener == null)
            sensorListener = new OrientationSensorListener(callback);

        // 注册listener，第三个参数是检测的精确度
        mSensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 反注册重力感应器监听
     */
    public void unregisterSensorListener() {
        DLCorePlayer.i(TAG, "unregisterSensorListener");
        if (mSensorManager != null && sensorListener != null) {
            mSensorManager.unregisterListener(sensorListener);
            sensorListener.release();
            instance = null;
        }
        // Resetting this means the first valid reading after registering again is reported.
        curOrientation = -1;
    }

    /**
     * 重力感应器监听器
     */
    private class OrientationSensorListener implements SensorEventListener {

        // 一次返回的值是一个数组，参数意义如下：
        // x ：Acceleration minus Gx on the x-axis
        // y : Acceleration minus Gy on the y-axis
        // z : Acceleration minus Gz on the z-axis
        private static final int DATA_X = 0;
        private static final int DATA_Y = 1;
        private static final int DATA_Z = 2;
        private static final int ORIENTATION_UNKNOWN = -1;

        private OnSensorListener callback;

        private OrientationSensorListener(OnSensorListener callback) {
            this.callback = callback;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[DATA_X];
            float y = -values[DATA_Y];
            float z = -values[DATA_Z];
            int orientation = ORIENTATION_UNKNOWN;
            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                // Example: raw values (9.8, 0, 0) give x = -9.8 and an angle of 180. The
                // orientation is 90 - 180 = -90, normalized to 270, which maps to
                // SCREEN_ORIENTATION_LANDSCAPE.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation < 0) {
                    orientation += 360;
                }
                while (orientation >= 360) {
                    orientation -= 360;
                }
            }

            // An angle of exactly 0 is skipped along with the unknown case. Only a new, valid
            // orientation reaches onSensor.
            if (callback != null && orientation > 0) {
                int newOrientation = getOrientation(orientation);
                if (curOrientation != newOrientation && newOrientation >= 0) {
                    if (curOrientation < 0)
                        curOrientation = newOrientation;
                    else
                        curOrientation = newOrientation;
                    callback.onSensor(curOrientation);
                }

            }
        }

        private int getOrientation(int orientation) {
            int curOrientation = -1;
            // Bounds are exclusive: 61–119 is reverse landscape, 151–209 reverse portrait, 241–299
            // landscape, and 331–359 or 1–29 portrait. Angles in between, such as 45, return -1
            // and leave the current orientation unchanged.
            if (orientation > (90 - ANGLE_OFFSET) && orientation < (90 + ANGLE_OFFSET)) {
                curOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation > (180 - ANGLE_OFFSET) && orientation < (180 + ANGLE_OFFSET)) {
                curOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else if (orientation > (270 - ANGLE_OFFSET) && orientation < (270 + ANGLE_OFFSET)) {
                curOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if ((orientation > (360 - ANGLE_OFFSET) && orientation < 360) ||
                    (orientation > 0 && orientation < (0 + ANGLE_OFFSET))) {
                curOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            return curOrientation;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        private void release() {
            // Dropping the callback stops reports from any reading delivered after unregistering.
            if (callback != null) {
                callback = null;
            }
        }
    }


    /**
     * 设备方向监听接口
     */
    public interface OnSensorListener {

        void onSensor(int orientation);
    }

}
