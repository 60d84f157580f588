package app.helper;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of the live popups, a view's own size long: show and dismiss move it up from
 * and down to below its place, enter and exit move it in from and out to its right.
 */
public class SlideAnimations {

    private static final long DURATION = 300L;

    public static Animation showAnimation() {
        return slide(0f, 0f, 1f, 0f);
    }

    public static Animation dismissAnimation() {
        return slide(0f, 0f, 0f, 1f);
    }

    public static Animation enterAnimation() {
        return slide(1f, 0f, 0f, 0f);
    }

    public static Animation exitAnimation() {
        return slide(0f, 1f, 0f, 0f);
    }

    private static Animation slide(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
