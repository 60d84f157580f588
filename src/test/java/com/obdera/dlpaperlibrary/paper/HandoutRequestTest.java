/*
 * Exercises the handout request end to end. params builds a PaperParams, and request sends it
 * through DLPaperClientManager with the strategy chosen from its load type, while
 * GatewaySetup.await idles the main looper until the observer ends. The resulting map is saved
 * with DLPaperFileManager and read back, and DLPaperManager.init is driven online and offline,
 * with the Reader and Status listeners recording what it reports. The last tests check the file
 * preconditions and the PaperUtil time-point lookups directly.
 */
package com.obdera.dlpaperlibrary.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obdera.dlnet.GatewaySetup;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperStatusListener;
import com.obdera.dlpaperlibrary.paper.strategy.NewPaper;
import com.obdera.revenue.phone.entity.PageExtra;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The handout of a video as the paper library requests it (NewPaper through the gateway),
 * parses it into its html and time points, keeps it on disk and reads it back offline; and the
 * time-point rules the reader's highlight and click-to-seek rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoutRequestTest {

    /**
     * The same value encrypts the saved paper and decrypts it again, so reading back with any
     * other key cannot return the original html.
     */
    private static final String KEY = "k3y-android-id";

    /**
     * Each test gets a new folder that is removed after it, so papers saved by one test are never
     * found by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StandInServer.start();
        GatewaySetup.prepare(RuntimeEnvironment.getApplication());
    }

    /**
     * In these tests the video id picks the outcome: v10001 gets a handout and v99999 a refusal.
     * An empty downloadPath means nothing is stored yet.
     */
    private static PaperParams params(String videoId, String downloadPath) {
        return new PaperParams(DLPaperConfig.NEW_PAPER_PARAM, "81001", "http://member.chinaacc.com/cware/81001",
                videoId, downloadPath, "0", KEY, "swwx1", PageExtra.getUid(), "2101", "910001");
    }

    private static TestObserver<Map<String, Object>> request(PaperParams params) throws InterruptedException {
        TestObserver<Map<String, Object>> observer = new TestObserver<>();
        // The strategy is built from the params' own load type, so params made with
        // NEW_PAPER_PARAM go through the new interface.
        new DLPaperClientManager(new DLPaperStrategy(params.getLoadPaperType()).getPaper())
                .requestPaper(params).subscribe(observer);
        // The answer is delivered on the main looper, so the observer stays empty unless await
        // idles it, for at most 400 rounds of 25 ms.
        return GatewaySetup.await(observer);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aVideosHandoutComesWithItsTimePointsAndIsKeptForOffline() throws Exception {
        TestObserver<Map<String, Object>> observer = request(params("v10001", ""));
        observer.assertNoErrors();
        Map<String, Object> map = observer.values().get(0);
        // A code of "1" marks a parsed success. A refused request gives a map with no CODE at all.
        assertEquals("1", map.get(DLPaperConfig.CODE));
        String html = (String) map.get(DLPaperConfig.PAPER);
        assertTrue(html, html.contains("会计基本假设") && html.contains("会计分期是持续经营的延伸"));
        List<TimePoint> points = (List<TimePoint>) map.get(DLPaperConfig.TIME_LIST);
        assertEquals(2, points.size());
        // The start and end values are seconds, so node1 covers the first 300 seconds and node2
        // starts where node1 ends.
        assertEquals(Arrays.asList("node1", 0, 300), Arrays.asList(points.get(0).getId(), points.get(0).getStart(), points.get(0).getEnd()));
        // The last node's end is never set: 0, which matches any later time.
        assertEquals(Arrays.asList("node2", 300, 0), Arrays.asList(points.get(1).getId(), points.get(1).getStart(), points.get(1).getEnd()));
        // Each section sits in the div the reader page highlights and taps by that id.
        assertTrue(html, html.contains("<div id=\"node2\"><p>会计分期是持续经营的延伸。</p></div>"));

        // Kept on disk: the time points as timepoint.xml, read back as they were.
        File dir = folder.newFolder("81001");
        DLPaperFileManager files = new DLPaperFileManager();
        // savePaper takes the directory from the params, so the same video with dir's path writes
        // into that folder.
        files.savePaper(map, params("v10001", dir.getPath()));
        List<TimePoint> read = files.getTimeList(dir.getPath(), KEY);
        assertEquals(2, read.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(points.get(i).getId(), read.get(i).getId());
            assertEquals(points.get(i).getStart(), read.get(i).getStart());
            assertEquals(points.get(i).getEnd(), read.get(i).getEnd());
        }
        // ... and the html, encrypted with the key, beside them, where the offline read looks.
        File paper = new File(dir, DLPaperConfig.FILE_PAPER);
        // The file's raw text differs from the html, which shows the paper is stored encrypted
        // rather than as plain text.
        assertNotEquals(html, new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8));
        assertEquals(html, files.getHtml(dir.getPath(), KEY));
    }

    /** A reader as the manager sees it: records what reaches it. */
    static final class Reader implements DLPaperListener {
        /**
         * Each field keeps its default of null or false until the manager calls the matching
         * callback, so a null html means onGetPaperSuccess never fired.
         */
        String html;
        boolean failed;
        List<TimePoint> points;
        boolean noPoints;
        String path;

        @Override public void onGetPaperSuccess(String content) { html = content; }
        @Override public void onGetPaperFail() { failed = true; }
        @Override public void onUpdatePlayPosition(long position) { }
        @Override public void onTimeListSuccess(List<TimePoint> timeList) { points = timeList; }
        @Override public void onTimeListFail() { noPoints = true; }
        @Override public void onShowPaperMsg(String msg) { }
        @Override public void onDownloadPath(String downloadPath) { path = downloadPath; }
        @Override public void onRelease() { }
    }

    /**
     * Errors are kept in arrival order, so a test can count them and read the code of the first
     * one.
     */
    static final class Status implements DLPaperStatusListener {
        final List<PaperException> errors = new java.util.ArrayList<>();
        List<TimePoint> points;

        @Override public void onSetTimeList(List<TimePoint> timePoints) { points = timePoints; }
        @Override public void onDispatchPaperException(PaperException e) { errors.add(e); }
    }

    @Test
    public void aRefusedHandoutIsAFailedRequestAndSwitchesToTheOldInterface() throws Exception {
        // The server's failure carries no "result": the parse gives a map without CODE.
        TestObserver<Map<String, Object>> observer = request(params("v99999", ""));
        observer.assertNoErrors();
        assertNull(observer.values().get(0).get(DLPaperConfig.CODE));

        Reader reader = new Reader();
        Status status = new Status();
        PaperParams params = params("v99999", "");
        // The refusal is reported later through the gateway, so the loop idles the looper for up
        // to 500 rounds of 20 ms until the first error arrives.
        DLPaperManager.getInstance().init(params, Arrays.asList(reader), status);
        for (int i = 0; i < 500 && status.errors.isEmpty(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, status.errors.size());
        assertEquals(DLPaperConfig.PaperErrorCodeConstant.REQUEST_PAPER_FAIL, status.errors.get(0).getErrorCode());
        assertEquals("请求讲义失败", status.errors.get(0).getUserVisibleMsg());
        // The params object checked here is the one passed to init: on the failure the manager
        // changed its load type to OLD_PAPER_PARAM.
        assertEquals(DLPaperConfig.OLD_PAPER_PARAM, params.getLoadPaperType());
        assertNull(reader.html);
    }

    @Test
    public void offlineTheDownloadedHandoutIsRead() throws Exception {
        File dir = folder.newFolder("downloaded");
        // The encrypted paper and the serialised time list are the two files the offline read
        // looks for in the directory.
        PaperUtil.writeFile(dir.getPath(), "<p>离线讲义</p>", KEY);
        PaperUtil.serializeTimeList(Arrays.asList(new TimePoint("node1", 0, 120), new TimePoint("node2", 120, 0)),
                new File(dir, DLPaperConfig.FILE_TIMEPOINT));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the manager reads from the download path instead of the gateway.
        // The assertions that follow run straight after init, with no looper wait.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        Reader reader = new Reader();
        Status status = new Status();
        DLPaperManager.getInstance().init(params("v10001", dir.getPath()), Arrays.asList(reader), status);
        assertTrue(status.errors.toString(), status.errors.isEmpty());
        assertEquals("<p>离线讲义</p>", reader.html);
        assertEquals(dir.getPath(), reader.path);
        assertEquals(2, reader.points.size());
        assertEquals(Arrays.asList("node2", 120, 0),
                Arrays.asList(reader.points.get(1).getId(), reader.points.get(1).getStart(), reader.points.get(1).getEnd()));
        // The same time list reaches both the reader and the status listener.
        assertEquals(reader.points, status.points);

        // Without a saved paper the reader hears of the failure; a missing time list is no error.
        Reader empty = new Reader();
        Status none = new Status();
        // The new folder is empty, so no paper file exists and the first dispatched error is
        // GET_HTML_FAIL.
        DLPaperManager.getInstance().init(params("v10001", folder.newFolder("nothing").getPath()), Arrays.asList(empty), none);
        assertEquals(DLPaperConfig.PaperErrorCodeConstant.GET_HTML_FAIL, none.errors.get(0).getErrorCode());
        assertNull(empty.html);
    }

    @Test
    public void localPaperNeedsPathKeyAndFile() throws Exception {
        DLPaperFileManager files = new DLPaperFileManager();
        // An empty path, or an empty key, makes getHtml return "" instead of throwing. Only a real
        // path with a key and no file raises a PaperException.
        assertEquals("", files.getHtml("", KEY));
        assertEquals("", files.getHtml(folder.getRoot().getPath(), ""));
        // A missing time-point file gives null, not an exception.
        assertNull(files.getTimeList(folder.getRoot().getPath(), KEY));
        try {
            files.getHtml(folder.getRoot().getPath(), KEY);
            fail("a missing paper.xml was read");
        } catch (PaperException e) {
            assertEquals(DLPaperConfig.PaperErrorCodeConstant.GET_HTML_FAIL, e.getErrorCode());
        }
    }

    @Test
    public void timePointsMapPlayTimeToSectionAndBack() {
        List<TimePoint> points = Arrays.asList(new TimePoint("node001", 0, 300),
                new TimePoint("node002", 300, 620), new TimePoint("node010", 620, 0));
        // Start inclusive, end exclusive; the open-ended last point takes any later time.
        assertEquals("node001", PaperUtil.getDivIDByTimePoint(points, 0));
        // 299 is still below node001's end of 300, and 300 then falls to node002 because the end
        // is exclusive.
        assertEquals("node001", PaperUtil.getDivIDByTimePoint(points, 299));
        assertEquals("node002", PaperUtil.getDivIDByTimePoint(points, 300));
        // 5000 is past every closed range, and node010's end of 0 leaves it open, so it takes the
        // time.
        assertEquals("node010", PaperUtil.getDivIDByTimePoint(points, 5000));
        // msTos drops the leftover milliseconds: 300_999 ms becomes 300 s, truncated rather than
        // rounded.
        assertEquals(300, PaperUtil.msTos(300_999));
        // A tapped section's id from the page lacks the stored zero padding.
        assertEquals(300, PaperUtil.getTimePointByDivID(points, "node2"));
        assertEquals(620, PaperUtil.getTimePointByDivID(points, "node10"));
        // An id that matches no point gives 0.
        assertEquals(0, PaperUtil.getTimePointByDivID(points, "node99"));
        // sToMs multiplies by 1000, so 620 s becomes 620_000 ms.
        assertEquals(620_000, PaperUtil.sToMs(620));
    }
}
