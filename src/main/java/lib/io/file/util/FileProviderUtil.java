package lib.io.file.util;

import android.content.Context;

/**
 * Authority of the app's FileProvider, "<package>.fileprovider".
 */
public class FileProviderUtil {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
