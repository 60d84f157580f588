/*
 * Holds the video lock and unlock selector drawable ids as literal ints.
 */
package app.drawableres;

public final class DrawableRes {
    public static final int dlplayer_video_lock_selector = 2131231199;

    public static final int dlplayer_video_unlock_selector = 2131231215;
}
