package com.obdera.revenue.newplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlbizplayer.entity.SrtBean;
import com.obdera.dlbizplayer.util.SrtParser;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlbizplayer.video.BizVideoSettingPop;
import com.obdera.dlplayer.AsyncCallStateTelephony;
import com.obdera.dlplayer.util.HandleTouchEvent;
import com.obdera.dlplayer.util.NetWorkUtils;
import com.obdera.revenue.R;
import com.obdera.revenue.course.player.PlayerCores;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.student.activity.StudentCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Course video playback: from the course home's "my courses" tab the courseware opens in the
 * course player, whose chapter list comes from the stand-in back end; the first video plays from
 * the stand-in video host to a position; the player is closed and the courseware opened again
 * resumes there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AsyncCallStateTelephony.class)
public class CoursePlaybackJobTest {

    @Test
    public void chaptersListedVideoPlayedClosedAndReopenedAtThatPosition() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PlayerCores.loggedInOnWifi();

        Intent home = new Intent(application, StudentCourseActivity.class)
                .putExtra("courseID", "2101").putExtra("classTitle", "中级会计实务");
        ActivityController<StudentCourseActivity> course = Robolectric.buildActivity(StudentCourseActivity.class, home).setup();
        RecyclerView cwares = null;
        for (int i = 0; i < 200 && (cwares == null || cwares.getAdapter() == null || cwares.getAdapter().getItemCount() == 0); i++) {
            settle(50);
            cwares = course.get().findViewById(R.id.rv_cware);
        }
        assertNotNull(cwares);
        cwares.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        cwares.layout(0, 0, 720, 1200);
        View row = cwares.getChildAt(0);
        assertEquals("中级会计实务 基础精讲班", ((TextView) row.findViewById(R.id.cd_course_item_title)).getText().toString());
        row.findViewById(R.id.layout_cwareitem).performClick();
        Intent open = shadowOf(application).getNextStartedActivity();
        assertEquals(CourseWareActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<CourseWareActivity> player = Robolectric.buildActivity(CourseWareActivity.class, open).setup();
        BizVideoPlayerView video = player.get().findViewById(R.id.playerView);
        for (int i = 0; i < 300 && video.getPlayStatus() != 2; i++) {
            settle(50);
        }
        assertEquals(2, video.getPlayStatus());
        assertEquals(600_000, video.getDuration());
        // The stand-in's play URL for this student's video.
        assertTrue(video.getPlayerItem().getPlayUrl().startsWith("http://mobile.video.example/hls/81001/v10001/video.m3u8?uid=100234&sign="));

        // The chapter tab lists the courseware's chapters and videos from the back end.
        RecyclerView chapters = player.get().findViewById(R.id.list_chapter);
        assertNotNull(chapters);
        String listed = HomeSession.texts(chapters);
        assertTrue(listed.contains("第一章 总论"));
        assertTrue(listed.contains("1.1 会计基本假设"));

        // Played to about half a minute, then the player is closed.
        settle(30_000);
        int position = video.getPosition();
        assertTrue(position >= 30_000);
        player.pause().stop().destroy();
        settle(2_000);

        // Opened again from the course list: the same video resumes where it was left (the record
        // keeps whole seconds and is written on the player's one-second tick).
        row.findViewById(R.id.layout_cwareitem).performClick();
        Intent again = shadowOf(application).getNextStartedActivity();
        assertEquals("v10001", again.getStringExtra("videoID"));
        int kept = again.getIntExtra("nextbegintime", -1);
        assertTrue(kept == position / 1000 || kept == position / 1000 - 1);
        ActivityController<CourseWareActivity> reopened = Robolectric.buildActivity(CourseWareActivity.class, again).setup();
        BizVideoPlayerView resumed = reopened.get().findViewById(R.id.playerView);
        for (int i = 0; i < 300 && resumed.getPlayStatus() != 2; i++) {
            settle(50);
        }
        assertEquals(2, resumed.getPlayStatus());
        assertTrue(resumed.getPosition() >= kept * 1000);

        // The player's own top row takes taps through the window (no action bar lies over it): in
        // full screen "more" opens the settings panel with every option's label whole, back leaves
        // full screen, and in portrait back closes the player.
        CourseWareActivity screen = reopened.get();
        View window = screen.getWindow().getDecorView();
        resumed.findViewById(R.id.dlplayer_video_screen_switch).performClick();
        rotate(screen, "w640dp-h360dp-land-xhdpi");
        tap(window, resumed, R.id.dlplayer_video_top_more);
        PopupWindow panel = shadowOf(application).getLatestPopupWindow();
        assertTrue(panel instanceof BizVideoSettingPop && panel.isShowing());
        for (String label : new String[]{"0.8X", "1.0X", "1.2X", "1.5X", "1.8X", "2.0X", "不开启", "播完当前", "播完两集",
                "30分钟", "60分钟", "90分钟", "默认", "16:9", "4:3", "铺满", "原始", "系统播放器", "软件播放器", "小", "标准", "大",
                "日间", "夜间"}) {
            TextView option = (TextView) HomeSession.findText(panel.getContentView(), label);
            int[] at = new int[2];
            option.getLocationInWindow(at);
            assertTrue(label, option.getLayout().getHeight() <= option.getHeight() - option.getCompoundPaddingTop() - option.getCompoundPaddingBottom());
            assertTrue(label, option.getLayout().getLineWidth(0) <= option.getWidth() - option.getCompoundPaddingLeft() - option.getCompoundPaddingRight());
            assertTrue(label, at[0] >= 0 && at[0] + option.getWidth() <= panel.getWidth());
        }
        panel.dismiss();
        tap(window, resumed, R.id.dlplayer_video_top_back);
        assertFalse(resumed.isModeFullWindow());
        rotate(screen, "w360dp-h640dp-xhdpi");
        tap(window, resumed, R.id.dlplayer_video_top_back);
        assertTrue(screen.isFinishing());
        reopened.pause().stop().destroy();
    }

