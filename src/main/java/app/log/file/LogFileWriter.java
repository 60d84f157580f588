package app.log.file;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import app.log.Logger2;
import app.log.config.LogConfig;
import c.c.f.f.AppStateMonitor;
import c.c.f.f.LogUtils;
import c.c.f.f.StorageUtils2;
import c.c.f.f.StringUtils2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Persists raw log strings to disk
 */
public class LogFileWriter {
	
    public interface WriterListener {
        boolean isReady();
        
        void prepare();
    }

    private Context context;
    private File logFile;
    private FileWriter writer;
    private long maxDirSize = 3142656L; // max total size of a session directory
    private long maxFileAge = 12 * 60 * 60; // age limit for session log files
    private String subDir;
    private ExecutorService executor;
    
    private AppStateMonitor.AppStateListener stateListener = new AppStateMonitor.AppStateListener() {
        @Override
        public void onStateReset() {
        }

        @Override
        public void onStateChanged(int state) {

            // Any state other than 4 asks a listener that is not ready to prepare.
            if(state != 4 && Logger2.getListener() != null) {
                if(!Logger2.getListener().isReady()){
                    Logger2.getListener().prepare();
                }
            }
        }
    };

    /**
     * Create a direct writer that writes to file
     * @param context {@link Context}
     */
    public LogFileWriter(Context context) {
    	this.writer = null;
        this.subDir = "";
        this.context = context.getApplicationContext();
        // A single worker thread, so writes queued from the main thread reach the file in
        // submission order.
        this.executor = Executors.newSingleThreadExecutor();
        // Unregistered again in close().
        AppStateMonitor.getInstance(this.context).register(stateListener);
        context.getApplicationContext().getPackageName();
    }
    
    /**
     * Create a log writer for specific session directory
     * @param context {@link Context}
     * @param sessionName name of the session sub directory
     */
    public LogFileWriter(Context context, String sessionName) {
    	this(context);
    	this.subDir = sessionName;
    }
    
    private void closeWriter() {
    	
        if (writer == null)
            return;

        try {
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when close fails, so the next write reopens the file.
            writer = null;
        }
    }

