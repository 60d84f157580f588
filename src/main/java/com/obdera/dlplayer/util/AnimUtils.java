/*
 * Loads the player's slide animations from resources and attaches one to a view based on a
 * direction string and the view's visibility. loadAnim is the entry point: it maps one of the four
 * direction constants to an internal code, and the matching private helper picks the in animation
 * for a visible view or the out animation for a gone or invisible one. The public getters also let
 * callers load a single animation directly.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obdera.dlplayer.R;

/**
 * 通用动画处理类
 */
public class AnimUtils {

    /**
     * The values loadAnim accepts; any other string matches no case.
     */
    public static final String DLPLAYER_LEFT = "dlplayer_left";
    public static final String DLPLAYER_RIGHT = "dlplayer_right";
    public static final String DLPLAYER_BOTTOM = "dlplayer_bottom";
    public static final String DLPLAYER_TOP = "dlplayer_top";

    /**
     * A VISIBLE view gets the in animation and a GONE or INVISIBLE view the out one, so callers
     * set the new visibility before calling loadAnim. setAnimation attaches the animation to the
     * view rather than starting it explicitly.
     */
    private static void bottomAnim(View view, Context context) {
        if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
            view.setAnimation(getBottomInAnim(context));
        } else {
            view.setAnimation(getBottomOutAnim(context));
        }
    }

    /**
     * Each getter loads a new Animation from its resource on every call.
     */
    public static Animation getBottomInAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.dlplayer_container_bottom_in);
    }

    public static Animation getBottomOutAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.dlplayer_container_bottom_out);
    }

    public static Animation getLeftInAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.dlplayer_container_left_in);
    }

    public static Animation getLeftOutAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.dlplayer_container_left_out);
    }

    public static Animation getRightInAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.dlplayer_container_right_in);
    }

    public static Animation getRightOutAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.dlplayer_container_right_out);
    }

    private static Animation getTopInAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.dlplayer_container_top_in);
    }

    private static Animation getTopOutAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.dlplayer_container_top_out);
    }

    private static void leftAnim(View view, Context context) {
        if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
            view.setAnimation(getLeftInAnim(context));
        } else {
            view.setAnimation(getLeftOutAnim(context));
        }
    }

    public static void loadAnim(View view, Context context, String direction) {
        if (null == view || null == context) {
            return;
        }
        // The string is first turned into a code and then dispatched. The code stays -1 for an
        // unknown direction, matches no case, and the view is left alone. For example,
        // DLPLAYER_BOTTOM gives code 1 and calls bottomAnim.
        int code = -1;
        switch (direction)
        {
            case AnimUtils.DLPLAYER_LEFT:
                code = 2;
                break;
            case AnimUtils.DLPLAYER_RIGHT:
                code = 3;
                break;
            case AnimUtils.DLPLAYER_BOTTOM:
                code = 1;
                break;
            case AnimUtils.DLPLAYER_TOP:
                code = 0;
                break;
        }
        switch (code)
        {
            case 0:
                topAnim(view, context);
                break;
            case 1:
                bottomAnim(view, context);
                break;
            case 2:
                leftAnim(view, context);
                break;
            case 3:
                rightAnim(view, context);
                break;
        }
    }

    /**
     * Same visibility rule as the other helpers, using the right-side pair of animations.
     */
    private static void rightAnim(View view, Context context) {
        if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
            view.setAnimation(getRightInAnim(context));
        } else {
            view.setAnimation(getRightOutAnim(context));
        }
    }

    private static void topAnim(View view, Context context) {
        if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
            view.setAnimation(getTopInAnim(context));
        } else {
            view.setAnimation(getTopOutAnim(context));
        }
    }
}
