package com.obdera.dlrecordlibrary.studyrecord;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.obdera.dlnet.GatewaySetup;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.IRecordUploadListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecordStrategy;
import com.obdera.dlrecordlibrary.studyrecord.studycore.IDLRecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * The app as ModelApplication sets it up, against the stand-in back end, and what the player does
 * with the record library while a video plays and when it uploads.
 */
public final class RecordSession {

    private RecordSession() {
    }

    public static final String CWARE_ID = "81001";
    public static final String VIDEO_ID = "v10001";

    /** The app set up, the stand-in reset with a fresh session token, the record tables empty. */
    public static void prepare() throws Exception {
        StandInServer.start().reset();
        GatewaySetup.prepare(RuntimeEnvironment.getApplication());
        // The records are signed with the session token; the reset server knows none yet.
        GatewaySetup.freshToken();
        CommonRecordDBManager.getInstance().execSQL("DELETE FROM STUDY_RECORD");
        CommonRecordDBManager.getInstance().execSQL("DELETE FROM STUDY_RECORD_TMP");
        CommonRecordDBManager.getInstance().execSQL("DELETE FROM PLAY_RECORD");
    }

    /** The player's record callbacks for a video watched from 0 to seconds (over 3 s of real time). */
    public static void play(String uid, int seconds) throws InterruptedException {
        play(new DLRecordStrategy(100).getRecord(false), uid, seconds);
    }

    /** The same callbacks, on the record listener the player already holds. */
    public static void play(IDLRecordListener record, String uid, int seconds) throws InterruptedException {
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

    public static int count(String table) {
        Cursor c = CommonRecordDBManager.getInstance().rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    /** uploadStudyImmediately's call; answers "success", "fail" or "noRecord". */
    public static String uploadNow(String uid) throws InterruptedException {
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

    /** Waits up to 10 s (idling the main looper) until the check holds. */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (check.call()) {
                return true;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return check.call();
    }
}
