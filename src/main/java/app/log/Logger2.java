package app.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.log.config.LogConfig;
import app.log.file.LogBuffer;
import app.log.file.LogFileWriter;
import c.c.f.f.CrashHandler;
import c.c.f.f.LogUtils;

import java.io.File;
import java.util.Locale;

/**
 * Static facade over android.util.Log and a lazily created LogBuffer. init must run first: every
 * log call reads config, and file output needs the stored context.
 */
public class Logger2 {
	private static String tag = null; 

	private static Context context;
	private static LogBuffer buffer;
	private static LogFileWriter.WriterListener listener;
	private static String logDir;
	private static LogConfig config;

	private static String prefix;

	public Logger2() {
	}

	public static void init(Context context, LogConfig config) {
		if (context == null || config == null)
			throw new NullPointerException("DLLog init error");
		
		// 保存引用
		Logger2.context = context.getApplicationContext();
		Logger2.config = config;
		// 未处理异常处理器
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		// Uses the external cache directory from API 19 on when it is available, and the internal cache otherwise.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context.getExternalCacheDir() != null)
			logDir = context.getExternalCacheDir().getAbsolutePath();
		else
			logDir = context.getCacheDir().getAbsolutePath();

		// 构造存放日志的目录名
		logDir += File.separator + "log" + File.separator;

		config.getMaxLines();
	}

	public static Context getContext() {
		return context;
	}

	public static LogFileWriter.WriterListener getListener() {
		return listener;
	}

	public static String getLogDir() {
		return logDir;
	}

	public static String getLogId() {
		return config.getLogId();
	}
	
	/**
	 * 通过{@link Logger2} 输出verbose日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 */
	public static void verbose(String tag, String message) {
		// Resolves to the (String, String, boolean) overload, so the message is logged verbatim,
		// without the thread id and caller prefix that buildMessage adds.
		verbose(tag, message, true);
	}
	
	/**
	 * 通过{@link Logger2} 输出debug日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 */
	public static void debug(String tag, String message) {
		debug(tag, message, true);
	}
	
	/**
	 * 通过{@link Logger2} 输出info日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 */
	public static void info(String tag, String message) {
		info(tag, message, true);
	}
	
	/**
	 * 通过{@link Logger2} 输出warn日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 */
	public static void warn(String tag, String message) {
		warn(tag, message, true);
	}
	
	/**
	 * 通过{@link Logger2} 输出error日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 */
	public static void error(String tag, String message) {
		error(tag, message, true);
	}
	
