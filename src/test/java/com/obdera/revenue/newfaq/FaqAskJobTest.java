package com.obdera.revenue.newfaq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdera.revenue.R;
import com.obdera.revenue.localimage.activities.LocalImageAlbumActivity;
import com.obdera.revenue.localimage.activities.LocalImagePickerActivity;
import com.obdera.revenue.newfaq.api.FaqApi;
import com.obdera.revenue.newfaq.entity.FaqAskInfo;
import com.obdera.revenue.newfaq.entity.FaqJy;
import com.obdera.revenue.newfaq.entity.FaqSupportCheckBean;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.dlconfig.dlutil.GsonUtil;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * J15: a question asked from a chapter, with two photos picked from the album screens and a voice
 * note, is uploaded and saved by the server; an empty question is refused on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class FaqAskJobTest {

    static final String COURSE = "2101";
    private static final Pattern IMG = Pattern.compile("<img src=\"([^\"]+)\"/>");
    private static final Pattern VOICE = Pattern.compile("<cdel_voice>([^<]+)</cdel_voice>");

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        Application app = RuntimeEnvironment.getApplication();
        HomeSession.prepare(app);
        HomeSession.login("zhangwei", "Zw123456");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaqDevice.reset();
    }

    /** The ask info the player makes for a chapter (CoursePlayeController), with the board the server grants. */
    static FaqAskInfo askInfo() throws Exception {
        FaqAskInfo ask = new FaqAskInfo();
        FaqJy jy = new FaqJy();
        jy.setJy_No("v10001");
        jy.setLectureID("d1");
        jy.setJy_url("[KCJYGET,81001,v10001,d1,ISNEW]");
        jy.setCwId("cw2101a");
        jy.setEduSubjectID("6101");
        jy.setLecFromStr("<<中级会计实务 基础精讲班>>1.1 会计基本假设");
        ask.setFaqJy(jy);
        ask.setAskType(2);
        ask.setAskTitle("中级会计实务 基础精讲班>1.1 会计基本假设");
        ask.setUserName("zhangwei");
        ask.setCategoryType("2");
        TestObserver<String> granted = new TestObserver<>();
        FaqApi.getInstance().fetchFaqInfoByCware(COURSE, "81001", granted);
        HomeSession.await(granted);
        FaqSupportCheckBean bean = GsonUtil.getInstance().jsonStringToObject(FaqSupportCheckBean.class, granted.values().get(0));
        ask.setBoardID(bean.getResult().getBoardId());
        ask.setListID(bean.getResult().getListId());
        return ask;
    }

    static FaqAskActivity openAsk() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqAskActivity.class);
        intent.putExtra("askinfo", askInfo());
        intent.putExtra("courseId", COURSE);
        return Robolectric.buildActivity(FaqAskActivity.class, intent).setup().get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest centred toast (XToast's own view). */
    static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        return latest == null ? null : ((TextView) latest.getView().findViewById(R.id.tv_first)).getText().toString();
    }

    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Add photos → album → the album of all photos → tap the first two → 确定; returns to the ask screen. */
    static void pickTwoPhotos(FaqAskActivity ask) throws Exception {
        ask.findViewById(R.id.iv_add_images).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("从相册选择", ((TextView) sheet.findViewById(R.id.choose_gallery)).getText().toString());
        sheet.findViewById(R.id.choose_gallery).performClick();

        ShadowActivity.IntentForResult toAlbum = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(LocalImageAlbumActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        LocalImageAlbumActivity album = Robolectric.buildActivity(LocalImageAlbumActivity.class, toAlbum.intent).setup().get();
        RecyclerView albums = album.findViewById(R.id.recyclerview);
        idleUntil(() -> albums.getAdapter() != null, 5000);
        View all = item(albums, 0);
        assertEquals("全部照片", ((TextView) all.findViewById(R.id.album_name)).getText().toString());
        all.performClick();

        ShadowActivity.IntentForResult toPicker = shadowOf(album).getNextStartedActivityForResult();
        LocalImagePickerActivity picker = Robolectric.buildActivity(LocalImagePickerActivity.class, toPicker.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        // position 0 is the camera cell
        item(grid, 1).findViewById(R.id.image).performClick();
        item(grid, 2).findViewById(R.id.image).performClick();
        assertEquals("照片选择(2/3)", ((TextView) picker.findViewById(R.id.title_bar_title_text)).getText().toString());
        picker.findViewById(R.id.title_bar_right_button).performClick();
        assertTrue(picker.isFinishing());

        shadowOf(album).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(ask).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ViewGroup thumbnails = ask.findViewById(R.id.check_layout);
        idleUntil(() -> thumbnails.getChildCount() == 2, 10000);
        assertEquals(2, thumbnails.getChildCount());
    }

    /** Holds the record button for a little over two seconds while speaking. */
    static byte[] recordVoice(FaqAskActivity ask) throws Exception {
        View record = ask.findViewById(R.id.sence_panel2);
        record.performLongClick();
        Object recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(ask, "recordTools"), "mRecorder");
        MediaRecorder microphone = ReflectionHelpers.getField(recorder, "mRecorder");
        byte[] voice = FaqDevice.speakInto(shadowOf(microphone).getOutputPath());
        idleUntil(() -> false, 2300);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return voice;
    }

    @Test
    public void questionWithTwoPhotosAndVoiceIsUploadedAndSaved() throws Exception {
        File first = FaqDevice.takePhoto("IMG_0001.jpg", 1);
        File second = FaqDevice.takePhoto("IMG_0002.jpg", 2);
        int before = StandInServer.start().data().stored("faqQuestions").size();

        FaqAskActivity ask = openAsk();
        assertEquals("针对#中级会计实务 基础精讲班-1.1 会计基本假设#提问",
                ((TextView) ask.findViewById(R.id.tv_ques_sence)).getText().toString());
        ((EditText) ask.findViewById(R.id.et_faq_content)).setText("持续经营假设下资产如何计量？");
        pickTwoPhotos(ask);
        byte[] voice = recordVoice(ask);
        assertEquals("2\"", ((TextView) ask.findViewById(R.id.tv_voice_length)).getText().toString());

        ask.findViewById(R.id.title_bar_right_button).performClick();
        idleUntil(ask::isFinishing, 20000);

        assertTrue(toast(), ask.isFinishing());
        assertEquals("提问成功，老师将在24小时内解答", toast());
        List<JsonObject> questions = StandInServer.start().data().stored("faqQuestions");
        assertEquals(before + 1, questions.size());
        JsonObject saved = questions.get(questions.size() - 1);
        assertEquals("100234", saved.get("userID").getAsString());
        assertEquals("5101", saved.get("boardID").getAsString());
        assertEquals("中级会计实务 基础精讲班>1.1 会计基本假设", saved.get("title").getAsString());
        String content = saved.get("content").getAsString();
        assertTrue(content, content.startsWith("持续经营假设下资产如何计量？<img src="));

        Matcher images = IMG.matcher(content);
        for (File photo : new File[]{first, second}) {
            assertTrue(content, images.find());
            byte[] stored = FaqDevice.fetch(images.group(1));
            assertNotNull(stored);
            // Luban made the upload smaller than the camera photo
            assertTrue(stored.length > 0 && stored.length < photo.length());
        }
        assertFalse(images.find());
        Matcher spoken = VOICE.matcher(content);
        assertTrue(content, spoken.find());
        assertTrue(spoken.group(1).endsWith(".amr"));
        assertTrue(java.util.Arrays.equals(voice, FaqDevice.fetch(spoken.group(1))));
        assertEquals(3, StandInServer.start().data().stored("uploads").size());
    }

    @Test
    public void emptyQuestionIsRefusedOnThePhone() throws Exception {
        int before = StandInServer.start().data().stored("faqQuestions").size();
        FaqAskActivity ask = openAsk();
        ((EditText) ask.findViewById(R.id.et_faq_content)).setText("   ");
        ask.findViewById(R.id.title_bar_right_button).performClick();
        HomeSession.settle(500);

        assertEquals("提问内容不能为空", toast());
        assertFalse(ask.isFinishing());
        assertEquals(before, StandInServer.start().data().stored("faqQuestions").size());
        assertEquals(0, StandInServer.start().data().stored("uploads").size());
    }
}
