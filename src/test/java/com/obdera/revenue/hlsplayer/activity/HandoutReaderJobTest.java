package com.obdera.revenue.hlsplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdera.dlconfig.dlutil.crypto.Encoder;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;

import java.io.File;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** J12: a video's handout opened in the reader (CoursePaperActivity with DLPaperView). */
@RunWith(RobolectricTestRunner.class)
public class HandoutReaderJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StandInServer.start();
        GatewaySetup.prepare(RuntimeEnvironment.getApplication());
    }

    /** What the reader page gets from the view's JS interface "js" when it asks for the content. */
    private static String pageContent(DLPaperView paper) throws Exception {
        WebView web = (WebView) ((ViewGroup) paper).getChildAt(0);
        Object js = shadowOf(web).getJavascriptInterface("js");
        assertNotNull("no js interface", js);
        Method getContent = js.getClass().getDeclaredMethod("getContent");
        getContent.setAccessible(true);
        return Encoder.unescape((String) getContent.invoke(js));
    }

    private static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void opensAVideosHandout() throws Exception {
        ClassWareBean.Cware cware = new Gson().fromJson("{\"cwId\":\"cw2101a\",\"cwareId\":\"81001\","
                + "\"cwURL\":\"http://member.chinaacc.com/cware/81001\",\"cwName\":\"中级会计实务 基础精讲班\"}",
                ClassWareBean.Cware.class);
        Video video = new Video();
        video.setVideoID("v10001");
        video.setCwareID("81001");
        video.setChapterID("910001");
        video.setDisplayName("1.1 会计基本假设");
        // The handout's local folder (where a downloaded handout lives; the reader keeps the
        // fetched one there too).
        File local = folder.newFolder("handout");
        video.setDownloadPath(local.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePaperActivity.class);
        intent.putExtra("cware", cware);
        intent.putExtra("video", video);
        intent.putExtra("courseID", "2101");
        CoursePaperActivity activity = Robolectric.buildActivity(CoursePaperActivity.class, intent).setup().get();

        LinearLayout holder = activity.findViewById(R.id.ll_course_paper);
        assertEquals(1, holder.getChildCount());
        DLPaperView paper = (DLPaperView) holder.getChildAt(0);
        until("the handout", () -> {
            try {
                return pageContent(paper).contains("会计基本假设");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String content = pageContent(paper);
        assertTrue(content, content.contains("会计分期是持续经营的延伸"));
        WebView web = (WebView) ((ViewGroup) paper).getChildAt(0);
        assertEquals("file:///android_asset/dl_player_blank.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(new File(local, "timepoint.xml").exists());
    }
}
