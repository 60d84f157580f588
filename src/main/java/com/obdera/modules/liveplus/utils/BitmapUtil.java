/*
 * Makes a saved image file visible in the gallery. It inserts the image into MediaStore and then
 * broadcasts a media-scan intent for the file's URI.
 */
package com.obdera.modules.liveplus.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 发送广播 让相册里立即呈现当前的截图
 */
public class BitmapUtil {
    private static final String FILE_PROVIDER = ".fileprovider";

    public static void broadcastBitmapFile(Context context, String filePath, String title) {
        if (context == null) return;
        try {
            File targetFile = new File(filePath);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if(context != null){
                Uri uri = null;
                // From Android N a content URI is built through FileProvider under the authority
                // package name plus ".fileprovider". That provider must be declared for
                // getUriForFile to succeed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 通过FileProvider创建一个content类型的Uri
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, targetFile);
                } else {
                    uri = Uri.fromFile(targetFile);
                }

                /**把图片插入到系统图库*/
                MediaStore.Images.Media.insertImage(context.getContentResolver(), targetFile.getAbsolutePath(), title, null);

                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or an unresolvable provider path, is only
            // printed.
            e.printStackTrace();
        }
    }
}
