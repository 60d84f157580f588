/*
 * Turns battery broadcasts into a single status code for the current player controller. On each
 * broadcast it fetches the active controller from BasePlayerControllerManager and acts only if it
 * is a BaseVideoPlayerViewController. Charging and full both send 80; otherwise the charge
 * percentage picks one of six codes.
 */
package com.obdera.dlplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.BasePlayerControllerManager;
import com.obdera.dlplayer.base.BaseVideoPlayerViewController;

/**
 * Description :电量监听广播
 */

public class BatterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果是充电的话
        int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Controllers of other types get no code at all.
        BasePlayerController playerViewController = BasePlayerControllerManager.getInstance().getPlayerController();
        if (playerViewController instanceof BaseVideoPlayerViewController) {
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                ((BaseVideoPlayerViewController) playerViewController).onBatterStateChanged(80);
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                ((BaseVideoPlayerViewController) playerViewController).onBatterStateChanged(80);
            } else {
                // "status", "level" and "scale" are BatteryManager's EXTRA_STATUS, EXTRA_LEVEL and
                // EXTRA_SCALE keys.
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 0);
                // The percentage is truncated toward zero. Level 45 of scale 100 gives 45, which
                // falls in the band above 40 up to 60 and sends 85; level 5 sends 82. A result
                // above 100 matches no band, so nothing is sent.
                int batterPower = (int) (((float) level / scale) * 100);
                if (batterPower <= 10) {
                    ((BaseVideoPlayerViewController) playerViewController).onBatterStateChanged(82);
                } else if (batterPower <= 20) {
                    ((BaseVideoPlayerViewController) playerViewController).onBatterStateChanged(83);
                } else if (batterPower <= 40) {
                    ((BaseVideoPlayerViewController) playerViewController).onBatterStateChanged(84);
                } else if (batterPower <= 60) {
                    ((BaseVideoPlayerViewController) playerViewController).onBatterStateChanged(85);
                } else if (batterPower <= 80) {
                    ((BaseVideoPlayerViewController) playerViewController).onBatterStateChanged(86);
                } else if (batterPower <= 100) {
                    ((BaseVideoPlayerViewController) playerViewController).onBatterStateChanged(87);
                }
            }
        }
    }
}
