/*
 * Integer drawable resource IDs kept as static final constants. As compile-time constants they are
 * copied into every class that reads them, so a changed value reaches those classes only when they
 * are recompiled.
 */
package app.res2;

public final class DrawableRes2 {
    public static final int dialog_loading = 2131231073;

    public static final int loading_background = 2131231667;

    public static final int progress_blue = 2131231962;

    public static final int progress_xlistview = 2131231966;

    public static final int shenji_bg_bottom = 2131232100;

    public static final int shenji_bg_top = 2131232101;

    public static final int shenji_btn_closed = 2131232102;

    public static final int update_btn_bg = 2131232215;

    public static final int update_version_bg = 2131232216;
}
