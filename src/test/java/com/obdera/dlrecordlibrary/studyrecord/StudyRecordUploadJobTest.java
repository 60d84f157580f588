package com.obdera.dlrecordlibrary.studyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.dlnet.UserTokenApi;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.IRecordUploadListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecordStrategy;
import com.obdera.dlrecordlibrary.studyrecord.studycore.IDLRecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.revenue.phone.HomeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * J11: what the player records while a video plays (the record strategy the player picks, fed
 * with its callbacks) is uploaded as CourseWareActivity's uploadStudyImmediately does, to the
 * stand-in back end, and leaves the local tables.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordUploadJobTest {

    static final String CWARE_ID = "81001";
    static final String VIDEO_ID = "v10001";

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        GatewaySetup.prepare(RuntimeEnvironment.getApplication());
        // The records are signed with the session token; the reset server knows none yet.
        final AtomicReference<String> token = new AtomicReference<>();
        new UserTokenApi().requestTokenWithCallback(new UserTokenApi.TokenCallback() {
            @Override
            public void onToken(String value, String longtime, String timeout) {
                token.set(value);
            }
        });
        for (int i = 0; i < 400 && token.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CommonRecordDBManager.getInstance().execSQL("DELETE FROM STUDY_RECORD");
        CommonRecordDBManager.getInstance().execSQL("DELETE FROM STUDY_RECORD_TMP");
        CommonRecordDBManager.getInstance().execSQL("DELETE FROM PLAY_RECORD");
    }

    /** The player's record callbacks for a video watched from 0 to seconds (over 3 s of real time). */
    static void play(String uid, int seconds) throws InterruptedException {
        IDLRecordListener record = new DLRecordStrategy(100).getRecord(false);
        record.onDisposeVideoStart(new RecordItem(uid, VIDEO_ID, CWARE_ID, "cw2101a",
                        "http://member.chinaacc.com/cware/81001", "device-1", "6101", "1.1 会计基本假设",
                        "中级会计实务 基础精讲班", "", "video", ""),
                0, 600_000, 1.0f);
        Thread.sleep(3100);
        for (int s = 1; s <= seconds; s++) {
            record.onDisposePositionUpdate(s * 1000L, 1.0f);
        }
        record.onDisposeEnd();
    }

    static int count(String table) {
        Cursor c = CommonRecordDBManager.getInstance().rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    /** uploadStudyImmediately's call; answers "success", "fail" or "noRecord". */
    static String uploadNow(String uid) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        CommonRecordClientManager.getInstance().immediatelyUploadStudyRecords(uid, "2101", CWARE_ID,
                new IRecordUploadListener() {
                    @Override
                    public void onSuccess() {
                        result.set("success");
                    }

                    @Override
                    public void onFail() {
                        result.set("fail");
                    }

                    @Override
                    public void noRecord() {
                        result.set("noRecord");
                    }
                });
        for (int i = 0; i < 400 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void recordsOfAPlayedVideoAreUploadedAndLeaveTheLocalTables() throws Exception {
        String uid = HomeSession.login("zhangwei", "Zw123456").get("uid").getAsString();
        play(uid, 40);
        assertEquals(1, count("STUDY_RECORD"));

        assertEquals("success", uploadNow(uid));

        List<JsonObject> kept = StandInServer.start().data().stored("studyRecords");
        assertEquals(1, kept.size());
        assertEquals(uid, kept.get(0).get("uid").getAsString());
        assertEquals(VIDEO_ID, kept.get(0).get("videoID").getAsString());
        // 0 s to 40 s watched; the app widens a stored interval by 3 s at its end.
        assertEquals(43, kept.get(0).get("studied").getAsLong());
        assertEquals(0, count("STUDY_RECORD"));
        assertEquals(0, count("STUDY_RECORD_TMP"));

        // Nothing left: the next upload has nothing to send.
        assertEquals("noRecord", uploadNow(uid));
    }

    @Test
    public void recordsTheServerRefusesStayForTheNextUpload() throws Exception {
        // lina's session is not open on the server (not logged in): it refuses her records.
        play("100235", 20);

        assertEquals("fail", uploadNow("100235"));
        assertTrue(StandInServer.start().data().stored("studyRecords").isEmpty());
        assertEquals(0, count("STUDY_RECORD"));
        assertEquals(1, count("STUDY_RECORD_TMP"));

        HomeSession.login("lina", "Ln654321");
        assertEquals("success", uploadNow("100235"));
        assertEquals(1, StandInServer.start().data().stored("studyRecords").size());
        assertEquals(0, count("STUDY_RECORD_TMP"));
    }
}
