/*
 * Loads the view_hide_exit animation from ViewAnimRes as a new Animation object for the given
 * context.
 */
package app.helper;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.color.ViewAnimRes;

public class AnimationHelper {

    public static Animation getViewHideExitAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, ViewAnimRes.view_hide_exit);
    }
}
