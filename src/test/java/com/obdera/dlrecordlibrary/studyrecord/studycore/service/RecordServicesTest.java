/*
 * Runs the player's two background record jobs against the test back end, one step at a time. Each
 * test first plays a video through RecordSession so the local tables hold rows. It then starts a
 * service through its public start method and checks that the job scheduler holds the pending job.
 * After that it calls onHandleWork itself with the same extras, because the job system never runs
 * the work here. The upload finishes on other threads, so results are polled with waitFor: the
 * local table rows, the records the server kept, the broadcasts the application sent, and the job
 * scheduler.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.service;

import static com.obdera.dlrecordlibrary.studyrecord.RecordSession.count;
import static com.obdera.dlrecordlibrary.studyrecord.RecordSession.play;
import static com.obdera.dlrecordlibrary.studyrecord.RecordSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonObject;
import com.obdera.dlrecordlibrary.studyrecord.RecordSession;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.revenue.phone.HomeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The two JobIntentServices as the player starts them: DLStudyRecordIntentService (job 2001)
 * packs the played spans and uploads them, DLPlayRecordIntentService (job 2002) sends where each
 * video is to go on next time. The job system is Android's; the work a job gets is run here.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordServicesTest {

    /**
     * The current test's application, set in setUp; it is the context every service is started
     * with and the source of the job scheduler and recorded broadcasts.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        RecordSession.prepare();
        app = RuntimeEnvironment.getApplication();
        // JobIntentService keeps the job scheduler of the first test's application in a static
        // map; each test's application gets its own here, as each process start would.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is not public, so access is opened before it is read; get(null) works because
        // the map is static.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /**
     * Looked up on each call, so it always belongs to the application of the running test.
     */
    private JobScheduler jobs() {
        return (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** What BaseBizPlayerManager.uploadStudyRecord enqueues, handed to the service as its work. */
    private void runStudyRecordJob(String uid) {
        DLStudyRecordIntentService.start(app, uid, "2101", RecordSession.CWARE_ID, 3, true);
        assertNotNull(jobs().getPendingJob(2001));
        // Cancelling the job that start queued lets the later check for a pending 2001 prove that
        // the success path queued a new one, instead of finding this one.
        jobs().cancel(2001);
        // The extra keys and values must match what start puts into the job, since the service
        // reads its work from this Intent alone.
        Intent work = new Intent(app, DLStudyRecordIntentService.class)
                .putExtra("uid", uid).putExtra("appID", "2101").putExtra("courseID", RecordSession.CWARE_ID)
                .putExtra("upload_count", 3).putExtra("need_callBack", true);
        // create() runs onCreate first; onHandleWork is then called on the test thread.
        Robolectric.buildService(DLStudyRecordIntentService.class).create().get().onHandleWork(work);
    }

    private boolean uploadedBroadcast() {
        // Scans every broadcast sent so far; returns false when none was sent or none has the
        // success action.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("dlplayer_study_record_upload_success".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void studyRecordJobUploadsTellsThePlayerAndQueuesTheNextJob() throws Exception {
        // Logging in opens the user's session on the server, so the server accepts this uid's
        // upload.
        String uid = HomeSession.login("zhangwei", "Zw123456").get("uid").getAsString();
        play(uid, 30);

        runStudyRecordJob(uid);

        // Both conditions are polled together because the temporary table empties and the
        // broadcast goes out at different moments.
        assertTrue(waitFor(() -> count("STUDY_RECORD_TMP") == 0 && uploadedBroadcast()));
        // Played spans are moved from STUDY_RECORD into STUDY_RECORD_TMP before sending, so after
        // a success both tables are empty.
        assertEquals(0, count("STUDY_RECORD"));
        List<JsonObject> kept = StandInServer.start().data().stored("studyRecords");
        assertEquals(1, kept.size());
        assertEquals(RecordSession.VIDEO_ID, kept.get(0).get("videoID").getAsString());
        // Each success queues the next job for what may be left.
        assertTrue(waitFor(() -> jobs().getPendingJob(2001) != null));
    }

    @Test
    public void refusedStudyRecordStaysWithItsAttemptCounted() throws Exception {
        // No login for this uid, so the server refuses the upload.
        play("100235", 20);

        runStudyRecordJob("100235");

        // The attempt counter of the kept row reads "2" after the refused attempt; the row itself
        // stays in STUDY_RECORD_TMP.
        assertTrue(waitFor(() -> "2".equals(uploadCount())));
        assertEquals(1, count("STUDY_RECORD_TMP"));
        assertTrue(StandInServer.start().data().stored("studyRecords").isEmpty());
        assertFalse(uploadedBroadcast());
    }

    private static String uploadCount() {
        // Reads only the first row and returns null on an empty table; the cursor is closed in
        // finally even if reading fails.
        Cursor c = CommonRecordDBManager.getInstance().rawQuery("SELECT uploadCount FROM STUDY_RECORD_TMP", null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static String synStatus() {
        // Same pattern for PLAY_RECORD: "0" is a position not yet sent, "1" one the server has
        // taken.
        Cursor c = CommonRecordDBManager.getInstance().rawQuery("SELECT synStatus FROM PLAY_RECORD", null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void playRecordJobSendsWhereToGoOnAndMarksTheRowSent() throws Exception {
        String uid = HomeSession.login("zhangwei", "Zw123456").get("uid").getAsString();
        play(uid, 25);
        // The tracker thread keeps the position of the video, not yet sent.
        assertTrue(waitFor(() -> "0".equals(synStatus())));

        DLPlayRecordIntentService.start(app, uid, "6101");
        assertNotNull(jobs().getPendingJob(2002));
        // This Intent carries only the uid, which is all the play-record work is given here.
        Robolectric.buildService(DLPlayRecordIntentService.class).create().get()
                .onHandleWork(new Intent().putExtra("uid", uid));

        assertTrue(waitFor(() -> "1".equals(synStatus())));
        List<JsonObject> kept = StandInServer.start().data().stored("nextBeginTimes");
        assertEquals(1, kept.size());
        assertEquals(RecordSession.VIDEO_ID, kept.get(0).get("videoid").getAsString());
        // Playing 25 s leaves 25 as the position the server keeps for the next start of the video.
        assertEquals("25", kept.get(0).get("nextBegineTime").getAsString());
    }
}
