package c.c.f.f;

import java.io.File;

/** Free-space check before a log file is opened. */
public class StorageUtils2 {

    /**
     * Whether the file system holding path (or its nearest existing parent) has at least minKb
     * kilobytes free for this app.
     */
    public static boolean hasEnoughSpace(String path, long minKb) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f != null && f.getUsableSpace() >= minKb * 1024L;
    }
}
