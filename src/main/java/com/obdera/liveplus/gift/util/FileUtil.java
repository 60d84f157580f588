/*
 * Reads a text file from the app's assets into one string, decoded with the platform default
 * charset.
 */
package com.obdera.liveplus.gift.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
    public static String getFileString(Context context,String path) {
        StringBuilder sb = new StringBuilder();
        String line;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(path)))) {
            // readLine strips line breaks, so lines are joined with nothing between them.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // On an open or read error, whatever was read so far is returned, possibly an empty
            // string.
            e.printStackTrace();
        }
        return sb.toString();
    }

}
