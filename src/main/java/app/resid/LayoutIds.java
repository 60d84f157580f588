/*
 * Copies layout resource ids from the same-package R class into fields with the same names, so
 * inflating code can use LayoutIds.x. Each value equals R.layout.x for the current build.
 */
package app.resid;

public final class LayoutIds {
    public static final int activity_base = R.layout.activity_base;
    public static final int base_activity_layout = R.layout.base_activity_layout;
    public static final int fragment_baseweb_layout = R.layout.fragment_baseweb_layout;
    public static final int activity_baseweb_layout = R.layout.activity_baseweb_layout;
    public static final int exitdialog_view = R.layout.exitdialog_view;
    public static final int image_pager_layout = R.layout.image_pager_layout;


    public static final int xlistview_header = R.layout.xlistview_header;
    public static final int xlistview_footer = R.layout.xlistview_footer;
}
