/*
 * Computes a file's MD5 digest as a 32-character uppercase hex string.
 */
package com.obdera.dlupdate.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil2 {

    /**
     * Returns "" when the file doesn't exist or when reading or hashing fails; otherwise the whole
     * file is memory-mapped read-only and digested in one update.
     */
    public static String md5(File file) {
        String result = "";
        if (!file.exists()) {
            return result;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            FileChannel channel = fis.getChannel();
            MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(byteBuffer);
            byte[] md5Bytes = mDigest.digest();
            result = toHex(md5Bytes);
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the stream also closes the channel taken from it; a failure to close is
            // ignored, so the computed result is still returned.
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {

                }
        }
        return result;
    }

    public static String toHex(byte[] buf) {
        char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] result = new char[buf.length * 2];
        int index = 0;

        for (int i = 0; i < buf.length; i++) {
            // The high nibble is written first; >>> 4 & 0xf drops the sign extension, so byte 0xAF
            // (-81) gives 'A' then 'F'.
            result[index++] = HEX_CHARS[buf[i] >>> 4 & 0xf];
            result[index++] = HEX_CHARS[buf[i] & 0xf];
        }
        return new String(result);
    }

}
