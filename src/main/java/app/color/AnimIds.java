/*
 * Re-exports popup and toast animation ids; each one is an R.style entry, not an R.anim one.
 */
package app.color;

public final class AnimIds {
    public static final int AnnouncePopupAnimation = com.obdera.revenue.R.style.AnnouncePopupAnimation;

    public static final int player_popup_toast_anim = com.obdera.revenue.R.style.player_popup_toast_anim;

    public static final int pop_animation_promote = com.obdera.revenue.R.style.pop_animation_promote;
}
