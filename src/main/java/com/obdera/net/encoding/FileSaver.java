/*
 * Copies an InputStream into a file and returns that file, or null when an IOException occurs. The
 * target directory is resolved first: a relative path is placed under external storage, and the
 * directory is created if it is missing. Either the caller's name or a timestamped one is used.
 * The input stream is always closed.
 */
package com.obdera.net.encoding;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a download stream to a file. A relative directory is taken under external storage.
 */
public class FileSaver {

    /**
     * Saves under dir as name; null when writing fails.
     */
    public static File save(InputStream is, String dir, String name) {
        // The name is used as given. FileOutputStream truncates a file that already exists, so an
        // earlier file with this name is replaced.
        return write(is, new File(directory(dir), name));
    }

    /**
     * Saves under dir as "<prefix>_<yyyyMMdd_HHmmss_SSS>.<extension>" (no dot without an
     * extension); null when writing fails.
     */
    public static File save(InputStream is, String dir, String prefix, String extension) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        // For example, prefix "clip" with extension "mp4" gives clip_<stamp>.mp4, while a null or
        // empty extension gives clip_<stamp>. The stamp is precise to the millisecond.
        String name = prefix + "_" + time + (extension == null || extension.isEmpty() ? "" : "." + extension);
        return write(is, new File(directory(dir), name));
    }

    private static File directory(String dir) {
        File directory = new File(dir);
        // "obdera/video" becomes <external storage>/obdera/video. An absolute path is kept as it
        // is.
        if (!directory.isAbsolute()) {
            directory = new File(Environment.getExternalStorageDirectory(), dir);
        }
        if (!directory.exists()) {
            // mkdirs also creates any missing parent directories.
            directory.mkdirs();
        }
        return directory;
    }

    private static File write(InputStream is, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KB at a time until read returns -1 at end of stream.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The input stream is closed on success and on failure alike, so the caller must
                // not use it again.
                is.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
