/*
 * Drives the ask screen through Robolectric to check its photo, voice and submit rules, and calls
 * the two uploaders directly with an upload permit whose time is eleven minutes old. Each test
 * starts from FaqScreens.signIn, which resets the server data and empties the gallery rows, and
 * then takes photos with FaqDevice.takePhoto before openAsk so that the album's media query finds
 * them. Photo picks go through FaqScreens.Album, which opens the album list and the photo grid
 * and, on confirm, hands the picks back to the ask screen. Results are read from views, from the
 * latest toast and from the server's stored lists.
 */
package com.obdera.revenue.newfaq;

import static com.obdera.revenue.newfaq.FaqScreens.idleUntil;
import static com.obdera.revenue.newfaq.FaqScreens.openAsk;
import static com.obdera.revenue.newfaq.FaqScreens.text;
import static com.obdera.revenue.newfaq.FaqScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obdera.dlconfig.dlutil.crypto.MD5;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.revenue.R;
import com.obdera.revenue.newfaq.tools.FaqRequestCallback;
import com.obdera.revenue.newfaq.upload.AmrUploader;
import com.obdera.revenue.newfaq.upload.ImageUploader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The rules of asking a question: at most three photos, picks numbered in order and kept when the album
 * opens again, a photo deleted from the question, a recording too short to keep, and a question
 * the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaqAskRulesTest {

    /**
     * Runs before every test; photos must be taken after it, because FaqDevice.reset inside signIn
     * clears the gallery rows.
     */
    @Before
    public void setUp() throws Exception {
        FaqScreens.signIn();
    }

    /**
     * The n-th grid cell's order number, or -1 when its order view is not visible, which is how an
     * unpicked photo is told apart from a picked one.
     */
    private static int badge(FaqScreens.Album album, int n) {
        View order = album.photo(n).findViewById(R.id.order);
        return order.getVisibility() == View.VISIBLE ? Integer.parseInt(text(order, R.id.order)) : -1;
    }

    @Test
    public void photoGridTakesThreeAndRenumbersWhenOneIsLetGo() throws Exception {
        // Four small photos against a limit of three, so the fourth tap has to be refused.
        for (int i = 1; i <= 4; i++) {
            FaqDevice.takePhoto("IMG_000" + i + ".jpg", i, false);
        }
        FaqAskActivity ask = openAsk();
        FaqScreens.Album album = new FaqScreens.Album(ask);
        for (int n = 1; n <= 4; n++) {
            album.tap(n);
        }
        // After four taps the title counts 3 of 3 and cell 4 carries no number: the fourth pick
        // was not taken.
        assertEquals("照片选择(3/3)", album.title());
        assertEquals(-1, badge(album, 4));

        // Tapping a picked cell again lets it go; the 600 ms wait moves both the real clock and
        // the looper's before the grid is read.
        album.tap(1);
        idleUntil(() -> false, 600);
        assertEquals("照片选择(2/3)", album.title());
        // The numbers close up: cells 2 and 3 go from 2 and 3 to 1 and 2, and the freed third slot
        // goes to cell 4.
        assertEquals(-1, badge(album, 1));
        assertEquals(1, badge(album, 2));
        assertEquals(2, badge(album, 3));
        album.tap(4);
        assertEquals(3, badge(album, 4));

        // Three thumbnails hide the add button; deleting the middle one leaves two and brings the
        // button back.
        album.confirm(3);
        assertEquals(View.GONE, ask.findViewById(R.id.iv_add_images).getVisibility());
        ViewGroup thumbnails = ask.findViewById(R.id.check_layout);
        thumbnails.getChildAt(1).findViewById(R.id.faq_local_pic_del).performClick();
        assertEquals(2, thumbnails.getChildCount());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.iv_add_images).getVisibility());
    }

    @Test
    public void heldPhotosShowAsPickedWhenTheAlbumOpensAgain() throws Exception {
        // small photos: the compressor leaves them as they are, so the question holds the gallery's files
        File first = FaqDevice.takePhoto("IMG_0001.jpg", 1, false);
        FaqDevice.takePhoto("IMG_0002.jpg", 2, false);
        File third = FaqDevice.takePhoto("IMG_0003.jpg", 3, false);
        FaqAskActivity ask = openAsk();
        FaqScreens.Album album = new FaqScreens.Album(ask);
        album.tap(1);
        album.confirm(1);

        // Reopening the album must show the photo the question already holds as picked, with
        // number 1, and count it in the title.
        FaqScreens.Album again = new FaqScreens.Album(ask);
        assertEquals(1, badge(again, 1));
        assertEquals("照片选择(1/3)", again.title());
        // The new pick gets the next number, 2, after the held one.
        again.tap(3);
        assertEquals(2, badge(again, 3));
        again.confirm(2);
        ViewGroup thumbnails = ask.findViewById(R.id.check_layout);
        // Gallery rows are newest first, so cell 1 is the third photo and cell 3 the first; the
        // thumbnails follow pick order and their tags hold the file paths.
        assertEquals(third.getPath(), thumbnails.getChildAt(0).getTag());
        assertEquals(first.getPath(), thumbnails.getChildAt(1).getTag());
    }

    @Test
    public void recordingUnderTwoSecondsIsNotKept() throws Exception {
        FaqAskActivity ask = openAsk();
        // 300 ms of holding is under the two-second minimum, so a toast is shown, no length is
        // displayed and the record button stays.
        FaqScreens.recordVoice(ask, 300);
        assertEquals("录音时间太短", toast());
        assertEquals(View.GONE, ask.findViewById(R.id.tv_voice_length).getVisibility());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.sence_panel2).getVisibility());
    }

    @Test
    public void photoUploadTheServerRefusesIsReported() throws Exception {
        // the server answers the upload permit with a code other than 1
        StandInServer.start().data().edit("faq", faq -> faq.addProperty("uploadKey", "another key"));
        FaqDevice.takePhoto("IMG_0001.jpg", 1, false);
        // The stored question count is taken before submitting, so the last assertion proves the
        // refused upload added no question.
        int before = StandInServer.start().data().stored("faqQuestions").size();
        FaqAskActivity ask = openAsk();
        ((EditText) ask.findViewById(R.id.et_faq_content)).setText("会计主体与法律主体有何区别？");
        FaqScreens.Album album = new FaqScreens.Album(ask);
        album.tap(1);
        album.confirm(1);

        ask.findViewById(R.id.title_bar_right_button).performClick();
        // Polls up to 10 s, ticking the looper, until the upload failure toast appears.
        idleUntil(() -> "网络异常，上传图片失败".equals(toast()), 10000);
        assertEquals("网络异常，上传图片失败", toast());
        // The screen stays open so the student can try again, and nothing reached the stored
        // questions.
        assertFalse(ask.isFinishing());
        assertEquals(before, StandInServer.start().data().stored("faqQuestions").size());
    }

    /** An upload permit fetched eleven minutes ago: the file server's ten minutes are over. */
    private static Map<String, String> stalePermit() {
        // Eleven minutes back in milliseconds: 11 × 60,000 = 660,000 ms before now.
        String time = String.valueOf(System.currentTimeMillis() - 11 * 60_000L);
        Map<String, String> params = new HashMap<>();
        params.put("fileServerUrl", "http://upload.example:8080/upload/facefeedback");
        params.put("origin", "swwx_1");
        params.put("time", time);
        // The secure code is built over origin, time and the configured key exactly as a fresh
        // permit would be, so only its age is wrong.
        params.put("securecode", MD5.getMD5("swwx_1|" + time + "|"
                + BaseConfig.getInstance().getConfig().getProperty("PERSONAL_KEY3")));
        return params;
    }

    /** What an uploader reported: the body it called a success, or "failed". */
    private static final class Outcome implements FaqRequestCallback<String> {
        /**
         * Stays null if the uploader calls neither callback, so the comparison with "failed" also
         * fails when nothing is reported.
         */
        String result;

        @Override public void successCallback(String data) { result = data; }
        @Override public void failCallback() { result = "failed"; }
    }

    @Test
    public void voiceUploadTheFileServerRefusesIsAFailure() throws Exception {
        File voice = File.createTempFile("voice", ".amr");
        // Just the six AMR header bytes and three more, written to a temporary file.
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 1, 2});
        Outcome outcome = new Outcome();
        // The result is read right after the call, so the test expects uploadAmr to report before
        // it returns; the progress callback is ignored.
        AmrUploader.uploadAmr(voice.getPath(), stalePermit(), (progress, total) -> { }, outcome);
        assertEquals("failed", outcome.result);
        // No entry under "uploads" shows the file server stored nothing.
        assertEquals(0, StandInServer.start().data().stored("uploads").size());
    }

    @Test
    public void photoUploadTheFileServerRefusesIsAFailure() throws Exception {
        File photo = FaqDevice.takePhoto("IMG_0001.jpg", 1, false);
        Outcome outcome = new Outcome();
        // Same check as the voice upload, with a small gallery photo.
        ImageUploader.uploadImage(photo.getPath(), stalePermit(), (progress, total) -> { }, outcome);
        assertEquals("failed", outcome.result);
        assertEquals(0, StandInServer.start().data().stored("uploads").size());
    }

    @Test
    public void questionTheServerRefusesKeepsTheScreenOpen() throws Exception {
        FaqAskActivity first = openAsk();
        ((EditText) first.findViewById(R.id.et_faq_content)).setText("会计分期的意义是什么？");
        first.findViewById(R.id.title_bar_right_button).performClick();
        // The first question is accepted: the ask screen finishes within 10 s.
        idleUntil(first::isFinishing, 10000);
        assertTrue(first.isFinishing());

        // a second later (the submit button ignores taps within 500 ms), within the server's 30 s
        idleUntil(() -> false, 1000);
        FaqAskActivity second = openAsk();
        ((EditText) second.findViewById(R.id.et_faq_content)).setText("货币计量假设有什么局限？");
        // The second question comes within the server's 30 s window and is refused.
        second.findViewById(R.id.title_bar_right_button).performClick();
        idleUntil(() -> "提问失败".equals(toast()), 10000);
        assertEquals("提问失败", toast());
        assertFalse(second.isFinishing());
        List<JsonObject> questions = StandInServer.start().data().stored("faqQuestions");
        // The last stored question is still the first one, so the refused text was never stored.
        assertEquals("会计分期的意义是什么？", questions.get(questions.size() - 1).get("content").getAsString());
    }
}
