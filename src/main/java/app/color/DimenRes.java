/*
 * Re-exports the announce tip's left and right margin dimension ids from R.
 */
package app.color;

public final class DimenRes {
    public static final int announce_tip_margin_left = com.obdera.revenue.R.dimen.announce_tip_margin_left;

    public static final int announce_tip_margin_right = com.obdera.revenue.R.dimen.announce_tip_margin_right;
}
