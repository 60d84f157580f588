/*
 * Robolectric tests of the file logging: each test writes through Logger2's crash handler or a
 * LogBuffer, then reads the files under the external cache's log directory to check their names,
 * headers, entry format and rotation. setUp installs a recording default handler before
 * Logger2.init so the crash test can see what is passed on, and tearDown restores the original
 * handler. Live files end in "_app_log" and archived ones start with "app_log_"; a LogBuffer given
 * a name writes into a subdirectory of that name. Each test calls flushSync before reading, so the
 * buffered entries are on disk.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import app.log.config.LogConfig;
import app.log.file.LogBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The log files Logger2 and its LogBuffer write under the external cache directory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerFileTest {

    private Application app;
    private Thread.UncaughtExceptionHandler originalHandler;
    /**
     * Collects whatever reaches the handler that was the default before Logger2.init; the crash
     * test expects exactly one entry.
     */
    private final List<Throwable> handedOn = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Set before Logger2.init; the crash test relies on this order and expects the crash to
        // reach this recorder after Logger2 has handled it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        Logger2.init(app, LogConfig.getInstance());
    }

    @After
    public void tearDown() {
        // Restores the process-wide handler so later tests in the same JVM do not record into this
        // instance's list.
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
    }

    private File logDir() {
        return new File(app.getExternalCacheDir(), "log");
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void uncaughtExceptionIsWrittenToAnArchivedLogFileAndHandedOn() throws Exception {
        // getLogDir is expected to return the directory path with a trailing separator.
        assertEquals(new File(app.getExternalCacheDir(), "log").getAbsolutePath() + File.separator,
                Logger2.getLogDir());

        RuntimeException crash = new IllegalStateException("player state lost");
        // Calls the current default handler directly instead of throwing, so the test keeps
        // running afterwards.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // The handler installed before Logger2.init still gets the exception.
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));

        // The crash is flushed at once and the file archived as app_log_<timestamp>.
        File[] files = logDir().listFiles((d, name) -> name.startsWith("app_log_"));
        assertNotNull(files);
        assertEquals(1, files.length);
        String text = read(files[0]);
        assertTrue(text, text.startsWith("应用版本: "));
        assertTrue(text, text.contains("系统版本: "));
        // The crash entry has level E and tag Crash, and it names the thread it came from.
        assertTrue(text, text.contains(" E/Crash: Thread: " + Thread.currentThread().getName()));
        assertTrue(text, text.contains("java.lang.IllegalStateException: player state lost"));
        // Nothing is left in the live (process-named) file: the sync flush archived it.
        File[] live = logDir().listFiles((d, name) -> name.endsWith("_app_log"));
        assertEquals(0, live == null ? 0 : live.length);
        assertTrue(Logger2.hasPendingLogs());
    }

    @Test
    public void twoFlushesInTheSameSecondAreArchivedAsTwoFiles() throws Exception {
        // The LogBuffer built without a name writes straight into the log directory, not into a
        // subdirectory.
        LogBuffer buffer = new LogBuffer(app);
        buffer.init();
        // Both flushes fall within one second of the clock.
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(10);
        }
        // The loop above waits until the clock is in the first half of a second, which leaves the
        // two flushes up to 500 ms to land in the same second; two files must still result.
        buffer.info("Login", "first flush");
        buffer.flushSync();
        buffer.info("Login", "second flush");
        buffer.flushSync();

        File[] files = logDir().listFiles((d, name) -> name.startsWith("app_log_"));
        assertNotNull(files);
        assertEquals(2, files.length);
        String text = read(files[0]) + read(files[1]);
        assertTrue(text, text.contains(" I/Login: first flush") && text.contains(" I/Login: second flush"));
    }

    @Test
    public void sessionBufferAppendsEntriesAfterOneHeaderAndKeepsTheFile() throws Exception {
        LogBuffer buffer = new LogBuffer(app, "DL_Player");
        buffer.init();
        buffer.info("Player", "prepare url=a.m3u8");
        buffer.warn("Player", "buffering 3s");
        buffer.flushSync();
        buffer.error("Player", "decoder error 1002");
        buffer.flushSync();
        // After a sync flush nothing is held in memory.
        assertEquals(0, buffer.getBufferedBytes());

        File dir = new File(logDir(), "DL_Player");
        File[] files = dir.listFiles();
        assertNotNull(files);
        // A session directory keeps one live file: sync flushes there are not archived.
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().endsWith("_app_log"));
        String text = read(files[0]);
        // Splitting on the header marker with limit -1 gives one more piece than there are
        // occurrences, so subtracting 1 counts the headers: exactly one, despite two flushes.
        assertEquals(1, text.split("应用版本: ", -1).length - 1);
        // Each entry is written as " L/Tag: message" followed by a blank line. The indexOf order
        // shows that entries are appended in call order after the header.
        int info = text.indexOf(" I/Player: prepare url=a.m3u8\n\n");
        int warn = text.indexOf(" W/Player: buffering 3s\n\n");
        int error = text.indexOf(" E/Player: decoder error 1002\n\n");
        assertTrue(text, info > 0 && warn > info && error > warn);
        // Entries of a session buffer are not crashes.
        assertFalse(Logger2.hasPendingLogs());
    }

    @Test
    public void sessionFileOverOneMebibyteIsArchivedAndANewFileStarts() throws Exception {
        LogBuffer buffer = new LogBuffer(app, "rotate");
        buffer.init();
        StringBuilder line = new StringBuilder();
        // Builds a 1000-character line, so 1300 entries make about 1300000 bytes, more than the
        // 1048576-byte limit checked below.
        for (int i = 0; i < 1000; i++) {
            line.append('x');
        }
        // 1300 entries of about 1 KiB: past 100 KiB each batch is written on the writer's thread.
        for (int i = 0; i < 1300; i++) {
            buffer.debug("Big", line.toString());
        }
        // The calls above were made on the main thread, so their batches go to the writer's
        // thread; the test waits for it before the final flushSync.
        waitForWriterThread();
        buffer.flushSync();

        File dir = new File(logDir(), "rotate");
        File[] archived = dir.listFiles((d, name) -> name.startsWith("app_log_"));
        File[] live = dir.listFiles((d, name) -> name.endsWith("_app_log"));
        assertNotNull(archived);
        assertEquals(1, archived.length);
        // The archived file is larger than 1 MiB, so rotation lets a file pass the limit before
        // archiving it.
        assertTrue(archived[0].length() > 1048576L);
        // The rest went to a fresh file, which starts with the header again.
        assertEquals(1, live.length);
        String rest = read(live[0]);
        assertTrue(rest, rest.startsWith("应用版本: "));
        assertTrue(rest.contains(" D/Big: x"));
    }

    @Test
    public void rotationKeepsSessionFilesYoungerThanTwelveHours() throws Exception {
        File dir = new File(logDir(), "aged");
        dir.mkdirs();
        // The seeded names start with app_log_ but not app_log_2, so the filter at the end counts
        // only the archive created by rotation.
        File hourOld = new File(dir, "app_log_hour_old");
        Files.write(hourOld.toPath(), " I/Player: an hour ago\n\n".getBytes(StandardCharsets.UTF_8));
        // Backdated by 3600000 ms; the day-old file below is backdated by 86400000 ms. Rotation
        // must delete only files older than twelve hours, so this one stays.
        assertTrue(hourOld.setLastModified(System.currentTimeMillis() - 60 * 60 * 1000L));
        File dayOld = new File(dir, "app_log_day_old");
        Files.write(dayOld.toPath(), " I/Player: a day ago\n\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(dayOld.setLastModified(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));

        LogBuffer buffer = new LogBuffer(app, "aged");
        buffer.init();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            line.append('x');
        }
        // Off the main thread each batch is written at once, and past 1 MiB the file is rotated.
        Thread logging = new Thread(() -> {
            for (int i = 0; i < 1300; i++) {
                buffer.debug("Big", line.toString());
            }
        });
        logging.start();
        logging.join();
        buffer.flushSync();

        File[] archived = dir.listFiles((d, name) -> name.startsWith("app_log_2"));
        assertNotNull(archived);
        assertEquals(1, archived.length);
        assertTrue(hourOld.exists());
        assertFalse(dayOld.exists());
    }

    /**
     * Async writes from the main thread run on the writer's single thread: wait until the files of
     * the session stop growing.
     */
    private void waitForWriterThread() throws InterruptedException {
        // Checks that the test is running on the main looper, the only case in which writes are
        // handed to the writer's thread and polling is needed.
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        // Watches only the rotate directory, so this helper serves only the rotation test.
        File dir = new File(logDir(), "rotate");
        long last = -1;
        // Polls every 200 ms for at most 50 rounds, about 10 s. It returns once the total size is
        // non-zero and the same on two reads in a row; otherwise it falls through after the last
        // round.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(200);
            long size = 0;
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += f.length();
                }
            }
            // The size > 0 check keeps an empty directory, seen before the first write, from
            // counting as stable.
            if (size > 0 && size == last) {
                return;
            }
            last = size;
        }
    }
}
