/*
 * Stateless static helpers shared by the player views and controllers. Unit conversion and
 * formatting are pure functions. The screen helpers first resolve an Activity from any context
 * through scanForActivity and return quietly when there is none. Network lookups and file writes
 * either run on the calling thread or are pushed to RxJava's io scheduler by switchThread. The
 * process checks compare this process's pid against ActivityManager's list.
 */
package com.obdera.dlplayer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlplayer.listener.IPlayerController;
import com.obdera.dlplayer.listener.IPlayerSwitchThreadListener;
import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.List;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

/**
 * Helpers of the player views: sizes, time text, activity lookup, window and screen flags,
 * network state, and the player core names.
 */
public class PlayerUtil {
    private static final String TAG = "PlayerUtil";

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 2.75 is 41.25,
        // which gives 41.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negative values count as 0.
     */
    public static String stringForTime(int timeMs) {
        // Negative input is clamped to 0 first. For example, 3725000 ms is 3725 s, which gives
        // "1:02:05", and 65000 ms gives "01:05".
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The activity a view's context belongs to, unwrapping context wrappers; null if none.
     */
    public static Activity getActivity(Context context) {
        return scanForActivity(context);
    }

    public static Activity scanForActivity(Context context) {
        // Walks down the chain of ContextWrapper base contexts until an Activity appears. A plain
        // Context that is not a wrapper, or a null base, ends the walk with null.
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (current instanceof ContextWrapper) {
                Context base = ((ContextWrapper) current).getBaseContext();
                // A wrapper whose base is itself would loop forever, so the walk stops there.
                if (base == current) {
                    break;
                }
                current = base;
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * Shows or hides the navigation bar (hidden bars come back on a swipe).
     */
    public static void setNavigationBarShow(Context context, boolean show) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Read-modify-write, so other system UI flags already set on the decor view are kept.
        int flags = decorView.getSystemUiVisibility();
        if (show) {
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // IMMERSIVE_STICKY lets a swipe bring the bar back briefly before it hides again.
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void keepScreenOnOrOff(Context context, boolean keepOn) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        if (keepOn) {
            // The flag lives on the activity's window, so it stops applying once that window is
            // gone. With no Activity, nothing changes.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * In a split screen the bars stay visible.
     */
    public static void multiWindow(Context context) {
        setNavigationBarShow(context, true);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isAutoRotateOn(Context context) {
        // A missing setting reads as 0, that is, auto-rotate off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only for an active, connected Wi-Fi network. Mobile data or no network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Bytes this app has received so far, in KB.
     */
    public static int getUidRxBytes(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        // UNSUPPORTED devices report 0. The byte total is divided by 1024 before the int cast.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : (int) (bytes / 1024);
    }

    /**
     * A speed in KB/s as text: "512KB/s", or "1.5MB/s" from 1024 on.
     */
    public static String convertNetSpeed(int speedKb) {
        if (speedKb >= 1024) {
            // 1536 becomes "1.5MB/s" and 1023 stays "1023KB/s". Negative speeds print as "0KB/s".
            return String.format(Locale.US, "%.1fMB/s", speedKb / 1024f);
        }
        return Math.max(0, speedKb) + "KB/s";
    }

    public static boolean isFloatIdentical(float a, float b) {
        // Treats floats within 1e-6 as equal.
        return Math.abs(a - b) < 1e-6f;
    }

    /**
     * a / b rounded half up to the given number of decimals.
     */
    public static double calFloat(int scale, int a, int b) {
        if (b == 0) {
            return 0;
        }
        // With scale 2, 1 / 3 gives 0.33 and 2 / 3 gives 0.67. A zero divisor gives 0 instead of
        // throwing.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * True for the system player cores (1 audio, 11 video).
     */
    public static boolean isSystemPlayer(int playerType) {
        return playerType == PlayerConstant.PlayerType.AudioPlayer.PLAYER_SYSTEM_AUDIO || playerType == PlayerConstant.PlayerType.VideoPlayer.PLAYER_SYSTEM_VIDEO;
    }

    /**
     * Name of a player core type for the behaviour log.
     */
    public static String getUserPlayerType(int playerType) {
        // Each label covers a pair of type numbers that differ by 10, as 1 and 11 do for the
        // system player. Any other number gets the unknown label with the number appended.
        switch (playerType) {
            case 1:
            case 11:
                return "系统播放器";
            case 2:
            case 12:
                return "Vitamio播放器";
            case 3:
            case 13:
                return "IJK播放器";
            case 4:
            case 14:
                return "EXO播放器";
            default:
                return "未知播放器:" + playerType;
        }
    }

    public static void fastForward(IPlayerController controller, int millis) {
        if (controller == null) {
            return;
        }
        int duration = controller.getDuration();
        int target = controller.getPosition() + millis;
        // The target is capped at the duration when the duration is known. With a duration of 0 or
        // less, the seek is not capped.
        controller.seekTo(duration > 0 ? Math.min(target, duration) : target);
    }

    public static void goBack(IPlayerController controller, int millis) {
        if (controller == null) {
            return;
        }
        // Seeking back never goes below 0.
        controller.seekTo(Math.max(0, controller.getPosition() - millis));
    }

    /**
     * Runs a task off the main thread (network and disk work); called from a worker it runs at
     * once.
     */
    public static void switchThread(final IPlayerSwitchThreadListener listener) {
        if (listener == null) {
            return;
        }
        // On the main thread the task is handed to RxJava's io scheduler and this call returns at
        // once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    listener.doTask();
                }
            });
        } else {
            // On any other thread the task runs synchronously, so the caller waits for it.
            listener.doTask();
        }
    }

    /**
     * The IP address a host name resolves to, or "" when it cannot be resolved. Blocks: call it
     * off the main thread.
     */
    public static String parseHostGetIPAddress(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        try {
            // DNS resolution blocks, and any failure, such as an unknown host, is logged and
            // turned into "".
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            DLCorePlayer.w(TAG, "parseHostGetIPAddress " + host + ": " + e);
            return "";
        }
    }

    /**
     * Logs which server address an online play URL resolves to (for the play log).
     */
    public static void getUserIp(Context context, String playUrl, boolean isLocal) {
        // Local files have no server to resolve, so nothing is logged. The context is not used.
        if (isLocal) {
            return;
        }
        getUserCommonIp(playUrl);
    }

    public static void getUserCommonIp(final String playUrl) {
        // URLs without a host part, such as file paths, stop here.
        final String host = TextUtils.isEmpty(playUrl) ? null : Uri.parse(playUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // The lookup goes through switchThread because parseHostGetIPAddress blocks.
        switchThread(new IPlayerSwitchThreadListener() {
            @Override
            public void doTask() {
                DLCorePlayer.i(TAG, "play host " + host + " -> " + parseHostGetIPAddress(host));
            }
        });
    }

    /**
     * Saves a captured frame as PNG in the app's pictures folder and returns its path, or "" if it
     * could not be written.
     */
    public static String takeScreenShot(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // Prefers the app's external pictures folder and falls back to a "pictures" folder in
        // internal storage when external storage is unavailable.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The millisecond timestamp in the name keeps successive screenshots from overwriting each
        // other.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            DLCorePlayer.w(TAG, "takeScreenShot: " + e);
            return "";
        } finally {
            // The stream is closed on every path, including after a failed write, and close errors
            // are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * True when this code runs in the app's main process (not a ":xxx" process).
     */
    public static boolean isMainProcess() {
        Context context = ConfigManager.getApplicationContext();
        if (context == null) {
            // Without an application context the process cannot be checked, so it is assumed to be
            // the main one.
            return true;
        }
        // The main process is named after the package. Secondary processes carry a ":suffix".
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        }
        // If this pid is not listed, the package name is returned, which makes isMainProcess
        // report true.
        return context.getPackageName();
    }

    /**
     * True when the app's process is in the foreground.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND counts. Visible or service importance, or a pid
                // missing from the list, gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
