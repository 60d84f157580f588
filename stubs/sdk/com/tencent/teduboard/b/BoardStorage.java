// Stand-in for the whiteboard SDK's internal storage helper (com.tencent.teduboard.b, obfuscated, not served):
// the folder the board keeps its logs in.
package com.tencent.teduboard.b;

import android.content.Context;

import java.io.File;

public class BoardStorage {
    public static String getFileDir(Context context) {
        File dir = new File(context.getFilesDir(), "tiw_log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
