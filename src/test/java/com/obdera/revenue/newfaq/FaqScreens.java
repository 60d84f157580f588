/*
 * Helpers that reach the FAQ screens the way a student does. signIn resets the server data, logs
 * in, grants permissions and resets the device; openAsk builds the ask screen with an ask info
 * whose board and list ids come from a real FaqApi call. Album walks the add-photo sheet, the
 * album list and the photo grid, passing each screen's result back by hand with receiveResult
 * because the activities are built separately. idleUntil is the shared clock: it advances the main
 * looper and sleeps in 20 ms steps, so both background work and delayed main-thread posts move on.
 * recordVoice reaches the ask screen's MediaRecorder by reflection and writes audio to its output
 * path.
 */
package com.obdera.revenue.newfaq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.localimage.activities.LocalImageAlbumActivity;
import com.obdera.revenue.localimage.activities.LocalImagePickerActivity;
import com.obdera.revenue.newfaq.api.FaqApi;
import com.obdera.revenue.newfaq.entity.FaqAskInfo;
import com.obdera.revenue.newfaq.entity.FaqJy;
import com.obdera.revenue.newfaq.entity.FaqSupportCheckBean;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.phone.HomeSession;

import io.reactivex.observers.TestObserver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The ask screen and the album screens as a student reaches and uses them. */
final class FaqScreens {

    /**
     * The course id put into the ask screen's intent and the board lookup, and used by
     * MyFaqJobTest for the records tab.
     */
    static final String COURSE = "2101";

    private FaqScreens() {
    }

    /** Stand-in back end fresh, zhangwei logged in, the phone's permissions granted. */
    static void signIn() throws Exception {
        // The server is reset first so no data from an earlier test is left when the session logs
        // in.
        StandInServer.start().reset();
        Application app = RuntimeEnvironment.getApplication();
        HomeSession.loggedIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Last step: clears the gallery rows and played sources, mounts storage, registers the
        // media store provider and the media player's info provider.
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
        // fetchFaqInfoByCware delivers its JSON string to the observer; GatewaySetup.await waits
        // for it, and values().get(0) throws if no value arrived.
        TestObserver<String> granted = new TestObserver<>();
        FaqApi.getInstance().fetchFaqInfoByCware(COURSE, "81001", granted);
        GatewaySetup.await(granted);
        FaqSupportCheckBean bean = GsonUtil.getInstance().jsonStringToObject(FaqSupportCheckBean.class, granted.values().get(0));
        // Board and list ids come from the server's answer, so the ask info matches what the
        // server grants for this course.
        ask.setBoardID(bean.getResult().getBoardId());
        ask.setListID(bean.getResult().getListId());
        return ask;
    }

    /** FaqAskActivity with the extras FaqAskActivity.start puts. */
    static FaqAskActivity openAsk() throws Exception {
        // The extra keys "askinfo" and "courseId" must match the ones FaqAskActivity reads;
        // setup() takes the activity through create, start, resume and visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqAskActivity.class);
        intent.putExtra("askinfo", askInfo());
        intent.putExtra("courseId", COURSE);
        return Robolectric.buildActivity(FaqAskActivity.class, intent).setup().get();
    }