    @Test
    public void aFullScreenErrorWithoutALineBreakIsShown() {
        HomeSession.prepare(RuntimeEnvironment.getApplication());
        BizVideoPlayerView video = new BizVideoPlayerView(RuntimeEnvironment.getApplication());
        video.setStateAndMode(-1, 11);
        video.setErrorMsg("视频加载失败");
        assertEquals("视频加载失败", ((TextView) video.findViewById(R.id.dlplayer_video_error_msg)).getText().toString());
    }

    @Test
    public void anEndedSubtitleLeavesTheScreenBeforeTheNextBegins() throws Exception {
        File srt = File.createTempFile("cues", ".srt");
        Files.write(srt.toPath(), ("1\n00:00:01,000 --> 00:00:02,000\n第一句\n\n"
                + "2\n00:00:04,000 --> 00:00:05,000\n第二句\n").getBytes(StandardCharsets.UTF_8));
        ArrayList<SrtBean> cues = SrtParser.parseSrt(srt.getPath());
        TextView line = new TextView(RuntimeEnvironment.getApplication());
        SrtParser.showSRT(cues, 1_500, line);
        assertEquals("第一句", line.getText().toString());
        SrtParser.showSRT(cues, 3_000, line);
        assertEquals("", line.getText().toString());
    }

    /**
     * On Wi-Fi with mobile data also up (the system lists the mobile network first), the player's
     * network receiver is not told that Wi-Fi went off, so playback is not stopped.
     */
    @Test
    public void wifiWithMobileDataAlsoUpIsNotTakenForMobileOnly() {
        PlayerCores.loggedInOnWifi();
        assertFalse(NetWorkUtils.isNetWorkChange(RuntimeEnvironment.getApplication()));
    }

    /** A finger held still on the picture and lifted ends as a long press only, not also as a tap. */
    @Test
    public void aLongPressOnThePictureIsNotAlsoATap() throws InterruptedException {
        List<Integer> ended = new ArrayList<>();
        HandleTouchEvent touches = new HandleTouchEvent(new HandleTouchEvent.GestureEvent() {
            @Override
            public void onGestureBegin(int type) {
            }

            @Override
            public void onGestureChange(int type, float level) {
            }

            @Override
            public void onGestureEnd(int type, float level) {
                ended.add(type);
            }
        });
        View picture = new View(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(picture);
        settle(100);
        long now = SystemClock.uptimeMillis();
        float x = picture.getWidth() / 2f;
        float y = picture.getHeight() / 2f;
        touches.handleEvent(picture, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(500);
        touches.handleEvent(picture, MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, y, 0));
        settle(500);
        assertEquals(Arrays.asList(HandleTouchEvent.GestureEvent.TOUCH_LONG_PRESS), ended);
    }

    /** The phone turned: the player takes the rotation itself (configChanges in the manifest). */
    private void rotate(CourseWareActivity screen, String qualifiers) throws InterruptedException {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // Delivered as the system does; ActivityController.configurationChange would recreate the
        // player, as AbstractBasePlayerActivity.getResources resets the configuration it compares.
        screen.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        settle(300);
    }

    /** A finger tap on a control of the player, through the window; a tap on the picture first shows the controls. */
    private void tap(View window, View player, int id) throws InterruptedException {
        View control = player.findViewById(id);
        for (int i = 0; i < 3 && !control.isShown(); i++) {
            touch(window, player);
            settle(600);
        }
        touch(window, control);
        settle(300);
    }

    private static void touch(View window, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Moves the main looper's clock and the RxJava computation clock (the player's one-second
     * record ticks run on it) forward together, a tenth of a second at a time.
     */
    private void settle(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (done % 1000 == 0) {
                Thread.sleep(10);
            }
        }
        Thread.sleep(20);
    }

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void clockedComputation() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetComputation() {
        RxJavaPlugins.reset();
    }
}