	/**
	 * 通过{@link Logger2} 输出error日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void error(String tag, String fmt, Object... args) {
		// Resolves to the (String, boolean, String, Object...) overload, which formats the message
		// and adds the prefix.
		error(tag, true, fmt, args);
	}

	/**
	 * 通过{@link Logger2} 输出warn日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void warn(String tag, String fmt, Object... args) {
		warn(tag, true, fmt, args);
	}
	
	/**
	 * 通过{@link Logger2} 输出debug日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void debug(String tag, String fmt, Object... args) {
		debug(tag, true, fmt, args);
	}
	
	/**
	 * 通过{@link Logger2} 输出info日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void info(String tag, String fmt, Object... args) {
		info(tag, true, fmt, args);
	}

	/**
	 * 通过{@link Logger2} 输出Verbose日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void verbose(String tag, String fmt, Object... args) {
		verbose(tag, true, fmt, args);
	}
	
	/**
	 * 通过{@link Logger2} 输出verbose日志
	 * @param tag {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void verbose(String tag, boolean forceAndroidLog, String fmt, Object... args) {
		// The message is built even when neither output is enabled, so the stack walk runs on
		// every call.
		String message = buildMessage(fmt, args);
		
		// forceAndroidLog only decides whether printing is attempted. printVerbose(tag, message)
		// still passes through isLogEnabled.
		if (forceAndroidLog)
			printVerbose(tag, message);
			
		// File output is off unless the config enables it. The buffer is created on first use.
		if (!isFileEnabled())
			return;
		initBuffer(context);
		buffer.verbose(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出info日志
	 * @param tag {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void info(String tag, boolean forceAndroidLog, String fmt, Object... args) {
		String message = buildMessage(fmt, args);
		if (forceAndroidLog)
			printInfo(tag, message);
		
		if (!isFileEnabled())
			return;
		
		initBuffer(context);
		buffer.info(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出debug日志
	 * @param tag {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void debug(String tag, boolean forceAndroidLog, String fmt, Object... args) {
		String message = buildMessage(fmt, args);
		
		if (forceAndroidLog)
			printDebug(tag, message);
		
		if (!isFileEnabled())
			return;

		initBuffer(context);
		buffer.debug(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出warn日志
	 * @param tag {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void warn(String tag, boolean forceAndroidLog, String fmt, Object... args) {
		final String message = buildMessage(fmt, args);
		if (forceAndroidLog)
			printWarn(tag, message);
		
		if (!isFileEnabled())
			return;

		initBuffer(context);
		buffer.warn(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出error日志
	 * @param tag {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void error(String tag, boolean forceAndroidLog, String fmt, Object... args) {
		String message = buildMessage(fmt, args);

		if (forceAndroidLog)
			printError(tag, message);
		
		if (!isFileEnabled())
			return;

		initBuffer(context);
		buffer.error(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 */
	public static void debug(String tag, String fmt, boolean forceAndroidLog) {
		// The text is used as-is, with no String.format, so a '%' is logged literally.
		String message = fmt;
		if (forceAndroidLog)
			printDebug(tag, message);
		
		if (!isFileEnabled())
			return;

		initBuffer(context);
		buffer.debug(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 */
	public static void error(String tag, String fmt, boolean forceAndroidLog) {
		String message = fmt;

		if (forceAndroidLog)
			printError(tag, message);
		
		if (!isFileEnabled())
			return;

		initBuffer(context);
		buffer.error(tag, message);
	}

	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 */
	public static void info(String tag, String fmt, boolean forceAndroidLog) {
		String message = fmt;
		if (forceAndroidLog)
			printInfo(tag, message);
		
		if (!isFileEnabled())
			return;
		initBuffer(context);
		buffer.info(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 */
	public static void verbose(String tag, String fmt, boolean forceAndroidLog) {
		String message = fmt;
		
		if (forceAndroidLog)
			printVerbose(tag, message);
		
		if (!isFileEnabled())
			return;

		initBuffer(context);
		buffer.verbose(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param forceAndroidLog {@link Boolean}
	 */
	public static void warn(String tag, String fmt, boolean forceAndroidLog) {
		String message = fmt;

		if (forceAndroidLog)
			printWarn(tag, message);
		
		if (!isFileEnabled())
			return;
		initBuffer(context);
		buffer.warn(tag, message);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 */
	public static void printDebug(String tag, String fmt) {
		printDebug(tag, fmt, false);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 */
	public static void printInfo(String tag, String fmt) {
		printInfo(tag, fmt, false);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 */
	public static void printWarn(String tag, String fmt) {
		printWarn(tag, fmt, false);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 */
	public static void printError(String tag, String fmt) {
		printError(tag, fmt, false);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 */
	public static void printVerbose(String tag, String fmt) {
		printVerbose(tag, fmt, false);
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 * @param force {@link Boolean}
	 */
	public static void printDebug(String tag, String message, boolean force) {
		// force bypasses the config check. A null message becomes "" before it reaches
		// android.util.Log.
		if (force) {
			Log.d(tag, message == null ? "" : message);
			return;
		}
		
		if (isLogEnabled()) {
			Log.d(tag, message == null ? "" : message);
		}
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 * @param force {@link Boolean}
	 */
	public static void printError(String tag, String message, boolean force) {
		if (force) {
			Log.e(tag, message == null ? "" : message);
			return;
		}
		
		if (isLogEnabled()) {
			Log.e(tag, message == null ? "" : message);
		}
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 * @param force {@link Boolean}
	 */
	public static void printInfo(String tag, String message, boolean force) {
		if (force) {
			Log.i(tag, message == null ? "" : message);
			return;
		}
		
		if (isLogEnabled()) {
			Log.i(tag, message == null ? "" : message);
		}
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 * @param force {@link Boolean}
	 */
	public static void printVerbose(String tag, String message, boolean force) {
		if (force) {
			Log.v(tag, message == null ? "" : message);
			return;
		}
		
		if (isLogEnabled()) {
			Log.v(tag, message == null ? "" : message);
		}
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param message {@link String}
	 * @param force {@link Boolean}
	 */
	public static void printWarn(String tag, String message, boolean force) {
		if (force) {
			Log.w(tag, message == null ? "" : message);
			return;
		}
		
		if (isLogEnabled()) {
			Log.w(tag, message == null ? "" : message);
		}
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param force {@link Boolean}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void printDebug(String tag, boolean force, String fmt, Object... args) {
		if (force) {
			String message = buildMessage(fmt, args);
			Log.d(tag, message != null?message:"");
			return;
		}
		
		if (isLogEnabled()) {
			String message = buildMessage(fmt, args);
			Log.d(tag, message != null?message:"");
		}
	}
	
	/**
	 * 通过{@link Logger2} 输出日志
	 * @param tag {@link String}
	 * @param fmt {@link String}
	 * @param args {@link Object}
	 */
	public static void printDebug(String tag, String fmt, Object... args) {
		printDebug(tag, false, fmt, args);
	}
	
	/**
	 * 是否允许输出到Android日志
	 */
	private static boolean isLogEnabled() {
		// Either flag turns on non-forced console output. Both default to false in
		// LogConfig.Settings2.
		return config.isDebugEnabled() || config.isReleaseEnabled();
	}
	
	/**
	 * 将日志写入文件,需要时在子线程中调用
	 * @param content {@link String}
	 */
	public static void logRaw(String content) {
		// Writes regardless of isFileEnabled. writeCrash flushes and closes the file writer
		// synchronously, hence the worker-thread advice above.
		initBuffer(context);
		buffer.writeCrash(content);
	}

	/**
	 * 缓冲区是否为空
	 */
	private static boolean isBufferEmpty() {
		if (buffer == null)
			return true;

		return buffer != null && buffer.getBufferedBytes() == 0;
	}

	public static boolean hasPendingLogs() {
		// True when a crash record is found or the buffer still holds unwritten bytes.
		return LogUtils.findLastCrash(context) != null || !isBufferEmpty();
	}
	
	
	public static boolean isConsoleEnabled() {
		return config.isConsoleEnabled();
	}
	
	public static boolean isFileEnabled() {
		return config.isFileEnabled();
	}

	public static String getTag() {
		return tag;
	}

	public static String getPrefix() {
		return prefix;
	}

	/**
	 * Synchronized so that concurrent first calls create and init only one LogBuffer. Throws when
	 * init has not stored a context.
	 */
	private static synchronized void initBuffer(Context context) {
		if (context == null)
			throw new RuntimeException("Context is null");

		if (buffer == null) {
			buffer = new LogBuffer(context);
			buffer.init();
		}
	}

	/**
	 * Produces "[threadId] Caller.method: text". For example, thread 12 calling from
	 * com.x.Outer$Inner.run with "n=%d" and 5 gives "[12] Inner.run: n=5".
	 */
	public static String buildMessage(String fmt, Object... args) {
		try {
			// Without args the text is not passed to String.format, so a lone '%' does not throw.
			if (args.length != 0)
				fmt = String.format(Locale.US, fmt, args);

			StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
			String caller = "<unknown>";
			// Frames 0 and 1 are buildMessage and its Logger2 caller. The first frame from another
			// class is reported, so chained overloads never appear as the caller.
			for (int i = 2; i < stack.length; i++) {
				if (!stack[i].getClassName().equals(Logger2.class.getName())) {
					String className = stack[i].getClassName();
					className = className.substring(className.lastIndexOf('.') + 1);
					// Strips the package and any outer-class part, so "a.b.Outer$Inner" becomes
					// "Inner".
					caller = className.substring(className.lastIndexOf('$') + 1) + "." + stack[i].getMethodName();
					break;
				}
			}

			return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, fmt);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
