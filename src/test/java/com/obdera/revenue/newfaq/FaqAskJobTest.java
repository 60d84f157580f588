/*
 * Drives FaqAskActivity after signing in through FaqScreens. The first test creates two photos,
 * picks both on the album screens, records a voice note, submits, and waits for the screen to
 * finish. It then parses the newest stored question's HTML content with the IMG and VOICE patterns
 * and fetches each referenced upload to check it. The second test caches a bitmap under a URL and
 * finds the file again by the same URL. The third submits blank text and checks that nothing
 * reaches the server; question counts are compared with a count taken first, so records already
 * stored don't matter.
 */
package com.obdera.revenue.newfaq;

import static com.obdera.revenue.newfaq.FaqScreens.idleUntil;
import static com.obdera.revenue.newfaq.FaqScreens.openAsk;
import static com.obdera.revenue.newfaq.FaqScreens.text;
import static com.obdera.revenue.newfaq.FaqScreens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obdera.revenue.R;
import com.obdera.revenue.newfaq.tools.FaqBitmapTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * A question asked from a chapter, with two photos picked on the album screens and a voice
 * note, is uploaded and saved by the server; an empty question is refused on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaqAskJobTest {

    /**
     * Group 1 is the src value. For example, <img src="f/a.jpg"/> gives f/a.jpg.
     */
    private static final Pattern IMG = Pattern.compile("<img src=\"([^\"]+)\"/>");
    /**
     * Group 1 is the text between the tags, which may not contain '<'.
     */
    private static final Pattern VOICE = Pattern.compile("<cdel_voice>([^<]+)</cdel_voice>");

    @Before
    public void setUp() throws Exception {
        FaqScreens.signIn();
    }

    @Test
    public void questionWithTwoPhotosAndVoiceIsUploadedAndSaved() throws Exception {
        // Both files are kept so that each upload's size can be compared with its photo later.
        File first = FaqDevice.takePhoto("IMG_0001.jpg", 1);
        File second = FaqDevice.takePhoto("IMG_0002.jpg", 2);
        int before = StandInServer.start().data().stored("faqQuestions").size();

        FaqAskActivity ask = openAsk();
        assertEquals("针对#中级会计实务 基础精讲班-1.1 会计基本假设#提问", text(ask, R.id.tv_ques_sence));
        ((EditText) ask.findViewById(R.id.et_faq_content)).setText("持续经营假设下资产如何计量？");
        FaqScreens.Album album = new FaqScreens.Album(ask);
        album.tap(1);
        album.tap(2);
        // The title counts the photos picked so far: two after the two taps.
        assertEquals("照片选择(2/3)", album.title());
        album.confirm(2);
        // 2300 ms is shown as 2", so the length is cut to whole seconds.
        byte[] voice = FaqScreens.recordVoice(ask, 2300);
        assertEquals("2\"", text(ask, R.id.tv_voice_length));

        ask.findViewById(R.id.title_bar_right_button).performClick();
        // 20000 ms gives room for three uploads and the save.
        idleUntil(ask::isFinishing, 20000);

        assertTrue(toast(), ask.isFinishing());
        assertEquals("提问成功，老师将在24小时内解答", toast());
        List<JsonObject> questions = StandInServer.start().data().stored("faqQuestions");
        assertEquals(before + 1, questions.size());
        // The newest record is last, which is why the count was taken first.
        JsonObject saved = questions.get(questions.size() - 1);
        assertEquals("100234", saved.get("userID").getAsString());
        assertEquals("5101", saved.get("boardID").getAsString());
        assertEquals("中级会计实务 基础精讲班>1.1 会计基本假设", saved.get("title").getAsString());
        String content = saved.get("content").getAsString();
        assertTrue(content, content.startsWith("持续经营假设下资产如何计量？<img src="));

        // One matcher advanced by find once per photo, so the images are expected in pick order.
        Matcher images = IMG.matcher(content);
        for (File photo : new File[]{first, second}) {
            assertTrue(content, images.find());
            byte[] stored = FaqDevice.fetch(images.group(1));
            assertNotNull(stored);
            // Luban made the upload smaller than the camera photo
            assertTrue(stored.length > 0 && stored.length < photo.length());
        }
        // A third image tag would mean a photo was uploaded twice.
        assertFalse(images.find());
        Matcher spoken = VOICE.matcher(content);
        assertTrue(content, spoken.find());
        assertTrue(spoken.group(1).endsWith(".amr"));
        // Unlike the photos, the voice bytes must come back unchanged.
        assertArrayEquals(voice, FaqDevice.fetch(spoken.group(1)));
        // Two photos and one voice note; this is an absolute count, not measured against an
        // earlier one.
        assertEquals(3, StandInServer.start().data().stored("uploads").size());
    }

    @Test
    public void aPictureIsCachedUnderItsWebAddress() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        String url = "http://upload.example:8080/files/answer.jpg";
        FaqBitmapTools.doCacheBitmap(url, picture, RuntimeEnvironment.getApplication());
        File cached = FaqBitmapTools.getCacheFile(url, RuntimeEnvironment.getApplication());
        // A non-empty file at the path derived from the same URL shows the write and the lookup
        // agree.
        assertTrue(cached.getPath(), cached.length() > 0);
    }

    @Test
    public void emptyQuestionIsRefusedOnThePhone() throws Exception {
        int before = StandInServer.start().data().stored("faqQuestions").size();
        FaqAskActivity ask = openAsk();
        ((EditText) ask.findViewById(R.id.et_faq_content)).setText("   ");
        // The condition is always false, so idleUntil runs for the whole 600 ms.
        idleUntil(() -> false, 600); // the submit button ignores taps within 500 ms of the last one
        ask.findViewById(R.id.title_bar_right_button).performClick();
        idleUntil(() -> false, 500);

        // Spaces alone count as empty, so the text is judged without its surrounding blanks.
        assertEquals("提问内容不能为空", toast());
        assertFalse(ask.isFinishing());
        assertEquals(before, StandInServer.start().data().stored("faqQuestions").size());
        // No photo or voice was picked, and a refused question uploads nothing.
        assertEquals(0, StandInServer.start().data().stored("uploads").size());
    }
}
