package app.log.file;

import android.content.Context;

import app.log.Logger2;
import c.c.f.f.LogUtils;

import java.io.StringWriter;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Collects formatted entries in memory and hands them to a LogFileWriter. Levels map as verbose 0,
 * debug 1, info 2, warn 3, error 4.
 */
public class LogBuffer {
	
	private Context context;
    private StringWriter buffer;
    private long bufferedBytes;
    private LogFileWriter fileWriter;
    private ReentrantReadWriteLock lock;
    private OverflowCallback overflowCallback;
    private String subDir;
    
    public interface OverflowCallback {
        void onBufferFull();
    }
    
    /**
     * Cache the log strings in a buffer that is written to the log directory. 
     * @param context {@link Context}
     */
    public LogBuffer(Context context) {
        buffer = null;
        bufferedBytes = 0;
        this.subDir = "";
        this.context = context.getApplicationContext();
        lock = new ReentrantReadWriteLock();
    }
    
    /**
     * Cache the log strings in a buffer that is written to the folder of specific session name. 
     * @param context {@link Context}
     * @param sessionName name of the session sub directory
     */
    public LogBuffer(Context context, String sessionName) {
        this(context);
        this.subDir = sessionName;
    }
    
    private void closeBuffer() {
    	
        if (buffer == null)
            return;

        try {
            buffer.close();
            // Closing the file writer also shuts down its executor and stops AppStateMonitor.
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    public void debug(String module, String event) {
        appendEntry(1, module, event);
    }

    public void error(String module, String event) {
        appendEntry(4, module, event);
    }

    /**
     * initial the buffer and corresponding file writer, it's applicable only initialize once.
     */
    public synchronized void init() {
    	// prepare a buffer for all kinds of logs
        if(buffer == null) {
            buffer = new StringWriter();
        }

        if(fileWriter == null) {
            fileWriter = new LogFileWriter(context, subDir);
        }
    }

    public void info(String module, String event) {
        appendEntry(2, module, event);
    }

    /**
     * Append log entry into buffer
     * @param level
     * @param module origin of the entry
     * @param message
     */
    public synchronized void appendEntry(int level, String module, String message) {
    	appendLine(LogUtils.formatEntry(level, module, message));
    }

    public void verbose(String module, String event) {
        appendEntry(0, module, event);
    }

    public void warn(String module, String event) {
        appendEntry(3, module, event);
    }

    private void appendCrash(String line) {

        // Written at error level under the module "Crash", then flushed synchronously and the file
        // writer closed, so the crash reaches disk before the process goes on.
        String content = LogUtils.formatEntry(4, "Crash", line) + "\n\n";
        bufferedBytes += content.getBytes().length;
        buffer.write(content);
        
        // write the crash into file by FileWriter as soon as possible
        flushAndClose();
    }

    public void flushSync () {
    	
        if (buffer == null) {
            return;
        }

        if (bufferedBytes == 0) {
            return;
        }

        // Snapshots under the read lock and writes outside it. Afterwards only the snapshot's
        // length is deleted, so text appended during the write stays buffered.
        lock.readLock().lock();
        String content = buffer.getBuffer().toString();
        lock.readLock().unlock();
        
        fileWriter.writeLogSync(content);

        lock.writeLock().lock();
        buffer.getBuffer().delete(0, content.length());
        bufferedBytes -= content.getBytes().length;

        lock.writeLock().unlock();
    }

    public void flushAndClose() {
    	flushSync();
    	closeBuffer();
    }

    /**
     * Writes a crash entry and flushes the buffer to file.
     * @param value log string to write
     */
    public void writeCrash(String value) {

        // Initializes lazily so a crash can be recorded even if the buffer was never set up.
        if (buffer == null) {
            init();
        }
        
        appendCrash(value);
    }

    /**
     * Appends generated log message into buffer, and flush to disk if
     * condition is met.
     *
     * @param content generated log message
     */
    private void appendLine(String content) {
        // Entries appended before init are dropped. Each entry is followed by a blank line.
        if (buffer != null) {
            try {
                String line = content + "\n\n";

                // Counts encoded bytes in the platform default charset, not characters.
                bufferedBytes += line.getBytes().length;
                buffer.write(line);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                // Past 100 KiB (102400 bytes) the buffer is flushed through the file writer's
                // async path.
                if (bufferedBytes > 100 * 1024) {
                	flushAsync();
                }
            }
        }

        if(overflowCallback != null && Logger2.hasPendingLogs()) {
            overflowCallback.onBufferFull();
        }

    }

    public long getBufferedBytes() {
        return bufferedBytes;
    }

    /**
     * Hands the buffered content to the file writer, which writes it
     * on its executor when called from the main thread.
     */
    private void flushAsync () {

        if (buffer == null) {
            return;
        }

        if (bufferedBytes == 0) {
            return;
        }
        
        lock.readLock().lock();
        String content = buffer.getBuffer().toString();
        lock.readLock().unlock();
        
        fileWriter.writeLogAsync(content);
        
        lock.writeLock().lock();
        buffer.getBuffer().delete(0, content.length());
        bufferedBytes = 0;
        lock.writeLock().unlock();
    }
}
