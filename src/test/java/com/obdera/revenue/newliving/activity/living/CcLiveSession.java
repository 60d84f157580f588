package com.obdera.revenue.newliving.activity.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.R;
import com.obdera.revenue.live.LiveRoomLauncher;
import com.obdera.revenue.phone.HomeSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What the CC live tests share: the app set up and logged in against the stand-in back end, and a
 * course's CC room entered as the course list's "进入直播间" does it.
 */
public final class CcLiveSession {

    private CcLiveSession() {
    }

    /** The app started as after the privacy terms are agreed, a fresh start-up token, the user logged in. */
    public static Application loggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GatewaySetup.prepare(app);
        GatewaySetup.freshToken();
        HomeSession.login("zhangwei", "Zw123456");
        return app;
    }

    /** Lets the stand-in live cloud's answers (a round trip each) come back. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The back end's room for the course code opens the loading screen, which it returns. */
    static Intent loadingScreenFor(Application app, String courseCode) throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        new LiveRoomLauncher().enterLiveRoom(courseCode);
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            HomeSession.settle(50);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the back end's cc room opens the loading screen: " + ShadowToast.getTextOfLatestToast(), intent);
        assertEquals(LiveLoadingActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Through the loading screen into the live screen (its controller, to leave it later). */
    static ActivityController<NewLiveRtcPlayActivity> enterRoom(Application app, String courseCode) throws Exception {
        Robolectric.buildActivity(LiveLoadingActivity.class, loadingScreenFor(app, courseCode)).setup();
        // the cloud asks the back end for the room's data before it answers the login
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            HomeSession.settle(50);
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the room login opens the live screen", next);
        assertEquals(NewLiveRtcPlayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NewLiveRtcPlayActivity> live = Robolectric.buildActivity(NewLiveRtcPlayActivity.class, next).setup();
        idle();
        return live;
    }

    /** The player the live screen gave the CC SDK. */
    static DWLivePlayer player() throws Exception {
        Field field = DWLive.class.getDeclaredField("player");
        field.setAccessible(true);
        return (DWLivePlayer) field.get(DWLive.getInstance());
    }

    /** The room's chat tab shown; its list. */
    static RecyclerView chatList(NewLiveRtcPlayActivity live) {
        ((ViewPager) live.findViewById(R.id.new_live_message_view_pager)).setCurrentItem(1);
        idle();
        return live.findViewById(R.id.new_live_chat_recyclerView);
    }
}
