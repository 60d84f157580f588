package com.obdera.dlrecordlibrary.studyrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.revenue.hlsplayer.util.PlayerTaskUtil;
import com.obdera.revenue.phone.entity.PageExtra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Study time: the minutes the player counts while a course plays (PlayerTaskUtil, as
 * CourseWareActivity runs it) add up in PLAY_TIME, for bought courses only.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTimeTest {

    @Before
    public void setUp() throws Exception {
        RecordSession.prepare();
        CommonRecordDBManager.getInstance().execSQL("DELETE FROM PLAY_TIME");
        PageExtra.setUid("100234");
    }

    /** CourseWareActivity's start and stop of the study timer; the first minute counts at once. */
    private static void playAMinute() throws Exception {
        PlayerTaskUtil.getInstanse().setDate(RuntimeEnvironment.getApplication(), "100234");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        PlayerTaskUtil.getInstanse().stopTimerLoader();
    }

    @Test
    public void minutesAddUpForABoughtCourseOnly() throws Exception {
        PageExtra.setIsBuy(false);
        playAMinute();
        assertEquals(0, CommonRecordDBManager.getInstance().getPlayTimeByUserID("100234"));

        PageExtra.setIsBuy(true);
        playAMinute();
        assertEquals(1, CommonRecordDBManager.getInstance().getPlayTimeByUserID("100234"));
        playAMinute();
        assertEquals(2, CommonRecordDBManager.getInstance().getPlayTimeByUserID("100234"));
    }
}
