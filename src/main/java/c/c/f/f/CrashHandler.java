package c.c.f.f;

import app.log.Logger2;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught-exception handler installed by Logger2.init: writes the crash into the log file through
 * Logger2.logRaw, then hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter trace = new StringWriter();
            PrintWriter pw = new PrintWriter(trace);
            pw.println("Thread: " + thread.getName());
            throwable.printStackTrace(pw);
            pw.flush();
            Logger2.logRaw(trace.toString());
        } catch (Throwable ignored) {
            // the crash is still handed on below
        }
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
