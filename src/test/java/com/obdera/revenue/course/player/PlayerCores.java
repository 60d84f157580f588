package com.obdera.revenue.course.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.obdera.dlbizplayer.R;
import com.obdera.revenue.phone.HomeSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The player cores chosen as a user does it: on the player settings screen, the app's own player
 * switched on and IJK picked for video and audio. (The default Exo core does not advance under
 * this host; the app's IJK core is the stand-in that plays the media it is given.)
 */
public final class PlayerCores {

    private PlayerCores() {
    }

    public static void chooseIjk() {
        ActivityController<PlayerSettingActivity> settings = Robolectric.buildActivity(PlayerSettingActivity.class).setup();
        PlayerSettingActivity screen = settings.get();
        CheckBox ownPlayer = screen.findViewById(R.id.use_soft_player);
        if (!ownPlayer.isChecked()) {
            ownPlayer.performClick();
        }
        screen.findViewById(R.id.rb_video_ijk).performClick();
        screen.findViewById(R.id.rb_audio_ijk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.pause().stop().destroy();
    }

    /** The user logged in on a Wi-Fi device (off Wi-Fi the player first asks whether to use mobile data), IJK chosen. */
    public static void loggedInOnWifi() {
        HomeSession.loggedIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        chooseIjk();
    }
}
