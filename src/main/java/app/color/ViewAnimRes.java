/*
 * Re-exports the view hide exit animation id from R.anim.
 */
package app.color;

public final class ViewAnimRes {
    public static final int view_hide_exit = com.obdera.revenue.R.anim.view_hide_exit;
}
