/*
 * Reports portrait for every orientation except landscape, so undefined or square orientations
 * also count.
 */
package com.obdera.liveplus.utils;

import android.content.Context;
import android.content.res.Configuration;

public class PortraitUtil {

	public static boolean isPortrait(Context context)
	{
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}
}
