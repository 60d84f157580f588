package com.obdera.dlrecordlibrary.studyrecord;

import static com.obdera.dlrecordlibrary.studyrecord.RecordSession.count;
import static com.obdera.dlrecordlibrary.studyrecord.RecordSession.play;
import static com.obdera.dlrecordlibrary.studyrecord.RecordSession.uploadNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecordStrategy;
import com.obdera.dlrecordlibrary.studyrecord.studycore.IDLRecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.revenue.phone.HomeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * What the player records while a video plays (the record strategy the player picks, fed
 * with its callbacks) is uploaded as CourseWareActivity's uploadStudyImmediately does, to the
 * stand-in back end, and leaves the local tables.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordUploadJobTest {

    @Before
    public void setUp() throws Exception {
        RecordSession.prepare();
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
        assertEquals(RecordSession.VIDEO_ID, kept.get(0).get("videoID").getAsString());
        // 0 s to 40 s watched; the app widens a stored interval by 3 s at its end.
        assertEquals(43, kept.get(0).get("studied").getAsLong());
        assertEquals(0, count("STUDY_RECORD"));
        assertEquals(0, count("STUDY_RECORD_TMP"));

        // Nothing left: the next upload has nothing to send.
        assertEquals("noRecord", uploadNow(uid));
    }

    @Test
    public void aVideoStartedAfterAnItemWithoutAVideoIdIsStillRecorded() throws Exception {
        String uid = HomeSession.login("zhangwei", "Zw123456").get("uid").getAsString();
        IDLRecordListener record = new DLRecordStrategy(100).getRecord(false);
        // The player's first item came without its video id; then the video itself starts.
        record.onDisposeVideoStart(new RecordItem(uid, "", RecordSession.CWARE_ID, "cw2101a", "", "device-1",
                "6101", "", "", "", "video", ""), 0, 600_000, 1.0f);
        play(record, uid, 40);
        assertEquals(1, count("STUDY_RECORD"));

        assertEquals("success", uploadNow(uid));
        List<JsonObject> kept = StandInServer.start().data().stored("studyRecords");
        assertEquals(1, kept.size());
        assertEquals(RecordSession.VIDEO_ID, kept.get(0).get("videoID").getAsString());
    }

    @Test
    public void aSubjectsPlayRecordsAreStoredBesideAnotherUsersRows() throws Exception {
        CommonRecordDBManager db = CommonRecordDBManager.getInstance();
        // lina's record of another subject is already in the table; zhangwei has none yet.
        assertTrue(db.addPlayRecordList(Arrays.asList(new PlayRecordKeyItem("100235", "v10002", RecordSession.CWARE_ID,
                "2024-05-01 10:00:00", "20", "http://member.chinaacc.com/cware/81001", "1", "6102",
                "1.2 会计信息质量要求", "中级会计实务 基础精讲班", "cw2101a"))));

        assertTrue(db.deleteAndInertPlayRecord(Arrays.asList(new PlayRecordKeyItem("100234", RecordSession.VIDEO_ID,
                RecordSession.CWARE_ID, "2024-05-02 09:00:00", "40", "http://member.chinaacc.com/cware/81001", "1",
                "6101", "1.1 会计基本假设", "中级会计实务 基础精讲班", "cw2101a")), "6101"));
        assertEquals(2, count("PLAY_RECORD"));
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
