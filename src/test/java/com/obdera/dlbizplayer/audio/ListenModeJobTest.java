/*
 * Runs listen mode in Robolectric with the audio service created and bound by hand: the shadow
 * application is given the binder DLAudioService returns, so DLAudioManager.bindService connects
 * without a real system. The main test stores one chapter and one video, builds player items from
 * the database rows, and hands them to DLAudioManager. It then follows playback, the notification,
 * the float window, the lock screen and the notification's action, and finishes by removing the
 * float view, unbinding and destroying the service. Two shorter tests check the foreground
 * notification's channel and the listen guide popup.
 */
package com.obdera.dlbizplayer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdera.dlplayer.AsyncCallStateTelephony;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlbizplayer.R;
import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.dlplayer.base.audio.MusicLockActivity;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;
import com.obdera.revenue.hlsplayer.model.db.VideoService;
import com.obdera.revenue.newplayer.PlayerItemFactory;
import com.obdera.revenue.course.player.PlayerCores;
import com.obdera.revenue.phone.entity.PageExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;

/**
 * Listen mode: the course's audio goes to the background audio service (DLAudioService) the
 * way DLAudioManager binds it; the service plays the item's audio from the stand-in video host,
 * posts its notification, shows the float window and opens the lock-screen player when the
 * screen goes off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AsyncCallStateTelephony.class)
public class ListenModeJobTest {

    @Test
    public void courseAudioPlaysInTheAudioServiceWithNotificationFloatWindowAndLockScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PlayerCores.loggedInOnWifi();

        // The controller is kept so the host can be paused later to trigger the float window.
        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = hostController.get();
        BizAudioPlayerView audioView = new BizAudioPlayerView(host);
        host.setContentView(audioView);
        // The listen page lets the audio go on in a float window when it is left.
        audioView.setAllowFloatView(true);
        // Registered as a lifecycle observer so the host's pause reaches the view. The
        // float-window check below depends on that.
        host.getLifecycle().addObserver(audioView);

        // The same intent goes to startCommand and to onBind, so both paths see IS_USE_BUSINESS.
        Intent serviceIntent = new Intent(application, DLAudioService.class).putExtra("IS_USE_BUSINESS", true);
        // Start id 1 here; the later command from the notification action is delivered with start
        // id 2.
        ServiceController<DLAudioService> service = Robolectric.buildService(DLAudioService.class, serviceIntent)
                .create().startCommand(0, 1);
        // Registering the service's own binder for this component is what lets bindService hand
        // that binder to the connection below.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, DLAudioService.class),
                service.get().onBind(serviceIntent));
        // A one-element array, so the anonymous connection can set a flag the test reads.
        final boolean[] connected = {false};
        assertTrue(DLAudioManager.getInstance().bindService(host, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                connected[0] = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, DLAudioService.class));
        // Robolectric delivers onServiceConnected through the main looper, so the looper must be
        // idled before connected is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);

        // The course's first chapter as the player's catalog sync stores it (acc_course.db).
        VideoPart part = new VideoPart();
        part.setCwID("cw2101a");
        part.setPartID("910001");
        part.setPartName("第一章 总论");
        // The part is stored under "0" and read back by selectPart. The player items are built
        // from the rows read back, not from these objects.
        VideoService.insertVideoPart(part, "0");
        Video video = new Video();
        video.setCwID("cw2101a");
        video.setChapterID("910001");
        video.setVideoID("v10001");
        video.setVideoName("1.1 会计基本假设");
        VideoService.insertVideo(video);
        List<VideoPart> parts = VideoService.selectPart("cw2101a", "81001", true, 1);
        List<PlayerItem> items = PlayerItemFactory.buildPlayerItems(false, "", "81001", "cw2101a", "6101",
                PageExtra.getUid(), "swwx1", "2101", "中级会计实务 基础精讲班", parts);
        // Index 0 makes the first item the current one.
        DLAudioManager.getInstance().setPlayerItems(items, 0);

        // Polls for at most 300 rounds, each advancing looper time by 50 ms and sleeping 20 ms of
        // real time for other threads. If status 2 never arrives, the assert after the loop fails.
        for (int i = 0; i < 300 && DLAudioManager.getInstance().getPlayStatus() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(2, DLAudioManager.getInstance().getPlayStatus());
        // Ten seconds of looper time must move the position to at least 9000 ms. The duration is
        // 600000 ms, which is ten minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int position = DLAudioManager.getInstance().getPosition();
        assertTrue(position >= 9000);
        assertEquals(600_000, DLAudioManager.getInstance().getDuration());

        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked, and its title must be the item's video
        // name.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("1.1 会计基本假设", shadowOf(shown).getContentTitle().toString());

        // Leaving the listen page (overlays allowed) puts the float window up.
        ShadowSettings.setCanDrawOverlays(true);
        hostController.pause();
        WindowManager windows = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        View floatPlay = null;
        // The float view is added through the WindowManager, so the shadow's list of root views is
        // searched for one holding the float play button.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (root.findViewById(R.id.dlplayer_audio_float_play) != null) {
                floatPlay = root.findViewById(R.id.dlplayer_audio_float_play);
            }
        }
        assertNotNull(floatPlay);

        // Screen off while playing: the lock-screen player opens and names the item.
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the screen-off broadcast, and the lock activity start it causes is then
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(application).getNextStartedActivity();
        assertEquals(MusicLockActivity.class.getName(), lock.getComponent().getClassName());
        MusicLockActivity lockScreen = Robolectric.buildActivity(MusicLockActivity.class, lock).setup().get();
        assertEquals("1.1 会计基本假设",
                ((TextView) lockScreen.findViewById(R.id.dlplayer_music_lock_title)).getText().toString());
        // Pressing the lock screen's play button while playing changes the status from 2 to 3.
        lockScreen.findViewById(R.id.dlplayer_music_lock_play).performClick();
        assertEquals(3, DLAudioManager.getInstance().getPlayStatus());

        // The notification's play button goes through the status-bar receiver to the service.
        shadowOf(application).clearStartedServices();
        // Started services were cleared just before, so the next started service is the one this
        // action (actions[1]) caused after the idle.
        shadowOf(notifications).getAllNotifications().get(0).actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = shadowOf(application).getNextStartedService();
        assertEquals("CMD_START_PAUSE", command.getStringExtra(BaseAudioService.KEY_AUDIO_CMD));
        // Robolectric does not run started-service intents itself, so the command is fed to the
        // same service instance. It toggles the status back to 2.
        service.withIntent(command).startCommand(0, 2);
        assertEquals(2, DLAudioManager.getInstance().getPlayStatus());

        // Listening ends as the app ends it, so no later test finds the service bound or the
        // float window up.
        DLAudioManager.getInstance().removeFloatView();
        DLAudioManager.getInstance().unBindService(host);
        service.destroy();
    }

    /** The audio service starts: it enters the foreground with a notification on a channel the app created. */
    @Test
    public void theAudioServiceGoesToTheForegroundOnTheAudioChannel() {
        Application application = RuntimeEnvironment.getApplication();
        // create alone, with no startCommand, must already have put the service in the foreground.
        ServiceController<DLAudioService> service = Robolectric.buildService(DLAudioService.class).create();

        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(foreground);
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's channel id must name a channel already registered with
        // NotificationManager, or getNotificationChannel returns null.
        assertNotNull(notifications.getNotificationChannel(foreground.getChannelId()));
        service.destroy();
    }

    /** The video player's guide was seen and closed: the listen page still shows its own guide the first time. */
    @Test
    public void theListenGuideStillShowsAfterTheVideoGuideWasClosed() {
        // The audio guide flag is set to show and the video guide flag to not show, so the listen
        // page has to decide from its own flag.
        PlayerSetting.getInstance().saveAudioShowGuide(true);
        PlayerSetting.getInstance().saveVideoShowGuide(false);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BizAudioPlayerView audioView = new BizAudioPlayerView(host);
        host.setContentView(audioView);
        // Focus is given by hand because the popup is checked right after this callback. Idling
        // then runs whatever it posted.
        audioView.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        // The popup must hold the audio guide's content view, so any other popup shown last fails
        // here.
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        assertNotNull(guide.getContentView().findViewById(R.id.dlplayer_audio_guide_content));
    }
}
