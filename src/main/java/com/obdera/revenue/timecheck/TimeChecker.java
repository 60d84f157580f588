/*
 * Compares the device clock with a reference timestamp. When they differ by more than five whole
 * minutes, it shows an overlay warning that cannot be cancelled, and its settings button closes
 * the dialog and opens the system date settings.
 */
package com.obdera.revenue.timecheck;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

// 检查系统时间
public class TimeChecker {

    /**
     * @param shouldTime 参照时间戳（毫秒）
     */
    public static void checkTime(Context context, String shouldTime) {
        long now = System.currentTimeMillis();
        long shouldNum;
        // Long.valueOf throws NumberFormatException when shouldTime is null or not a plain decimal
        // number, and nothing here catches it.
        shouldNum = Long.valueOf(shouldTime);
        // 判断时间差，超过5分钟判定时间不正确
        final long divisionDate = 5;
        long single = (1000 * 60);
        // Integer division truncates to whole minutes: a gap of 400000 ms gives 6 and warns, but 5
        // min 59 s gives 5 and does not. abs makes a clock that is ahead count the same as one
        // that is behind.
        long diff = Math.abs(now - shouldNum) / single;
        Log.i("sence", "time=" + diff);
        if (diff > divisionDate) {
            showTimeWarning(context);
        }
    }

    protected static void openDateSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
        context.startActivity(intent);
    }

    private static void showTimeWarning(final Context context) {
        final TimeWarningDialog dialog = new TimeWarningDialog(context);
        // Both window types draw above other apps and need the draw-over-apps permission; on
        // Android O and later, TYPE_APPLICATION_OVERLAY is the type apps must use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();

        dialog.setSettingClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openDateSettings(context);
            }

        });
        // Set after show; the back key and outside taps then do not close the dialog, so only its
        // two buttons do.
        dialog.setCancelable(false);
    }
}
