/*
 * Reads a whole text file or stream into one String using the platform default charset, ending
 * every line with "\r\n" whatever terminator the source had.
 */
package com.obdera.liveplus.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    public static String readTextFile(File file) throws IOException {
        String s = null;
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(file);
            s = readTextInputStream(fi);
        } finally {
            // The file stream is closed even when reading throws.
            if (fi != null) {
                fi.close();
            }
        }
        return s;
    }


    public static String readTextInputStream(InputStream fi) throws IOException {
        StringBuffer strBuffer = new StringBuffer();
        String line = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(fi));
            while ((line = reader.readLine()) != null) {
                strBuffer.append(line);
                // Example: "a\nb" becomes "a\r\nb\r\n"; an empty stream gives "".
                strBuffer.append("\r\n");
            }
        } finally {
            if (reader != null) {
                // Closing the reader also closes the caller's stream.
                reader.close();
            }
        }
        return strBuffer.toString();
    }
}
