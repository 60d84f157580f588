package com.obdera.revenue.course.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.obdera.dlbizplayer.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
}