    /** Lets time pass (the real one and the app's clock alike) until done, at most millis. */
    static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // Deadline on the monotonic nanosecond clock; with done never true and millis 600 the loop
        // runs about 30 rounds of 20 ms.
        long end = System.nanoTime() + millis * 1_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // Each round moves the looper's clock 20 ms and sleeps 20 ms of real time, so posted
            // delays and other threads both advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs whatever is due; done may still be false here, so callers assert
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast: a plain one, or a centred one in XToast's own view. */
    static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (latest == null) {
            return null;
        }
        // A toast with its own view carries its text in tv_first; otherwise the shadow's recorded
        // text is used.
        View first = latest.getView() == null ? null : latest.getView().findViewById(R.id.tv_first);
        return first != null ? ((TextView) first).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static View item(RecyclerView list, int position) {
        // Measures and lays the list out at 720 × 2560 so it binds holders; a position not laid
        // out gives a null holder and the itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The album screens opened from the ask screen's add-photo button, on the album of all photos. */
    static final class Album {
        final FaqAskActivity ask;
        final ShadowActivity.IntentForResult toAlbum;
        final LocalImageAlbumActivity album;
        ShadowActivity.IntentForResult toPicker;
        LocalImagePickerActivity picker;

        Album(FaqAskActivity ask) throws Exception {
            this.ask = ask;
            // The add button opens a sheet dialog; the latest dialog must be it, with the gallery
            // choice.
            ask.findViewById(R.id.iv_add_images).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals("从相册选择", text(sheet.getWindow().getDecorView(), R.id.choose_gallery));
            sheet.findViewById(R.id.choose_gallery).performClick();
            // Taking the started intent removes it from the shadow's queue; it is kept to match
            // the result passed back in confirm.
            toAlbum = shadowOf(ask).getNextStartedActivityForResult();
            assertEquals(LocalImageAlbumActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
            album = Robolectric.buildActivity(LocalImageAlbumActivity.class, toAlbum.intent).setup().get();
            RecyclerView albums = album.findViewById(R.id.recyclerview);
            // The album list's adapter is set only once the albums are loaded, so wait up to 5 s
            // for it.
            idleUntil(() -> albums.getAdapter() != null, 5000);
            openAllPhotos();
        }

        void openAllPhotos() {
            // Position 0 must be the all-photos album; tapping it starts the photo grid, which is
            // then built from that intent.
            View all = item(album.findViewById(R.id.recyclerview), 0);
            assertEquals("全部照片", text(all, R.id.album_name));
            all.performClick();
            toPicker = shadowOf(album).getNextStartedActivityForResult();
            picker = Robolectric.buildActivity(LocalImagePickerActivity.class, toPicker.intent).setup().get();
        }

        /** The n-th photo of the grid (from 1; the camera cell comes first). */
        View photo(int n) {
            return item(picker.findViewById(R.id.recyclerview), n);
        }

        void tap(int n) {
            // The tap goes to the cell's image view, not to the cell itself.
            photo(n).findViewById(R.id.image).performClick();
        }

        String title() {
            return text(picker, R.id.title_bar_title_text);
        }

        /** Back from the photo grid to the album list, which keeps the picks. */
        void back() {
            picker.onBackPressed();
            // The grid's back result is handed to the album list, which keeps the picks.
            shadowOf(album).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }

        /** 确定 on the photo grid; the picks go back to the ask screen, which compresses them. */
        void confirm(int expected) throws InterruptedException {
            // Confirm finishes the grid; its result goes to the album list, which must finish too,
            // and the album's result goes to the ask screen.
            picker.findViewById(R.id.title_bar_right_button).performClick();
            assertTrue(picker.isFinishing());
            shadowOf(album).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertTrue(album.isFinishing());
            shadowOf(ask).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
            ViewGroup thumbnails = ask.findViewById(R.id.check_layout);
            // The ask screen compresses the picks before adding thumbnails, so wait up to 10 s for
            // the expected count.
            idleUntil(() -> thumbnails.getChildCount() == expected, 10000);
            assertEquals(expected, thumbnails.getChildCount());
        }
    }

    /** Holds the record button for the given time while speaking; returns what was recorded. */
    static byte[] recordVoice(FaqAskActivity ask, long millis) throws Exception {
        View record = ask.findViewById(R.id.sence_panel2);
        // A long press starts recording.
        record.performLongClick();
        // Two levels of reflection: the ask screen's recordTools field, its mRecorder, and that
        // object's mRecorder, which is the MediaRecorder; renaming any of these fields breaks this
        // helper.
        Object recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(ask, "recordTools"), "mRecorder");
        MediaRecorder microphone = ReflectionHelpers.getField(recorder, "mRecorder");
        // The shadow recorder writes no audio, so the bytes are written to the output path it was
        // given.
        byte[] voice = FaqDevice.speakInto(shadowOf(microphone).getOutputPath());
        idleUntil(() -> false, millis);
        // Releasing the finger ends the recording; the follow-up idle runs what the release
        // posted.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return voice;
    }
}
