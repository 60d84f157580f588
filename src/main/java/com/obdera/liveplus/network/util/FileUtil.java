/*
 * Copies an InputStream into a file under a folder in the external storage root, creating the
 * folder when needed. The name comes either from the caller or from a prefix plus a timestamp.
 * Both paths share one copy routine that returns the file, or null when an IOException occurs.
 */
package com.obdera.liveplus.network.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a downloaded stream into a folder on external storage.
 */
public class FileUtil {

    private static File folder(String dir) {
        // The dir is resolved under the external storage root, and the folder is created together
        // with any missing parents.
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Names the file prefix_yyyyMMdd_HHmmss_SSS.extension.
     */
    public static File writeToDisk(InputStream is, String dir, String prefix, String extension) {
        // Two calls with the same prefix in the same millisecond get the same name, and the later
        // write replaces the earlier file.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        // A null or empty extension leaves the name without a dot.
        String name = prefix + "_" + time + (extension == null || extension.isEmpty() ? "" : "." + extension);
        return write(is, new File(folder(dir), name));
    }

    /**
     * The name is used as given, and an existing file of that name is overwritten.
     */
    public static File writeToDisk(InputStream is, String dir, String name) {
        return write(is, new File(folder(dir), name));
    }

    private static File write(InputStream is, File file) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(is);
            // FileOutputStream truncates any existing file before writing.
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed, so a null result leaves nothing behind.
            file.delete();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    // Closing the buffered wrapper also closes the caller's stream.
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
