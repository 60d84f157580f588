/*
 * Reports portrait for every orientation except landscape, so undefined or square configurations
 * also count as portrait.
 */
package app.helper;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtil {

    public static boolean isPortrait(Context context) {
        int ori = context.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else {
            return true;
        }
    }
}