    private String getTimestamp() {
        Date date = new Date();
        // A new formatter is created per call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Protect the log directory from growing unlimited size.
     */
    private void cleanOldLogs(String sessionName) {

    	// Only session subdirectories are pruned. The root log directory is never cleaned here.
    	if (TextUtils.isEmpty(sessionName))
    		return;
    	
    	File dir = new File(Logger2.getLogDir() + sessionName + File.separator);
    	
        if(!dir.isDirectory()) {
            return;
        }

        File[] fileArray = dir.listFiles();

        long deadline = (System.currentTimeMillis() / 1000) * 1000 - maxFileAge * 1000L;  

        File oldest = null;

        long size = 0;

        // Aged files are deleted first. The remaining files add to the total and compete to be the
        // oldest.
        for (int i = fileArray.length - 1; i >= 0; i--) {
            File f = fileArray[i];
            
            if(f == null || (!f.isFile())) {
                continue;
            }
            
            // remove aged logs
            if(f.lastModified() <= deadline) {
                f.delete();
                continue;
            } 
            
            size += f.length();
            
            if(oldest == null || oldest.lastModified() > f.lastModified()) {
                oldest = f;
            }
        }

        // remove the oldest file when total size exceeds the quota
        if(size >= maxDirSize && oldest != null) {
            // At most one file is removed per call, so a directory far over quota shrinks one
            // rotation at a time.
            oldest.delete();
        }
    }

    /*
     * Append the content to the current log file and rotate it once it exceeds 1 MB.
     */
    private synchronized void writeToFile(String content) {
        try {
            // When openFile skips for low space, no writer is open, the write throws inside this
            // try, and the content is dropped.
            openFile();

            // The system header is written only at the top of a new, empty file.
            if(logFile != null && logFile.length() == 0) {
                writeHeader();
            }

            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The writer is closed after every write. The size check comes after the close so that
            // renameTo acts on a closed file. 1048576 bytes is 1 MiB.
            closeWriter();

            // log persisted, may rotate the file.
            if(logFile != null && logFile.length() > 1048576L) {
                rotateFile(true);
            }
        }
    }

    /*
     * Rename the current log file to a timestamped name if it has content.
     */
    private synchronized boolean archiveCurrentFile() {
    	StringBuilder targetFileName = new StringBuilder().append(Logger2.getLogDir())
    			.append(TextUtils.isEmpty(subDir)?"":subDir + File.separator)
                .append(LogConfig.getInstance().getName()).append("_").append(getTimestamp());
        // Returns false without renaming when the file is missing or empty. The target is logDir +
        // [subDir/] + name + "_" + timestamp, e.g. app_log_yyyy-MM-dd_HH:mm:ss, without the
        // process prefix the live file has; an archive made earlier in the same second keeps its
        // name and this one gets "_1", "_2", ... appended.
        File target = new File(targetFileName.toString());
        for (int i = 1; target.exists(); i++) {
            target = new File(targetFileName + "_" + i);
        }
        boolean success = logFile != null && logFile.length() > 0 ? logFile.renameTo(target) : false;
        
        return success;
    }
    
    public void writeLogSync(final String content) {
        writeToFile(content);
        
        // In the root directory every synchronous flush is archived at once and becomes its own
        // file. Session directories keep appending until the size limit.
        if (TextUtils.isEmpty(subDir)) // archive automatically without subfolder is set
            archiveCurrentFile();
    }
    
    public void writeLogAsync(final String message) {
        // Only main-thread calls are queued. Other threads write on the calling thread.
        if(Looper.getMainLooper() == Looper.myLooper()) { // current is in main thread
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    writeToFile(message);
                }
                
            });
            
        } else {
            writeToFile(message);
        }
        
    }
    
    private void writeHeader() throws IOException {
        String sysInfoContent = LogUtils.buildHeader(context);

        if(TextUtils.isEmpty(sysInfoContent)) {
            return;
        }
        
        if(writer != null) {
            writer.write(sysInfoContent + "\n\n");
        }
    }

    public void openFile() {
    	
        // Returns without opening when StorageUtils2 reports too little space under the external
        // storage root, and the writer stays null.
        if(!StorageUtils2.hasEnoughSpace(Environment.getExternalStorageDirectory().getAbsolutePath(), 1024)) {
            return;
        }
        
        FileWriter writer;

        try {
            String currentPrcsName = StringUtils2.sanitize(LogUtils.getProcessName(context, android.os.Process.myPid()));
            // The path is logDir + [subDir/] + [process_] + name. With process "main" and name
            // "app_log" this gives logDir + "main_app_log".
            String completePath = new StringBuilder().append(Logger2.getLogDir()).append(TextUtils.isEmpty(subDir)?"":subDir + File.separator)
                    .append(TextUtils.isEmpty(currentPrcsName)?"":currentPrcsName + "_").append(LogConfig.getInstance().getName()).toString();
            logFile = new File(completePath);
            
            File parentDir = logFile.getParentFile();
            if(!parentDir.exists()) {
                parentDir.mkdirs();
            }

            if(!logFile.exists()) {
                logFile.createNewFile();
            }

            // A file already at the limit is archived first, and then a fresh one is opened.
            if(logFile.length() < 1048576L){
                completePath = logFile.getAbsolutePath();
                writer = new FileWriter(completePath, true);
                this.writer = writer;
            } else {
                rotateFile(true);
                if (!logFile.exists()) {
                    openFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void rotateFile(boolean uploadOldFile) {
        // Nothing else happens when the current file could not be archived.
        if (!archiveCurrentFile())
        	return;
        
        // Session directories are pruned. Root-directory rotation notifies the listener instead,
        // and only when console output is enabled.
        if (!TextUtils.isEmpty(subDir)) {
        	cleanOldLogs(subDir);
        	return;
        }
        
        if (!Logger2.isConsoleEnabled())
        	return;
        
        if(Logger2.getListener() != null) {
            Logger2.getListener().prepare();
        }
    }
    
    public void close() {
    	closeWriter();
    	
    	if (executor != null) 
    		executor.shutdown();
    	
    	// Also stops AppStateMonitor, not just this writer's registration.
    	AppStateMonitor.getInstance(context).unregister(stateListener);
		AppStateMonitor.getInstance(context).stop();
    }
}
