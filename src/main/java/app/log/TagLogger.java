/*
 * Each non-empty message is forwarded to Logger2 at the same level. When writerEnabled is true, it
 * is also appended to a LogBuffer kept for its tag in writers. These buffers are created on first
 * use and then reused, and flushTag pushes one tag's buffered text to disk synchronously.
 */
package app.log;

import android.text.TextUtils;

import app.log.file.LogBuffer;

import java.util.concurrent.ConcurrentHashMap;

public class TagLogger {
	private static ConcurrentHashMap<String, LogBuffer> writers = new ConcurrentHashMap();
	private static boolean writerEnabled = false;

	public TagLogger() {
	}

	public static void debug(String tag, String content) {
		// TextUtils.isEmpty treats both null and "" as empty, so such calls log nothing, not even
		// to Logger2.
		if (TextUtils.isEmpty(content))
			return;

		Logger2.debug(tag, content);
		if (writerEnabled) {
			getWriter(tag).debug(tag, content);
		}
	}

	public static void info(String tag, String content) {
		if (TextUtils.isEmpty(content))
			return;

		Logger2.info(tag, content);
		if (writerEnabled) {
			getWriter(tag).info(tag, content);
		}
	}

	public static void error(String tag, String content) {
		if (TextUtils.isEmpty(content))
			return;

		Logger2.error(tag, content);
		if (writerEnabled) {
			getWriter(tag).error(tag, content);
		}
	}

	public static void warn(String tag, String content) {
		if (TextUtils.isEmpty(content))
			return;

		Logger2.warn(tag, content);

		if (writerEnabled) {
			getWriter(tag).warn(tag, content);
		}
	}

	/**
	 * Synchronized so that the containsKey check and the put happen together, giving one buffer
	 * per tag. Logger2.init must have run first: LogBuffer calls getApplicationContext on the
	 * context, so a null context fails here.
	 */
	private static synchronized LogBuffer getWriter(String tag) {
		LogBuffer dlogWriter = null;
		if (writers.containsKey(tag)) {
			dlogWriter = writers.get(tag);
		} else {
			dlogWriter = new LogBuffer(Logger2.getContext(), tag);
			dlogWriter.init();
			writers.put(tag, dlogWriter);
		}

		return dlogWriter;
	}

	public static void flushTag(String tag) {
		// Tags that were never logged are skipped, so flushing does not create an empty buffer.
		if (writers.containsKey(tag)) {
			LogBuffer localCpLogWriters = getWriter(tag);
			localCpLogWriters.flushSync();
		}

	}
}
