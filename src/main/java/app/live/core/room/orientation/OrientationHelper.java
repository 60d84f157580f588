/*
 * Makes the activity follow the device sensor between landscape and portrait, and reports finished
 * orientation changes to a room listener. start() builds one sensor listener on first use and
 * enables it; stop() only disables it, so a later start() reuses it. The host must pass each new
 * Configuration to applyConfiguration(), which records its orientation and asks for a layout
 * refresh. Without that call, orientation stays portrait and the sensor never requests a return to
 * portrait.
 */
package app.live.core.room.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.View;

import app.live.core.room.RoomStateListener;
import app.vote.VoteResultListener;

/**
 * 直播间随手机方向横竖屏：手机转到横向时切到横屏，转回竖向时切回竖屏；屏幕方向变化后通知直播间刷新布局。
 */
public class OrientationHelper {

    private OrientationEventListener orientationListener;
    private RoomStateListener roomStateListener;
    private VoteResultListener voteListener;
    /**
     * Orientation from the last applyConfiguration call, portrait until then.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    public void setOrientationListener(RoomStateListener listener) {
        roomStateListener = listener;
    }

    /**
     * 答题卡结果的监听（横屏时答题卡随布局调整）
     */
    public void setVoteListener(VoteResultListener listener) {
        voteListener = listener;
    }

    /**
     * 开始跟随手机方向
     */
    public void start(View rootView) {
        final Context context = rootView.getContext();
        // Only an Activity can request an orientation, so any other context leaves the helper
        // idle.
        if (!(context instanceof Activity)) {
            return;
        }
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (degrees == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    Activity activity = (Activity) context;
                    // 61–119 and 241–299 degrees count as sideways, and under 30 or over 330 as
                    // upright. Readings in between fall through, so nothing flips near a boundary.
                    // For example, 90 requests reverse landscape and 270 requests landscape.
                    if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
                        int target = degrees < 180
                                ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        // Also requests again when already landscape but turned to the other side.
                        if (orientation != Configuration.ORIENTATION_LANDSCAPE
                                || activity.getRequestedOrientation() != target) {
                            activity.setRequestedOrientation(target);
                        }
                    } else if (degrees < 30 || degrees > 330) {
                        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
            };
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void stop() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * 屏幕方向已经变化
     */
    public void applyConfiguration(Configuration configuration) {
        orientation = configuration.orientation;
        if (roomStateListener != null) {
            roomStateListener.onRoomLayoutRefresh();
        }
    }
}
