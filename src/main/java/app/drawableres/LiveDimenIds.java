/*
 * Re-exports the live message tab item width dimension id from R.
 */
package app.drawableres;

public final class LiveDimenIds {
    public static final int live_msg_tab_item_width = com.obdera.revenue.R.dimen.live_msg_tab_item_width;
}
