/*
 * Shows the current audio item over the lock screen and lets the user skip or pause without
 * unlocking. onCreate marks the window as visible above the key guard and wires the three buttons.
 * The activity keeps no playback state of its own: onResume and every click read the item and play
 * status back from the DLAudioManager singleton and redraw the title and the play icon.
 */
package com.obdera.dlplayer.base.audio;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.player.PlayerConstant;

/**
 * Lock-screen player AudioPlayerView opens when the screen goes off during audio playback: shown
 * above the key guard, it names the item and offers previous, play/pause and next through
 * DLAudioManager.
 */
public class MusicLockActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private ImageView playView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27 the activity method is used; older versions need the window flag. Either way
        // the window is drawn above the key guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.dlplayer_music_lock_layout);
        titleView = findViewById(R.id.dlplayer_music_lock_title);
        playView = findViewById(R.id.dlplayer_music_lock_play);
        findViewById(R.id.dlplayer_music_lock_pre).setOnClickListener(this);
        findViewById(R.id.dlplayer_music_lock_next).setOnClickListener(this);
        playView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title and icon are re-read on every resume, so changes made to playback while the
        // activity was hidden show up when it comes back.
        updateView();
    }

    private void updateView() {
        PlayerItem item = DLAudioManager.getInstance().getPlayerItem();
        if (item != null) {
            // Falls back to the video name when the play title is empty. With no item, the
            // previous title stays.
            titleView.setText(!TextUtils.isEmpty(item.getPlayTitle()) ? item.getPlayTitle() : item.getVideoName());
        }
        // The button shows the pause icon only while the status is STATE_PLAYING. Any other
        // status, paused or idle, shows the start icon.
        playView.setImageResource(DLAudioManager.getInstance().getPlayStatus() == PlayerConstant.PlayerStatus.STATE_PLAYING
                ? R.drawable.dlplayer_audio_pause_selector : R.drawable.dlplayer_audio_start_selector);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dlplayer_music_lock_play) {
            DLAudioManager.getInstance().clickPlay();
        } else if (id == R.id.dlplayer_music_lock_pre) {
            DLAudioManager.getInstance().playPreMediaFile();
        } else if (id == R.id.dlplayer_music_lock_next) {
            DLAudioManager.getInstance().playNextMediaFile();
        }
        // Redraws from the manager's state right after each command. The command is sent first, so
        // the icon reflects whatever status the manager reports once the call returns.
        updateView();
    }
}
