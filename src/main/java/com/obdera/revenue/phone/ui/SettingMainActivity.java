/*
 * Hosts the settings screen: it sets the title, places a SettingFragment and records the times of
 * taps on the title text. The Back key closes the activity directly.
 */
package com.obdera.revenue.phone.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.obdera.revenue.phone.ui.fragment.SettingFragment;

public class SettingMainActivity extends BaseTitleActivity {
    /**
     * Rolling window of the six latest title-tap times in uptime milliseconds, oldest at index 0.
     * Slots stay zero until six taps have happened.
     */
    long[] clickTimestamps = new long[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        replace(new SettingFragment());
        getTitleText().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        getTitleText().setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Shifts every entry one slot left, dropping the oldest, before the newest time
                // goes into the last slot. For example [0,0,0,0,5,9] followed by a tap at 12
                // becomes [0,0,0,5,9,12].
                System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
                clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity here and returns false instead of passing the key to the
            // superclass.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
